/*
 * Holds a JSON reply, mapped field by field through Gson's SerializedName keys, carrying cart
 * totals, an identifier, a product id and a success flag, with nothing beyond getters and setters.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class AddCartModel {
    /**
     * The totals and the flag are primitives, so a key absent from the JSON leaves 0 or false
     * rather than null, and a missing success key reads the same as a false one.
     */
    @SerializedName("total_price")
    private int total_price;
    @SerializedName("total_qty")
    private int total_qty;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("product_id")
    private String product_id;
    @SerializedName("success")
    private boolean success;


    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
