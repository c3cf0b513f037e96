/*
 * Holds one calendar entry: its id, title, day, month and year as strings, image, category id and
 * ordering. An entry is either parsed by Gson from the annotated JSON keys or built with the
 * constructor, and it has the same fields as the calenderApp table.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class CalenderModel {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("day")
    private String day;
    @SerializedName("month")
    private String month;
    @SerializedName("year")
    private String year;
    @SerializedName("image")
    private String image;
    @SerializedName("catid")
    private String catid;
    @SerializedName("ordering")
    private int ordering;

    /**
     * The parameter order differs from the calenderApp column order, where catid comes second, so
     * values read from a cursor by index must be passed by meaning, not by position.
     */
    public CalenderModel(int id, String title, String day, String month, String year, String image, String catid, int ordering) {
        this.id = id;
        this.title = title;
        this.day = day;
        this.month = month;
        this.year = year;
        this.image = image;
        this.catid = catid;
        this.ordering = ordering;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public String getImage() {
        return image;
    }

    public String getCatid() {
        return catid;
    }

    public int getOrdering() {
        return ordering;
    }
}
