/*
 * Holds one comment on an education item together with its reply, as Gson maps it from the JSON
 * keys name, comment, date, comment_reply and date_reply. The constructor also lets code build one
 * directly, and the fields are only read back through the getters.
 */
package com.ixranix.ixranix_universal.Education.Model;

import com.google.gson.annotations.SerializedName;

public class CommentEduModel {
    @SerializedName("name")
    private String name;
    @SerializedName("comment")
    private String comment;
    @SerializedName("date")
    private String date;
    @SerializedName("comment_reply")
    private String commentReply;
    @SerializedName("date_reply")
    private String dateReply;

    public CommentEduModel(String name, String comment, String date, String commentReply, String dateReply) {
        this.name = name;
        this.comment = comment;
        this.date = date;
        this.commentReply = commentReply;
        this.dateReply = dateReply;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public String getDate() {
        return date;
    }

    public String getCommentReply() {
        return commentReply;
    }

    public String getDateReply() {
        return dateReply;
    }
}
