/*
 * Group for the expandable list library: the title and the child Exp_Product items go to
 * ExpandableGroup, and the group also keeps an int image.
 */
package com.ixranix.ixranix_universal.Model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Exp_Company extends ExpandableGroup<Exp_Product> {
    private int image;

    public Exp_Company(String title, List<Exp_Product> items, int image) {
        super(title, items);
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
