/*
 * Gson target for the general data of an education item: title, teacher name, two image strings
 * and isBought. isBought is an int, so a missing key reads as 0.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Edu_General_Model {
    @SerializedName("isBought")
    private int isBought;
    @SerializedName("title")
    private String title;
    @SerializedName("teacher_name")
    private String teacher_name;
    @SerializedName("title_img")
    private String title_img;
    @SerializedName("teacher_img")
    private String teacher_img;

    public int getIsBought() {
        return isBought;
    }

    public String getTitle() {
        return title;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getTeacher_img() {
        return teacher_img;
    }
}
