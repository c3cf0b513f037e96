/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.ixranix.ixranix_universal.Model;

public class User_info {
}
