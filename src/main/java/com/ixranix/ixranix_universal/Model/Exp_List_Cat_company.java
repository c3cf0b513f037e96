/*
 * Gson target for one listed category: its id, title, count and ordering, each read from the JSON
 * key of the same name. The int fields read as 0 when their key is absent.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Exp_List_Cat_company {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("count")
    private int count;
    @SerializedName("ordering")
    private int ordering;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public int getOrdering() {
        return ordering;
    }
}
