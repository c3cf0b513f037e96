/*
 * Gson target for an answer with an sms_status flag and a user_id. The flag is a Boolean, so it
 * stays null when the key is absent.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Auth_Sms_ResetPass {
    @SerializedName("sms_status")
    private Boolean sms_status;
    @SerializedName("user_id")
    private String user_id;

    public Boolean getSms_status() {
        return sms_status;
    }

    public String getUser_id() {
        return user_id;
    }
}
