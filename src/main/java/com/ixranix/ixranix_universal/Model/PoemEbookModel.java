/*
 * Gson reads one reply holding a bought flag and a list of poem posts. Each post carries text,
 * poet, section, category, state and counter fields. Callers read the flag through isIs_bought and
 * walk the list through getPosts. A reply without a posts key leaves the list null, not empty.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoemEbookModel {
    @SerializedName("is_bought")
    private boolean is_bought;
    @SerializedName("posts")
    private List<Posts> posts;

    public boolean isIs_bought() {
        return is_bought;
    }

    public List<Posts> getPosts() {
        return posts;
    }

    /**
     * One poem entry. id and poet_id are kept as text, while sectionid, catid and the counters are
     * ints. Gson therefore rejects a non-integer value under those keys and fails the parse.
     */
    public static class Posts {
        @SerializedName("id")
        private String id;
        @SerializedName("title")
        private String title;
        @SerializedName("body")
        private String body;
        @SerializedName("poet_id")
        private String poet_id;
        /**
         * full_name is kept here under its JSON name, unlike Poem_retro, which maps the same key
         * to poet_name.
         */
        @SerializedName("full_name")
        private String full_name;
        @SerializedName("sectionid")
        private int sectionid;
        @SerializedName("catid")
        private int catid;
        @SerializedName("sname")
        private String sname;
        @SerializedName("cname")
        private String cname;
        @SerializedName("sabk")
        private String sabk;
        @SerializedName("state")
        private String state;
        @SerializedName("profile")
        private String profile;
        /**
         * total_fav, hits, followers, sabks_num and poems_num are counters that stay 0 when their
         * key is absent from a post.
         */
        @SerializedName("total_fav")
        private int total_fav;
        @SerializedName("hits")
        private int hits;
        @SerializedName("followers")
        private int followers;
        @SerializedName("sabks_num")
        private int sabks_num;
        @SerializedName("poems_num")
        private int poems_num;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getPoet_id() {
            return poet_id;
        }

        public String getFull_name() {
            return full_name;
        }

        public int getSectionid() {
            return sectionid;
        }

        public int getCatid() {
            return catid;
        }

        public String getSname() {
            return sname;
        }

        public String getCname() {
            return cname;
        }

        public String getSabk() {
            return sabk;
        }

        public String getState() {
            return state;
        }

        public String getProfile() {
            return profile;
        }

        public int getTotal_fav() {
            return total_fav;
        }

        public int getHits() {
            return hits;
        }

        public int getFollowers() {
            return followers;
        }

        public int getSabks_num() {
            return sabks_num;
        }

        public int getPoems_num() {
            return poems_num;
        }
    }
}
