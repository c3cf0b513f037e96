package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Auth_EditUser {
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
