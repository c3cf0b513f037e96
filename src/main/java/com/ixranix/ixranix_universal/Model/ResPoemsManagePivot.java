/*
 * Gson reads one record pairing an article_id with an event_id, plus the record's own id and an
 * ordering value. article_id is text, while the other three are ints.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class ResPoemsManagePivot {
    @SerializedName("id")
    private int id;
    @SerializedName("article_id")
    private String article_id;
    @SerializedName("event_id")
    private int event_id;
    @SerializedName("ordering")
    private int ordering;

    public int getId() {
        return id;
    }

    public String getArticle_id() {
        return article_id;
    }

    public int getEvent_id() {
        return event_id;
    }

    public int getOrdering() {
        return ordering;
    }
}
