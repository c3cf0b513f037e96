/*
 * Holds four int counts read from JSON, left at 0 when a key is absent; each Java field is named
 * differently from its key (the key poem_count fills count_poems), so a search for one name won't
 * find the other.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class DetailsModel {
    @SerializedName("poem_count")
    private int count_poems;
    @SerializedName("sabk_count")
    private int count_sabks;
    @SerializedName("poet_count")
    private int count_poets;
    @SerializedName("users_count")
    private int count_users;

    /**
     * Arguments run poems, sabks, poets, users; all four are ints, so a swapped order still
     * compiles and goes unnoticed.
     */
    public DetailsModel(int count_poems, int count_sabks, int count_poets, int count_users) {
        this.count_poems = count_poems;
        this.count_sabks = count_sabks;
        this.count_poets = count_poets;
        this.count_users = count_users;
    }

    public int getCount_poems() {
        return count_poems;
    }

    public void setCount_poems(int count_poems) {
        this.count_poems = count_poems;
    }

    public int getCount_sabks() {
        return count_sabks;
    }

    public void setCount_sabks(int count_sabks) {
        this.count_sabks = count_sabks;
    }

    public int getCount_poets() {
        return count_poets;
    }

    public void setCount_poets(int count_poets) {
        this.count_poets = count_poets;
    }

    public int getCount_users() {
        return count_users;
    }

    public void setCount_users(int count_users) {
        this.count_users = count_users;
    }
}
