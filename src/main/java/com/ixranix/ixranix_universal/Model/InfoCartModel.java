/*
 * Gson reads a success flag and a nested pay_info object that holds one integer total. Without
 * that object, getPay_info returns null.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class InfoCartModel {
    @SerializedName("success")
    private boolean success;
    @SerializedName("pay_info")
    private Pay_info pay_info;

    public boolean isSuccess() {
        return success;
    }

    public Pay_info getPay_info() {
        return pay_info;
    }

    public static class Pay_info {
        /**
         * The key's spelling, total_amont, must match the JSON exactly.
         */
        @SerializedName("total_amont")
        private int total_amont;

        public int getTotal_amont() {
            return total_amont;
        }
    }
}
