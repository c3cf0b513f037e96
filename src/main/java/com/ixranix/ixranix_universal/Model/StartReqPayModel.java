/*
 * Holds a reply that Gson reads from the keys factor_id, success and price, with plain accessors
 * and a constructor.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class StartReqPayModel {
    /**
     * A long, so an id past the int range, such as 3000000000, still parses, whereas the same
     * value in price would make parsing fail.
     */
    @SerializedName("factor_id")
    private long factor_id;

    @SerializedName("success")
    private boolean success;

    @SerializedName("price")
    private int price;

    public StartReqPayModel(long factor_id, boolean success, int price) {
        this.factor_id = factor_id;
        this.success = success;
        this.price = price;
    }

    public long getFactor_id() {
        return factor_id;
    }

    public void setFactor_id(long factor_id) {
        this.factor_id = factor_id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
