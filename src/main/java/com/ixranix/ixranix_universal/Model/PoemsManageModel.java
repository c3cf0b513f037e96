/*
 * Holds one poem entry with poet, category and counter values plus a comment count, supplied
 * through the constructor or setters. It has no serialization annotations, so under Gson's default
 * naming a JSON key must match a Java field name exactly. Values are stored as given; nothing is
 * validated or derived.
 */
package com.ixranix.ixranix_universal.Model;

public class PoemsManageModel {
    /**
     * articleId and poetId are Strings while sectionId and catId are ints, so comparing ids across
     * fields needs a conversion.
     */
    private String articleId;
    private String title;
    private String body;
    private String poetId;
    private String poet_name;
    private int sectionId;
    private int catId;
    private String sectionName;
    private String catName;
    private String sabk;
    private String state;
    /**
     * is_visited is an int rather than a boolean, and this class attaches no meaning to its
     * values.
     */
    private int is_visited;
    private String profile;
    /**
     * The int counters have no bounds check, so the setters accept negatives and large values
     * alike.
     */
    private int totalFav;
    private int hits;
    private int followers;
    private int sabkNum;
    private int poemNum;
    /**
     * updatedAdd stays a raw String, with no date or number parsing here.
     */
    private String updatedAdd;
    /**
     * ordering is not a constructor argument, so it stays 0 after construction until setOrdering
     * is called, and code sorting on it sees every freshly built instance as 0.
     */
    private int ordering;
    /**
     * count_comment is an int copied as given; nothing is counted in this class.
     */
    private int count_comment;

    /**
     * Takes twenty values in field order, leaving out ordering, with count_comment last. Runs of
     * one type, such as the five Strings articleId through poet_name or the five ints totalFav
     * through poemNum, let a swapped pair compile silently, so call sites must follow this exact
     * order. The list also differs from PoemEventUser's even where the leading fields match.
     */
    public PoemsManageModel(String articleId, String title, String body, String poetId, String poet_name, int sectionId, int catId, String sectionName, String catName, String sabk, String state, int is_visited, String profile, int totalFav, int hits, int followers, int sabkNum, int poemNum, String updatedAdd, int count_comment) {
        this.articleId = articleId;
        this.title = title;
        this.body = body;
        this.poetId = poetId;
        this.poet_name = poet_name;
        this.sectionId = sectionId;
        this.catId = catId;
        this.sectionName = sectionName;
        this.catName = catName;
        this.sabk = sabk;
        this.state = state;
        this.is_visited = is_visited;
        this.profile = profile;
        this.totalFav = totalFav;
        this.hits = hits;
        this.followers = followers;
        this.sabkNum = sabkNum;
        this.poemNum = poemNum;
        this.updatedAdd = updatedAdd;
        this.count_comment = count_comment;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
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

    public String getPoetId() {
        return poetId;
    }

    public void setPoetId(String poetId) {
        this.poetId = poetId;
    }

    public String getPoet_name() {
        return poet_name;
    }

    public void setPoet_name(String poet_name) {
        this.poet_name = poet_name;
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

    public String getSabk() {
        return sabk;
    }

    public void setSabk(String sabk) {
        this.sabk = sabk;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getIs_visited() {
        return is_visited;
    }

    public void setIs_visited(int is_visited) {
        this.is_visited = is_visited;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public int getTotalFav() {
        return totalFav;
    }

    public void setTotalFav(int totalFav) {
        this.totalFav = totalFav;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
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

    public String getUpdatedAdd() {
        return updatedAdd;
    }

    public void setUpdatedAdd(String updatedAdd) {
        this.updatedAdd = updatedAdd;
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
}
