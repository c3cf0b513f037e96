/*
 * Holds a product shown with both a previous and a current price, filled by Gson from JSON keys
 * equal to the field names. Besides the six summary keys used by the other models it carries
 * product_old_price, and nothing here compares the two prices or works out a discount.
 */
package com.ixranix.ixranix_universal.shop.Model;

import com.google.gson.annotations.SerializedName;

public class OfferModel {
    @SerializedName("shop_type_id")
    private int shop_type_id;
    /**
     * An int like the current price, so it is 0 when the key is absent and a fractional value
     * fails parsing; no rule here requires it to exceed product_price.
     */
    @SerializedName("product_old_price")
    private int product_old_price;
    @SerializedName("product_price")
    private int product_price;
    @SerializedName("product_thumb_image")
    private String product_thumb_image;
    @SerializedName("product_intro")
    private String product_intro;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("product_id")
    private int product_id;

    /**
     * The constructor order starts with shop_type_id and ends with product_id, unlike DivProModel.
     * The old and current prices are adjacent ints: new OfferModel(3, 120, 90, ...) sets old price
     * 120 and price 90, and writing 90, 120 would compile and reverse them.
     */
    public OfferModel(int shop_type_id, int product_old_price, int product_price, String product_thumb_image, String product_intro, String product_name, int product_id) {
        this.shop_type_id = shop_type_id;
        this.product_old_price = product_old_price;
        this.product_price = product_price;
        this.product_thumb_image = product_thumb_image;
        this.product_intro = product_intro;
        this.product_name = product_name;
        this.product_id = product_id;
    }

    public int getShop_type_id() {
        return shop_type_id;
    }

    public void setShop_type_id(int shop_type_id) {
        this.shop_type_id = shop_type_id;
    }

    /**
     * Returns exactly what was parsed or set, with no check against getProduct_price.
     */
    public int getProduct_old_price() {
        return product_old_price;
    }

    public void setProduct_old_price(int product_old_price) {
        this.product_old_price = product_old_price;
    }

    public int getProduct_price() {
        return product_price;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public String getProduct_thumb_image() {
        return product_thumb_image;
    }

    public void setProduct_thumb_image(String product_thumb_image) {
        this.product_thumb_image = product_thumb_image;
    }

    public String getProduct_intro() {
        return product_intro;
    }

    public void setProduct_intro(String product_intro) {
        this.product_intro = product_intro;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }
}
