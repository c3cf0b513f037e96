/*
 * Child row of the expandable category list, showing the title of one Exp_Cat_Product.
 */
package com.ixranix.ixranix_universal.CatPoem.Adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.Exp_Cat_Product;
import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ProductCatVH extends ChildViewHolder {
    private TextView textView;


    public ProductCatVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.txt_cat_product);
        // The slide-in animation is loaded once per inflated row, in the constructor, not on each
        // bind.
        itemView.setAnimation(AnimationUtils.loadAnimation(itemView.getContext(), R.anim.recycler_anim_left));

    }

    public void bind(Exp_Cat_Product cat_product) {
        textView.setText(cat_product.title);


    }
}
