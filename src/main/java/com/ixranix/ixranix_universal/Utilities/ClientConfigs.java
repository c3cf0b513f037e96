/*
 * Collects fixed app-wide constants: an app name, client id and key fields, and the REST base
 * address.
 */
package com.ixranix.ixranix_universal.Utilities;

public class ClientConfigs {

    public static final String App_name = "ixranix_universal";
    public static final String CLIENT_ID = "";
    public static final String CLIENT_KEY = "";

    public static final String REST_API_BASE_URL = "https://shop.example/";
}
