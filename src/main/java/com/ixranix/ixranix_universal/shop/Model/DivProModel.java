/*
 * Holds a short product summary read from JSON through Gson, each field under a key equal to its
 * name. Its keys and constructor order match DivPro2Model and RandomModel exactly, so code can map
 * between them field by field, but nothing here converts one type into another.
 */
package com.ixranix.ixranix_universal.shop.Model;

import com.google.gson.annotations.SerializedName;

public class DivProModel {
    @SerializedName("product_id")
    private int product_id;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("product_intro")
    private String product_intro;
    @SerializedName("product_thumb_image")
    private String product_thumb_image;
    @SerializedName("product_price")
    private int product_price;
    @SerializedName("shop_type_id")
    private int shop_type_id;

    /**
     * Arguments go in the order id, name, intro, thumbnail, price, shop type; the three Strings in
     * the middle can be swapped without a compile error, and the two ints likewise, for example
     * price 250 and shop type 3 reversed.
     */
    public DivProModel(int product_id, String product_name, String product_intro, String product_thumb_image, int product_price, int shop_type_id) {
        this.product_id = product_id;
        this.product_name = product_name;
        this.product_intro = product_intro;
        this.product_thumb_image = product_thumb_image;
        this.product_price = product_price;
        this.shop_type_id = shop_type_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_intro() {
        return product_intro;
    }

    public void setProduct_intro(String product_intro) {
        this.product_intro = product_intro;
    }

    public String getProduct_thumb_image() {
        return product_thumb_image;
    }

    public void setProduct_thumb_image(String product_thumb_image) {
        this.product_thumb_image = product_thumb_image;
    }

    /**
     * Holds a whole number only; a fractional JSON price makes Gson fail the parse.
     */
    public int getProduct_price() {
        return product_price;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public int getShop_type_id() {
        return shop_type_id;
    }

    public void setShop_type_id(int shop_type_id) {
        this.shop_type_id = shop_type_id;
    }
}
