/*
 * Describes one library item, read by Gson from JSON or built directly by the constructor. It
 * holds text fields, poem and sabk counts, a price, a click total, a thumbnail path and a grouping
 * id. No field changes after creation.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class LibraryModel {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("short_desc")
    private String short_desc;
    @SerializedName("desc")
    private String desc;
    /**
     * The key poems_num binds to poemNum only through this annotation. Renaming the Java field is
     * harmless, but the key string must stay as the JSON sends it.
     */
    @SerializedName("poems_num")
    private int poemNum;
    @SerializedName("sabks_num")
    private int sabkNum;
    @SerializedName("author")
    private String author;
    @SerializedName("price")
    private int price;
    @SerializedName("clicks")
    private int clicks;
    /**
     * The key keeps the thumbail spelling and must match the JSON exactly, or the picture path
     * comes back null.
     */
    @SerializedName("thumbail_pic")
    private String thumbail_pic;
    /**
     * grouping_id stays a String, and the constructor takes it as one rather than as an int.
     */
    @SerializedName("grouping_id")
    private String grouping_id;

    public LibraryModel(int id, String title, String short_desc, String desc, int poemNum, int sabkNum, String author, int price, int clicks, String thumbail_pic, String grouping_id) {
        this.id = id;
        this.title = title;
        this.short_desc = short_desc;
        this.desc = desc;
        this.poemNum = poemNum;
        this.sabkNum = sabkNum;
        this.author = author;
        this.price = price;
        this.clicks = clicks;
        this.thumbail_pic = thumbail_pic;
        this.grouping_id = grouping_id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getPoemNum() {
        return poemNum;
    }

    public int getSabkNum() {
        return sabkNum;
    }

    public String getAuthor() {
        return author;
    }

    public int getPrice() {
        return price;
    }

    public int getClicks() {
        return clicks;
    }

    public String getThumbail_pic() {
        return thumbail_pic;
    }

    public String getGrouping_id() {
        return grouping_id;
    }
}
