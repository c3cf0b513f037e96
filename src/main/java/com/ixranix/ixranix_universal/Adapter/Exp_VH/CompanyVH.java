/*
 * Group-row holder that shows an Exp_Company's title and icon and flips its arrow image with a 300
 * ms rotation, 0 to 180 degrees on expand and 180 back to 0 on collapse.
 */
package com.ixranix.ixranix_universal.Adapter.Exp_VH;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.Exp_Company;
import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class CompanyVH extends GroupViewHolder {
    private TextView txt_company;
    public ImageView btn_arrow;
    private ImageView img_icon;
    public CompanyVH(View itemView) {
     super(itemView);
     txt_company = itemView.findViewById(R.id.txt_company);
     btn_arrow = itemView.findViewById(R.id.btn_arrow);
     img_icon = itemView.findViewById(R.id.icon_company);
    }

    public void bind(Exp_Company exp_company){
        txt_company.setText(exp_company.getTitle());
        // getImage() is used as a drawable resource id, so it has to be a real R.drawable value
        // like the ones supplied when the groups are built.
        img_icon.setImageResource(exp_company.getImage());
    }

    @Override
    public void expand() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        // Each call installs a new animation that starts at its fixed start angle, not at the
        // arrow's current angle; fill-after keeps the end angle on screen.
        rotateAnimation.setFillAfter(true);
        btn_arrow.setAnimation(rotateAnimation);

    }

    @Override
    public void collapse() {
        RotateAnimation rotateAnimation = new RotateAnimation(
                180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        btn_arrow.setAnimation(rotateAnimation);
    }
}
