/*
 * Gson fills id, name and profile_image from the same JSON keys, or the constructor builds the
 * same three values in code. Nothing changes them afterwards.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class ResMaddahPage {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("profile_image")
    private String profile_image;

    public ResMaddahPage(int id, String name, String profile_image) {
        this.id = id;
        this.name = name;
        this.profile_image = profile_image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }
}
