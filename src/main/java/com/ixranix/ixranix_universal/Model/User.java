/*
 * Four public string fields; Gson fills imageUrl from the JSON key image.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class User {
    public String id;
    public String name;
    public String email;
    @SerializedName("image")
    public String imageUrl;
}
