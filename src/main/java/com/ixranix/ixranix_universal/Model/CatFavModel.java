/*
 * Pairs a favourite category's id with its name; Gson reads the id from the catid key. The two
 * fields match the contentCatFavorite columns id and cname.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class CatFavModel {
    @SerializedName("catid")
    private int id;
    @SerializedName("cname")
    private String cname;

    public CatFavModel(int id, String cname) {
        this.id = id;
        this.cname = cname;
    }

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }
}
