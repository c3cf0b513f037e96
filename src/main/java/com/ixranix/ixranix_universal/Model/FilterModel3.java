/*
 * With no constructor or setters, id and title keep 0 and null unless Gson fills them.
 */
package com.ixranix.ixranix_universal.Model;

public class FilterModel3 {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
