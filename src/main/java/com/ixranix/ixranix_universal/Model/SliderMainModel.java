/*
 * Holds a slide's id, image URL and click URL, all set by the constructor. getImageUrl and
 * getClickUrl read the two URLs back.
 */
package com.ixranix.ixranix_universal.Model;

public class SliderMainModel {
    private int id;
    private String imageUrl;
    private String clickUrl;

    public SliderMainModel(int id, String imageUrl, String clickUrl) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
