/*
 * Gson fills success and mode from the JSON keys of the same name. A key missing from the JSON
 * leaves its field at false or null.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class GetInfoPayModel {
    @SerializedName("success")
    private boolean success;
    @SerializedName("mode")
    private String mode;

    public boolean isSuccess() {
        return success;
    }

    public String getMode() {
        return mode;
    }
}
