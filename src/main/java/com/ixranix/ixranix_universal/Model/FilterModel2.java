/*
 * Holds an id, a title and an object type passed to the constructor. Without SerializedName
 * annotations, Gson would map the Java field names to JSON keys.
 */
package com.ixranix.ixranix_universal.Model;

public class FilterModel2 {
    private int id;
    private String title;
    private String object_type;

    public FilterModel2(int id, String title, String object_type) {
        this.id = id;
        this.title = title;
        this.object_type = object_type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
