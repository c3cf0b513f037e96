/*
 * Group header row for an expandable list from the thoughtbot expandable RecyclerView library. It
 * shows the group's title and turns an arrow button by half a turn each time the library expands
 * or collapses the group.
 */
package com.ixranix.ixranix_universal.CatPoem.Adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class CompanyCatVH extends GroupViewHolder {
    private TextView textView;
    private ImageButton btn_arrow ;

    public CompanyCatVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.txt_cat_company);
        btn_arrow = itemView.findViewById(R.id.btn_arrow_cat);
    }

    /**
     * Only the group's title is shown in this header row.
     */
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
        // Rotates from 180 back to 360 degrees about the button's centre over 300 ms; fillAfter
        // keeps the final angle, so each animation starts where the other one ended.
        RotateAnimation rotate = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        btn_arrow.setAnimation(rotate);
    }

    private void animateExpand() {
        // Mirror of the collapse animation: going from 360 to 180 degrees turns the arrow over
        // when the group opens.
        RotateAnimation rotate = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setFillAfter(true);
        btn_arrow.setAnimation(rotate);
    }


}
