/*
 * Drives an expandable list of groups with category children, and a tap on a child opens
 * RecyclerPoem in "all" mode for that child's category id. The group holder is bound with the raw
 * group, while each child must be an Exp_Cat_Product for the cast to succeed.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.ixranix_universal.Adapter.Exp_VH.CompanyCatVH;
import com.ixranix.ixranix_universal.Adapter.Exp_VH.ProductCatVH;
import com.ixranix.ixranix_universal.Model.Exp_Cat_Product;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ProductCatAdapter extends ExpandableRecyclerViewAdapter<CompanyCatVH,ProductCatVH> {

    public ProductCatAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public CompanyCatVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.exp_layout_cat_company, parent, false);
        return new CompanyCatVH(view);
    }
    @Override
    public ProductCatVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.exp_layout_cat_product, parent, false);
        return new ProductCatVH(view);
    }
    @Override
    public void onBindChildViewHolder(ProductCatVH holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
        final Exp_Cat_Product product = (Exp_Cat_Product) group.getItems().get(childIndex);


        // The listener is set again on every bind, so a recycled holder always opens the child it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched again by childIndex at click time, which is the same item as
                // product above. Its id is sent as a string, so id 12 becomes "12".
                String catid = String.valueOf(((Exp_Cat_Product) group.getItems().get(childIndex)).id);
                Log.i("recy", "" + catid);

                // Only catid, mode and gid are sent; no title extra is set on this path.
                Intent intent = new Intent(v.getContext(), RecyclerPoem.class);
                intent.putExtra("catid", catid);
                intent.putExtra("mode", "all");
                intent.putExtra("gid", "0");
                v.getContext().startActivity(intent);

            }
        });
        holder.bind(product);


    }

    @Override
    public void onBindGroupViewHolder(CompanyCatVH holder, int flatPosition, ExpandableGroup group) {
        holder.bind(group);
    }
}
