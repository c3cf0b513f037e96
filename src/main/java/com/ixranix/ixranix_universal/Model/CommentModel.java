/*
 * Holds a comment's title, body and time, all as strings, set only by the constructor and read
 * through the getters.
 */
package com.ixranix.ixranix_universal.Model;

public class CommentModel {
    private String title;
    private String body;
    private String time;

    public CommentModel(String title, String body, String time) {
        this.title = title;
        this.body = body;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }
}
