/*
 * Group-row holder for an expandable list: it shows the group's title and turns its arrow button
 * by half a turn when the library expands or collapses the group.
 */
package com.ixranix.ixranix_universal.Adapter.Exp_VH;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class CompanyCatVH extends GroupViewHolder {
    private TextView textView;
    private ImageButton btn_arrow;

    public CompanyCatVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.txt_cat_company);
        btn_arrow = itemView.findViewById(R.id.btn_arrow_cat);
    }

    public void bind(ExpandableGroup expandableGroup) {
        textView.setText(expandableGroup.getTitle());
    }

    @Override
    public void expand() {
        animateExpand();
    }

    @Override
    public void collapse() {
        animateCollapse();
    }

    private void animateCollapse() {
        // Collapse turns the arrow from 180 to 360 degrees, a half turn that ends where it started
        // visually; each 0.5f RELATIVE_TO_SELF value puts the pivot at the view's centre.
        RotateAnimation rotateAnimation = new RotateAnimation(
                180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        // Fill-after holds the arrow at its final angle once the 300 ms run ends; without it the
        // button would snap back to its unrotated drawing.
        rotateAnimation.setFillAfter(true);
        btn_arrow.setAnimation(rotateAnimation);
    }

    private void animateExpand() {
        // Expand runs from 360 down to 180, the reverse half turn, so an expand followed by a
        // collapse leaves the arrow at the same visible angle.
        RotateAnimation rotateAnimation = new RotateAnimation(
                360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        btn_arrow.setAnimation(rotateAnimation);
    }

}
