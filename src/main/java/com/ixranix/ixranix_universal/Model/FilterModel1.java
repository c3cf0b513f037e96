/*
 * Holds one filter entry that Gson binds to the JSON keys id, title and object_type. The
 * constructor builds the same entry in code, and the getters only read it back.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class FilterModel1 {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("object_type")
    private String object_type;

    public FilterModel1(int id, String title, String object_type) {
        this.id = id;
        this.title = title;
        this.object_type = object_type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getObject_type() {
        return object_type;
    }
}
