/*
 * Holds a title, a description and an int image value. The constructor fixes them, and afterwards
 * the three getters only read them.
 */
package com.ixranix.ixranix_universal.Model;

public class IntroItem {
    private String title;
    private String desc;
    private int image;

    public IntroItem(String title, String desc, int image) {
        this.title = title;
        this.desc = desc;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getImage() {
        return image;
    }
}
