/*
 * Holds one row of the category table: its id, title, description, count and section id. The id
 * and count are kept as strings, and only id, title and count have getters.
 */
package com.ixranix.ixranix_universal.Model;

public class CatPoem {
    private String id;
    private String title;
    private String description;
    private String count;
    private int section_id;

    public CatPoem(String id, String title, String description, String count, int section_id) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.count = count;
        this.section_id = section_id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCount() {
        return count;
    }
}
