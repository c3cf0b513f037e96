/*
 * Declares an empty public class with no declared fields or methods.
 */
package com.ixranix.ixranix_universal.Utilities;

public class NotePoemDate {
}
