/*
 * A plain mutable holder pairing an int id with the divText string; it has no JSON mapping or
 * parceling, so it is filled only through its constructor or setters.
 */
package com.ixranix.ixranix_universal.Model;

public class NotePoemManage {
    private int id;
    private String divText;

    public NotePoemManage(int id, String divText) {
        this.id = id;
        this.divText = divText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDivText() {
        return divText;
    }

    public void setDivText(String divText) {
        this.divText = divText;
    }
}
