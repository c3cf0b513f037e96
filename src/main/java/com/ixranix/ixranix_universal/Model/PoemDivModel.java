/*
 * Maps one poem record from JSON through Gson's SerializedName keys into eighteen fields: text,
 * poet and category labels, ids, ratings and counters. It only stores values; no field is checked
 * or derived, and nothing is computed from them. Keys absent from the JSON leave ints at 0 and
 * Strings at null.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class PoemDivModel {
    /**
     * The key id fills article_id as a String, while sectionId and catId below are ints, so
     * comparing ids across these fields needs a conversion.
     */
    @SerializedName("id")
    private String article_id;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    /**
     * The key full_name fills poet, and the short keys sname and cname fill sectionName and
     * catName; a key renamed on either side silently leaves the field null.
     */
    @SerializedName("full_name")
    private String poet;
    @SerializedName("sabk")
    private String sabk;
    @SerializedName("sname")
    private String sectionName;
    @SerializedName("cname")
    private String catName;
    @SerializedName("sectionid")
    private int sectionId;
    @SerializedName("catid")
    private int catId;
    @SerializedName("state")
    private String state;
    @SerializedName("poet_id")
    private String poet_id;
    /**
     * Sum and count are kept apart and no average is computed here; a caller dividing them must
     * guard a count of 0, and int division truncates, so 14 / 4 gives 3.
     */
    @SerializedName("rating_sum")
    private int rating_sum;
    @SerializedName("rating_count")
    private int rating_count;
    @SerializedName("profile")
    private String profile;
    /**
     * hits and total_fav are plain ints, and the setters accept any value, negatives included.
     */
    @SerializedName("hits")
    private int hits;
    @SerializedName("total_fav")
    private int total_fav;
    @SerializedName("ordering")
    private int ordering;
    @SerializedName("poems_count")
    private int poems_count;

    /**
     * Takes all eighteen values in declaration order; many neighbours share a type (title, body,
     * poet and sabk are all Strings; rating_sum and rating_count are ints), so a swapped pair
     * still compiles. With no no-argument constructor, Gson builds parsed instances without
     * running this one, so logic placed here would not apply to objects read from JSON.
     */
    public PoemDivModel(String article_id, String title, String body, String poet, String sabk, String sectionName, String catName, int sectionId, int catId, String state, String poet_id, int rating_sum, int rating_count, String profile, int hits, int total_fav, int ordering, int poems_count) {
        this.article_id = article_id;
        this.title = title;
        this.body = body;
        this.poet = poet;
        this.sabk = sabk;
        this.sectionName = sectionName;
        this.catName = catName;
        this.sectionId = sectionId;
        this.catId = catId;
        this.state = state;
        this.poet_id = poet_id;
        this.rating_sum = rating_sum;
        this.rating_count = rating_count;
        this.profile = profile;
        this.hits = hits;
        this.total_fav = total_fav;
        this.ordering = ordering;
        this.poems_count = poems_count;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPoet() {
        return poet;
    }

    public void setPoet(String poet) {
        this.poet = poet;
    }

    public String getSabk() {
        return sabk;
    }

    public void setSabk(String sabk) {
        this.sabk = sabk;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPoet_id() {
        return poet_id;
    }

    public void setPoet_id(String poet_id) {
        this.poet_id = poet_id;
    }

    public int getRating_sum() {
        return rating_sum;
    }

    public void setRating_sum(int rating_sum) {
        this.rating_sum = rating_sum;
    }

    public int getRating_count() {
        return rating_count;
    }

    public void setRating_count(int rating_count) {
        this.rating_count = rating_count;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public int getTotal_fav() {
        return total_fav;
    }

    public void setTotal_fav(int total_fav) {
        this.total_fav = total_fav;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public int getPoems_count() {
        return poems_count;
    }

    public void setPoems_count(int poems_count) {
        this.poems_count = poems_count;
    }
}
