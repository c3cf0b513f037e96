/*
 * Describes one JSON record that Gson fills from a server reply: article, section, category, poet,
 * counters and body text. Each field takes its value from the key in its @SerializedName, which
 * often differs from the Java name, and the class has no logic beyond storing and returning those
 * values.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class ResPoemsModel {
    /**
     * Gson matches the annotation string, not the field name, so renaming article_id leaves
     * parsing intact while editing "id" breaks it; a key missing from the JSON leaves the field
     * null.
     */
    @SerializedName("id")
    private String article_id;

    /**
     * Int fields stay 0 when their key is absent, so a 0 here cannot be told apart from a missing
     * value; Gson also accepts a numeric JSON string such as "12", but a non-numeric one makes
     * parsing throw.
     */
    @SerializedName("sectionid")
    private int sectionId;

    @SerializedName("catid")
    private int catId;

    @SerializedName("sabks_num")
    private int sabkNum;

    @SerializedName("poems_num")
    private int poemNum;

    @SerializedName("sname")
    private String sectionName;

    @SerializedName("cname")
    private String catName;

    @SerializedName("title")
    private String title;

    @SerializedName("profile")
    private String profile;

    /**
     * Ids come in two types: article_id and poet_id are strings, while section, category and event
     * ids are ints, so comparisons across them need a conversion.
     */
    @SerializedName("poet_id")
    private String poet_id;

    @SerializedName("sabk")
    private String sabk;

    /**
     * The JSON key full_name, not poet, fills this field, which getPoet and setPoet expose.
     */
    @SerializedName("full_name")
    private String poet;

    @SerializedName("state")
    private String state;

    @SerializedName("hits")
    private int hits;

    @SerializedName("total_fav")
    private int total_fav;

    @SerializedName("followers")
    private int followers;

    @SerializedName("body")
    private String body;

    @SerializedName("updated_add")
    private String updated_add;

    /**
     * Kept as a number rather than a boolean, so any integer the server sends is stored unchanged.
     */
    @SerializedName("is_visited")
    private int is_visited;

    @SerializedName("ordering")
    private int ordering;

    @SerializedName("count_comment")
    private int count_comment;

    @SerializedName("event_id")
    private int event_id;

    /**
     * Accessors neither check nor copy anything: callers read exactly what Gson or a setter
     * stored, including null strings.
     */
    public String getSabk() {
        return sabk;
    }

    public void setSabk(String sabk) {
        this.sabk = sabk;
    }

    public String getPoet() {
        return poet;
    }

    public void setPoet(String poet) {
        this.poet = poet;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getPoet_id() {
        return poet_id;
    }

    public void setPoet_id(String poet_id) {
        this.poet_id = poet_id;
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

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public int getSabkNum() {
        return sabkNum;
    }

    public void setSabkNum(int sabkNum) {
        this.sabkNum = sabkNum;
    }

    public int getPoemNum() {
        return poemNum;
    }

    public void setPoemNum(int poemNum) {
        this.poemNum = poemNum;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUpdated_add() {
        return updated_add;
    }

    public void setUpdated_add(String updated_add) {
        this.updated_add = updated_add;
    }

    public int getIs_visited() {
        return is_visited;
    }

    public void setIs_visited(int is_visited) {
        this.is_visited = is_visited;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public void setCount_comment(int count_comment) {
        this.count_comment = count_comment;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
