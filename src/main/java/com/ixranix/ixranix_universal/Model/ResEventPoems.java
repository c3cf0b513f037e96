/*
 * Maps an event reply from JSON: a success flag, a message, and an event's title and id held under
 * different Java names.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class ResEventPoems {
    /**
     * The key title fills txt_div and the key id fills event_id; missing keys leave null, 0 or
     * false.
     */
    @SerializedName("title")
    private String txt_div;
    @SerializedName("id")
    private int event_id;
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    /**
     * The argument order (success, message, txt_div, event_id) differs from the field declaration
     * order, so callers must follow this signature, not the field list.
     */
    public ResEventPoems(boolean success, String message, String txt_div, int event_id) {
        this.success = success;
        this.message = message;
        this.txt_div = txt_div;
        this.event_id = event_id;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTxt_div() {
        return txt_div;
    }

    public void setTxt_div(String txt_div) {
        this.txt_div = txt_div;
    }

    public int getEvent_id() {
        return event_id;
    }

    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }
}
