package com.ixranix.ixranix_universal.Model;

import java.util.Comparator;

public class Poems {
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
    private int is_visited;
    private String profile;
    private int totalFav;
    private int hits;
    private int followers;
    private int sabkNum;
    private int poemNum;
    private String updatedAdd;
    private int count_comment;

    public Poems(String articleId, String title, String body, String poetId, String poet_name, int sectionId, int catId, String sectionName, String catName, String sabk, String state, int is_visited, String profile, int totalFav, int hits, int followers, int sabkNum, int poemNum, String updatedAdd, int count_comment) {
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

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getPoetId() {
        return poetId;
    }

    public String getPoet_name() {
        return poet_name;
    }

    public int getSectionId() {
        return sectionId;
    }

    public int getCatId() {
        return catId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getCatName() {
        return catName;
    }

    public String getSabk() {
        return sabk;
    }

    public String getState() {
        return state;
    }

    public int getIs_visited() {
        return is_visited;
    }

    public String getProfile() {
        return profile;
    }

    public int getTotalFav() {
        return totalFav;
    }

    public int getHits() {
        return hits;
    }

    public int getFollowers() {
        return followers;
    }

    public int getSabkNum() {
        return sabkNum;
    }

    public int getPoemNum() {
        return poemNum;
    }

    public String getUpdatedAdd() {
        return updatedAdd;
    }

    public int getCount_comment() {
        return count_comment;
    }

    public static Comparator<Poems> by_jadidtarin = (o1, o2) -> Long.compare(Long.parseLong(o2.articleId), Long.parseLong(o1.articleId));

    public static Comparator<Poems> by_bazdidtarin = (o1, o2) -> Integer.compare(o2.hits, o1.hits);

    public static Comparator<Poems> by_mahbobtarin = (o1, o2) -> Integer.compare(o2.totalFav, o1.totalFav);
}
