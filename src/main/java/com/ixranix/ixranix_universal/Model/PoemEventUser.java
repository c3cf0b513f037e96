/*
 * Holds one poem entry with its poet, category and counter values plus an event id, all supplied
 * through the constructor or setters. It carries no serialization annotations, so under Gson's
 * default naming a JSON key would have to match these Java field names exactly. Nothing is
 * validated or derived, and each getter returns what was last stored.
 */
package com.ixranix.ixranix_universal.Model;

public class PoemEventUser {
    /**
     * articleId and poetId are Strings while sectionId, catId and event_id are ints, so
     * comparisons across ids need a conversion.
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
     * is_visited is an int rather than a boolean; the class gives its values no meaning and
     * accepts any int.
     */
    private int is_visited;
    private String profile;
    /**
     * The counters totalFav, hits, followers, sabkNum and poemNum are plain ints with no bounds
     * check, so the setters accept negatives and large values alike.
     */
    private int totalFav;
    private int hits;
    private int followers;
    private int sabkNum;
    private int poemNum;
    /**
     * updatedAdd is kept as a raw String, with no date or number parsing here.
     */
    private String updatedAdd;
    /**
     * ordering and event_id are the last two constructor arguments and both ints, so they are the
     * easiest pair to swap unnoticed.
     */
    private int ordering;
    private int event_id;

    /**
     * Takes twenty-one values in field order. Runs of one type sit side by side: articleId, title,
     * body, poetId and poet_name are five Strings, and totalFav, hits, followers, sabkNum and
     * poemNum are five ints, so a swapped pair compiles silently. Check every call site against
     * this order when the list changes.
     */
    public PoemEventUser(String articleId, String title, String body, String poetId, String poet_name, int sectionId, int catId, String sectionName, String catName, String sabk, String state, int is_visited, String profile, int totalFav, int hits, int followers, int sabkNum, int poemNum, String updatedAdd, int ordering, int event_id) {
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
        this.ordering = ordering;
        this.event_id = event_id;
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

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
