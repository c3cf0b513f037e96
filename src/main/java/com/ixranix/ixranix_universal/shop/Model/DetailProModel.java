/*
 * Holds one product's full record as read from JSON by Gson, plus a nested Images type for each
 * entry of its image list. Each @SerializedName key equals its field name, so renaming a Java
 * field keeps the same JSON key, while editing the annotation string changes which key fills the
 * field. Nothing here validates or computes anything: getters return exactly what was parsed or
 * last set, and each setter overwrites one field and touches no other.
 */
package com.ixranix.ixranix_universal.shop.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a new instance starts
 * with every int at 0 and every String and the image list at null until Gson or the setters fill
 * them.
 */
public class DetailProModel {
    /**
     * An int field keeps 0 when its key is missing from the JSON, so a 0 here cannot be told apart
     * from an absent value; a JSON string that is not a whole number makes Gson fail the whole
     * parse instead.
     */
    @SerializedName("product_id")
    private int product_id;
    @SerializedName("shop_type_id")
    private int shop_type_id;
    /**
     * Unlike the int ids, producer_id is a String, and Gson reads either a JSON string or a JSON
     * number into it, so "7" and 7 both arrive as the text 7.
     */
    @SerializedName("producer_id")
    private String producer_id;
    @SerializedName("product_name")
    private String product_name;
    @SerializedName("product_intro")
    private String product_intro;
    @SerializedName("product_full_desc")
    private String product_full_desc;
    @SerializedName("product_sku")
    private String product_sku;
    @SerializedName("product_large_image")
    private String product_large_image;
    @SerializedName("product_normal_image")
    private String product_normal_image;
    @SerializedName("product_thumb_image")
    private String product_thumb_image;
    /**
     * The creation value is kept twice, as the int created and the String created_at, and nothing
     * in this class converts one into the other or keeps them in step; the same holds for
     * updated_at.
     */
    @SerializedName("created")
    private int created;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("updated_at")
    private String updated_at;
    @SerializedName("product_weight")
    private int product_weight;
    @SerializedName("product_amount")
    private int product_amount;
    @SerializedName("product_view")
    private int product_view;
    /**
     * The price is a whole int, so a JSON price such as 12.5 cannot be stored and makes Gson
     * reject the parse rather than round it.
     */
    @SerializedName("product_price")
    private int product_price;
    /**
     * in_stock_exist, payment_on_spot and free are ints rather than booleans, and the class gives
     * no meaning to any value; a JSON true or false for them makes parsing fail.
     */
    @SerializedName("in_stock_exist")
    private int in_stock_exist;
    @SerializedName("payment_on_spot")
    private int payment_on_spot;
    @SerializedName("free")
    private int free;
    @SerializedName("product_status")
    private String product_status;
    /**
     * Stays null, not empty, when the response has no images key, so code looping over getImages
     * must check for null first.
     */
    @SerializedName("images")
    private List<Images> images;

    public List<Images> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list, or to the
     * one handed out by getImages, change this product's images.
     */
    public void setImages(List<Images> images) {
        this.images = images;
    }

    public String getProduct_status() {
        return product_status;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public int getPayment_on_spot() {
        return payment_on_spot;
    }

    public void setPayment_on_spot(int payment_on_spot) {
        this.payment_on_spot = payment_on_spot;
    }

    public int getIn_stock_exist() {
        return in_stock_exist;
    }

    public void setIn_stock_exist(int in_stock_exist) {
        this.in_stock_exist = in_stock_exist;
    }

    public int getProduct_price() {
        return product_price;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
    }

    public int getProduct_view() {
        return product_view;
    }

    public void setProduct_view(int product_view) {
        this.product_view = product_view;
    }

    public int getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(int product_amount) {
        this.product_amount = product_amount;
    }

    public int getProduct_weight() {
        return product_weight;
    }

    public void setProduct_weight(int product_weight) {
        this.product_weight = product_weight;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getProduct_thumb_image() {
        return product_thumb_image;
    }

    public void setProduct_thumb_image(String product_thumb_image) {
        this.product_thumb_image = product_thumb_image;
    }

    public String getProduct_normal_image() {
        return product_normal_image;
    }

    public void setProduct_normal_image(String product_normal_image) {
        this.product_normal_image = product_normal_image;
    }

    public String getProduct_large_image() {
        return product_large_image;
    }

    public void setProduct_large_image(String product_large_image) {
        this.product_large_image = product_large_image;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public String getProduct_full_desc() {
        return product_full_desc;
    }

    public void setProduct_full_desc(String product_full_desc) {
        this.product_full_desc = product_full_desc;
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

    public String getProducer_id() {
        return producer_id;
    }

    public void setProducer_id(String producer_id) {
        this.producer_id = producer_id;
    }

    public int getShop_type_id() {
        return shop_type_id;
    }

    public void setShop_type_id(int shop_type_id) {
        this.shop_type_id = shop_type_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    /**
     * Being static, Images can be created without a DetailProModel instance, for example to build
     * a list for setImages.
     */
    public static class Images {
        @SerializedName("id")
        private int id;
        /**
         * This product_id is separate from the outer object's product_id, and nothing here checks
         * that the two match.
         */
        @SerializedName("product_id")
        private int product_id;
        @SerializedName("title")
        private String title;
        @SerializedName("image_large")
        private String image_large;
        @SerializedName("image_normal")
        private String image_normal;
        @SerializedName("image_thumb")
        private String image_thumb;
        @SerializedName("created")
        private int created;
        @SerializedName("created_at")
        private String created_at;
        @SerializedName("updated_at")
        private String updated_at;
        /**
         * status is a plain int whose values this class does not interpret.
         */
        @SerializedName("status")
        private int status;

        /**
         * The only constructor sets just image_large: new Images(url) leaves id, product_id,
         * created and status at 0 and title, image_normal, image_thumb and both date strings null.
         * Since it takes an argument, Gson does not run it while parsing, so parsed images get
         * every field from the JSON alone.
         */
        public Images(String image_large) {
            this.image_large = image_large;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getCreated() {
            return created;
        }

        public void setCreated(int created) {
            this.created = created;
        }

        /**
         * Returns null for an image made with the constructor unless setImage_thumb was called
         * afterwards.
         */
        public String getImage_thumb() {
            return image_thumb;
        }

        public void setImage_thumb(String image_thumb) {
            this.image_thumb = image_thumb;
        }

        public String getImage_normal() {
            return image_normal;
        }

        public void setImage_normal(String image_normal) {
            this.image_normal = image_normal;
        }

        /**
         * Returns the constructor's argument unless setImage_large or parsing replaced it.
         */
        public String getImage_large() {
            return image_large;
        }

        public void setImage_large(String image_large) {
            this.image_large = image_large;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        /**
         * Returns 0 both for an image made with the constructor and for one whose JSON had no id
         * key.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
