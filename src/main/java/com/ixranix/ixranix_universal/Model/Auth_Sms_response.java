/*
 * Carries a message and an SMS status from a JSON reply; both fields are marked Expose, so they
 * stay mapped even under a Gson built to skip unexposed fields.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Auth_Sms_response {
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("sms_status")
    public  Boolean sms_status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getSms_status() {
        return sms_status;
    }

    public void setSms_status(Boolean sms_status) {
        this.sms_status = sms_status;
    }

    @Override
    public String toString() {
        return "Auth_Sms_response{" +
                "message='" + message + '\'' +
                ", sms_status=" + sms_status +
                '}';
    }
}
