/*
 * Gson reads a JSON answer's "success" field into a string here.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Poem_Fav {
    @SerializedName("success")
    private String success;

    public String getSuccess() {
        return success;
    }
}
