/*
 * Child-row holder that puts an Exp_Cat_Product's title field into its single text view; it keeps
 * no other state and attaches no click handling.
 */
package com.ixranix.ixranix_universal.Adapter.Exp_VH;

import android.view.View;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.Exp_Cat_Product;
import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public class ProductCatVH extends ChildViewHolder {
    private TextView textView;

    public ProductCatVH(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.txt_cat_product);
    }

    public void bind(Exp_Cat_Product exp_cat_product){
        textView.setText(exp_cat_product.title);
    }
}
