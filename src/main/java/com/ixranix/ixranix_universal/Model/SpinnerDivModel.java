/*
 * Pairs a division id with its text as a plain value, without JSON annotations.
 */
package com.ixranix.ixranix_universal.Model;

public class SpinnerDivModel {
    private int id;
    private String txt_division;

    public SpinnerDivModel(int id, String txt_division) {
        this.id = id;
        this.txt_division = txt_division;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTxt_division() {
        return txt_division;
    }

    public void setTxt_division(String txt_division) {
        this.txt_division = txt_division;
    }

    /**
     * Returns only the text, so any widget that labels items through toString shows the division
     * name without its id.
     */
    @Override
    public String toString() {
        return txt_division;
    }
}
