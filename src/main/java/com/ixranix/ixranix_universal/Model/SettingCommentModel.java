/*
 * Holds a name, comment text and a date, taken either from Gson's same-named keys or from the
 * constructor. The date is plain text, so ordering by it would mean parsing it.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class SettingCommentModel {
    @SerializedName("name")
    private String name;
    @SerializedName("comment")
    private String comment;
    @SerializedName("date")
    private String date;

    public SettingCommentModel(String name, String comment, String date) {
        this.name = name;
        this.comment = comment;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }
}
