/*
 * Gson reads a slide's id together with its image_url and click_url keys. The image key lands in
 * the camel-case field imageUrl through its annotation.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class SliderMainRes {
    @SerializedName("id")
    private int id;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("click_url")
    private String click_url;

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClick_url() {
        return click_url;
    }
}
