/*
 * Gson reads one poem into eleven text fields, keeping even catid and sectionid as Strings. There
 * are getters only, so nothing changes the values afterwards.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Poem_retro {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("sabk")
    private String sabk;
    @SerializedName("cname")
    private String cname;
    /**
     * catid and sectionid are Strings here but ints in PoemEbookModel.Posts, so moving values
     * between the two needs a conversion.
     */
    @SerializedName("catid")
    private String catid;
    @SerializedName("sname")
    private String sname;
    @SerializedName("sectionid")
    private String sectionid;
    @SerializedName("state")
    private String state;
    @SerializedName("poet_id")
    private String poet_id;
    /**
     * The JSON key full_name fills poet_name, so getPoet_name returns the full_name value.
     * Changing the annotation string changes which key lands here.
     */
    @SerializedName("full_name")
    private String poet_name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getSabk() {
        return sabk;
    }

    public String getCname() {
        return cname;
    }

    public String getCatid() {
        return catid;
    }

    public String getSname() {
        return sname;
    }

    public String getSectionid() {
        return sectionid;
    }

    public String getState() {
        return state;
    }

    public String getPoet_id() {
        return poet_id;
    }

    public String getPoet_name() {
        return poet_name;
    }
}
