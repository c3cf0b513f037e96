/*
 * Gson fills fullname, amount and status from the same JSON keys. amount is held as text, so any
 * arithmetic on it needs parsing first.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class PassMyCartModel {
    @SerializedName("fullname")
    private String fullname;
    @SerializedName("amount")
    private String amount;
    @SerializedName("status")
    private String status;

    public String getFullname() {
        return fullname;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }
}
