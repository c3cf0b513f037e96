/*
 * One ordered entry with hits, a title, a body and a full name. Gson reads it or the constructor
 * builds it, and it never changes afterwards.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class SubDivModel {
    /**
     * The JSON key id fills article_id, so getArticle_id returns the entry's id. The key and the
     * field name are tied only through this annotation.
     */
    @SerializedName("id")
    private int article_id;
    @SerializedName("hits")
    private int hits;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("full_name")
    private String full_name;
    @SerializedName("ordering")
    private int ordering;

    public SubDivModel(int article_id, int hits, String title, String body, String full_name, int ordering) {
        this.article_id = article_id;
        this.hits = hits;
        this.title = title;
        this.body = body;
        this.full_name = full_name;
        this.ordering = ordering;
    }

    public int getArticle_id() {
        return article_id;
    }

    public int getHits() {
        return hits;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getFull_name() {
        return full_name;
    }

    public int getOrdering() {
        return ordering;
    }
}
