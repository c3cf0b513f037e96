/*
 * Five public string fields, no accessors; expiry values stay as text.
 */
package com.ixranix.ixranix_universal.Model;

public class Token {
    public String access_token;
    public String refresh_token;
    public String  expire_in_sec;
    public String  expire_at;
    public String  app_id;
}
