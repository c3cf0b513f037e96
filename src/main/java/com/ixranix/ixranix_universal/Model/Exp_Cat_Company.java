/*
 * Groups Exp_Cat_Product items under a title as one expandable section through the
 * expandablerecyclerview library's ExpandableGroup.
 */
package com.ixranix.ixranix_universal.Model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class Exp_Cat_Company extends ExpandableGroup<Exp_Cat_Product> {
    public Exp_Cat_Company(String title, List<Exp_Cat_Product> items) {
        super(title, items);
    }

}
