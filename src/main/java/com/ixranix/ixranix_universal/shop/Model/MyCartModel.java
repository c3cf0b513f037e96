/*
 * Gson target for a cart reply: the top-level object carries a success flag, the item count and
 * the price totals, and cart_detail holds one Cart_detail per line of the cart. Gson fills each
 * field from the JSON key in its @SerializedName, so renaming a Java field is harmless but
 * changing an annotation changes which key is read. Nothing here computes a total; every value is
 * taken from the reply as it was sent.
 */
package com.ixranix.ixranix_universal.shop.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCartModel {
    @SerializedName("success")
    private boolean success;
    /**
     * Keys missing from the reply leave these int and boolean fields at 0 and false, so a zero
     * total can mean an empty cart or a missing key.
     */
    @SerializedName("total_qty")
    private int total_qty;
    @SerializedName("total_price")
    private int total_price;
    @SerializedName("total_price_w_discount")
    private int total_price_w_discount;
    @SerializedName("total_discount")
    private int total_discount;
    /**
     * Stays null, not an empty list, when the reply has no cart_detail key, so callers that
     * iterate it must check for null first.
     */
    @SerializedName("cart_detail")
    private List<Cart_detail> cart_detail;

    public boolean isSuccess() {
        return success;
    }

    public int getTotal_qty() {
        return total_qty;
    }

    public int getTotal_price() {
        return total_price;
    }

    public int getTotal_price_w_discount() {
        return total_price_w_discount;
    }

    public int getTotal_discount() {
        return total_discount;
    }

    public List<Cart_detail> getCart_detail() {
        return cart_detail;
    }

    /**
     * Declared static so Gson can create each line without an enclosing MyCartModel instance.
     */
    public static class Cart_detail {
        @SerializedName("discount")
        private int discount;
        @SerializedName("intro")
        private String intro;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;
        @SerializedName("price_total")
        private int price_total;
        @SerializedName("product_id")
        private int product_id;
        @SerializedName("qty")
        private int qty;
        @SerializedName("id")
        private int id;
        /**
         * Width and height stay as whatever text the reply sends, unlike the numeric fields around
         * them.
         */
        @SerializedName("width")
        private String width;
        @SerializedName("height")
        private String height;

        public Cart_detail(int discount, String intro, String name, String image, int price_total, int product_id, int qty, int id, String width, String height) {
            this.discount = discount;
            this.intro = intro;
            this.name = name;
            this.image = image;
            this.price_total = price_total;
            this.product_id = product_id;
            this.qty = qty;
            this.id = id;
            this.width = width;
            this.height = height;
        }

        public int getDiscount() {
            return discount;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getPrice_total() {
            return price_total;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getQty() {
            return qty;
        }

        public int getId() {
            return id;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
