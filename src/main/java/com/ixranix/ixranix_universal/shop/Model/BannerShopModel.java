/*
 * Holds a shop banner's id, image URL and click URL, fixed by the constructor; only the two URLs
 * have getters.
 */
package com.ixranix.ixranix_universal.shop.Model;

public class BannerShopModel {
    private int id;
    private String imageUrl;
    private String click_url;

    public BannerShopModel(int id, String imageUrl, String click_url) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.click_url = click_url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClick_url() {
        return click_url;
    }
}
