/*
 * A name and integer id pair, read by Gson from the name and id keys or built directly by the
 * constructor.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Spinner1Model {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private int id;

    public Spinner1Model(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
