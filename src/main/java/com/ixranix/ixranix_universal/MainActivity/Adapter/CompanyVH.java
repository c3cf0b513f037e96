/*
 * Binds one expandable group row to an Exp_Company, setting its title text and icon drawable, and
 * spins the arrow a half turn when the row expands or collapses. The two animation overrides
 * mirror each other, so after a collapse the arrow points the way it started.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.Exp_Company;
import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class CompanyVH extends GroupViewHolder {
    private TextView txt_company;
    private ImageView img_icon;
    public ImageView btn_arrow;

    public CompanyVH(View itemView) {
        super(itemView);

        txt_company = itemView.findViewById(R.id.txt_company);
        btn_arrow = itemView.findViewById(R.id.btn_arrow);
        img_icon = itemView.findViewById(R.id.icon_company);
    }

    public void bind(Exp_Company exp_company) {

        txt_company.setText(exp_company.getTitle());
        img_icon.setImageResource(exp_company.getImage());


    }

    @Override
    public void expand() {
        // The 0.5f self-relative pivots turn the arrow about its own centre, and setFillAfter
        // keeps it at 180 degrees once the 300 ms run ends.
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        btn_arrow.setAnimation(animation);
    }

    @Override
    public void collapse() {
        // Starts from 180, where expand left the arrow.
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        btn_arrow.setAnimation(animation);
    }
}
