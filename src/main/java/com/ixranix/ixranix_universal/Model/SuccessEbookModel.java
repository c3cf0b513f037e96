/*
 * Gson reads a success flag, a message, an integer price and a factor_id. factor_id is held as a
 * long, so ids beyond the int range still fit.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class SuccessEbookModel {
    @SerializedName("factor_id")
    private long factor_id;
    @SerializedName("success")
    private boolean success;
    @SerializedName("price")
    private int price;
    @SerializedName("msg")
    private String msg;

    public long getFactor_id() {
        return factor_id;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPrice() {
        return price;
    }

    public String getMsg() {
        return msg;
    }
}
