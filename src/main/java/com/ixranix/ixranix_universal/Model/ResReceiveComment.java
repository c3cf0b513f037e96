/*
 * Gson fills name, body and time from the same JSON keys. time stays as the text the server sent,
 * with no date parsing.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class ResReceiveComment {
    @SerializedName("name")
    private String name;
    @SerializedName("body")
    private String body;
    @SerializedName("time")
    private String time;

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

    public String getTime() {
        return time;
    }
}
