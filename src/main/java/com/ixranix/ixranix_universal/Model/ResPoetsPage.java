/*
 * Gson reads one poet: title, name, family, gender, a profile image path and a location. It also
 * reads integer counts for profile visits, poems, sabk, total hits and followers. Every field has
 * a getter and none has a setter.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class ResPoetsPage {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("name")
    private String name;
    @SerializedName("family")
    private String family;
    @SerializedName("gender")
    private String gender;
    /**
     * PoetsPageModel names its matching field profile_image. getProfile_image below returns this
     * same profile value, so getProfile and getProfile_image give one path.
     */
    @SerializedName("profile")
    private String profile;
    @SerializedName("profile_visited")
    private int profile_visited;
    @SerializedName("poems")
    private int poems;
    @SerializedName("sabk")
    private int sabk;
    @SerializedName("total_hits")
    private int total_hits;
    @SerializedName("location")
    private String location;
    @SerializedName("followers")
    private int followers;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile() {
        return profile;
    }

    public int getProfile_visited() {
        return profile_visited;
    }

    public int getPoems() {
        return poems;
    }

    public int getSabk() {
        return sabk;
    }

    public int getTotal_hits() {
        return total_hits;
    }

    public String getLocation() {
        return location;
    }

    public int getFollowers() {
        return followers;
    }

    public String getProfile_image() {
        return profile;
    }
}
