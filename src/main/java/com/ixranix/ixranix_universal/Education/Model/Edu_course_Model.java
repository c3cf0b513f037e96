/*
 * Holds one course entry as Gson builds it from JSON. Each serialized key maps onto a field
 * through the annotations, and every field has a getter and setter. The constructor sets all seven
 * fields at once for code that builds entries directly.
 */
package com.ixranix.ixranix_universal.Education.Model;

import com.google.gson.annotations.SerializedName;

public class Edu_course_Model {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    /**
     * Gson fills this from the JSON key medium_quality_path, so renaming the field keeps parsing
     * working but changing the annotation value breaks it.
     */
    @SerializedName("medium_quality_path")
    private String Url;
    @SerializedName("ordering")
    private int ordering;
    @SerializedName("duration")
    private String time;
    /**
     * Kept as the int the JSON sends; neither this class nor its getter turns it into a boolean.
     */
    @SerializedName("isFree")
    private int isFree;
    @SerializedName("isBought")
    private int isBought;


    public Edu_course_Model(int id, String title, String url, int ordering, String time, int isFree, int isBought) {
        this.id = id;
        this.title = title;
        Url = url;
        this.ordering = ordering;
        this.time = time;
        this.isFree = isFree;
        this.isBought = isBought;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsBought() {
        return isBought;
    }

    public void setIsBought(int isBought) {
        this.isBought = isBought;
    }
}
