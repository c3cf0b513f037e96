/*
 * Gson target for an education item's description: four description strings and a teaser, each
 * filled from the JSON key of the same name. With no constructor or setters, an instance built any
 * other way keeps every field null.
 */
package com.ixranix.ixranix_universal.Model;

import com.google.gson.annotations.SerializedName;

public class Edu_Desc_Model {
    @SerializedName("description_one")
    private String description_one;
    @SerializedName("description_two")
    private String description_two;
    @SerializedName("description_three")
    private String description_three;
    @SerializedName("description_four")
    private String description_four;
    @SerializedName("teaser")
    private String teaser;

    public String getDescription_one() {
        return description_one;
    }

    public String getDescription_two() {
        return description_two;
    }

    public String getDescription_three() {
        return description_three;
    }

    public String getDescription_four() {
        return description_four;
    }

    public String getTeaser() {
        return teaser;
    }
}
