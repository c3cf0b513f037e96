/*
 * A city_name and integer id pair, read by Gson from the same-named keys or built directly by the
 * constructor, and only read afterwards.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Spinner2Model {
    @SerializedName("city_name")
    private String city_name;
    @SerializedName("id")
    private int id;

    public Spinner2Model(String city_name, int id) {
        this.city_name = city_name;
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public int getId() {
        return id;
    }
}
