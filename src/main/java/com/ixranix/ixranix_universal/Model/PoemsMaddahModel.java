/*
 * One entry, built by Gson or by the constructor, with its own id, a maddah_id, a name, a title, a
 * file path, a favourite count, an article id and an image. All of them stay read-only afterwards.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class PoemsMaddahModel {
    @SerializedName("id")
    private int id;
    @SerializedName("maddah_id")
    private int maddah_id;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key file_path fills url, so getUrl returns that file path. The Java name and the
     * key are tied only through this annotation.
     */
    @SerializedName("file_path")
    private String url;
    @SerializedName("fav_num")
    private int fav_num;
    /**
     * article_id is kept as a String, while id and maddah_id are ints.
     */
    @SerializedName("article_id")
    private String article_id;
    @SerializedName("image")
    private String image;

    public PoemsMaddahModel(int id, int maddah_id, String name, String title, String url, int fav_num, String article_id, String image) {
        this.id = id;
        this.maddah_id = maddah_id;
        this.name = name;
        this.title = title;
        this.url = url;
        this.fav_num = fav_num;
        this.article_id = article_id;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getMaddah_id() {
        return maddah_id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getFav_num() {
        return fav_num;
    }

    public String getArticle_id() {
        return article_id;
    }

    public String getImage() {
        return image;
    }
}
