/*
 * Shows an expandable list of groups and their product children, built on
 * ExpandableRecyclerViewAdapter. Groups inflate exp_layout_cat_company into a CompanyCatVH, and
 * children inflate exp_layout_cat_product into a ProductCatVH. Each holder's bind receives its
 * group or product. Tapping a child opens RecyclerPoem with extras taken from that product's id.
 * The constructor passes the groups list to the base class, which tracks expansion and maps flat
 * positions to a group and child.
 */
package com.ixranix.ixranix_universal.SecPoem.Adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.ixranix_universal.CatPoem.Adapter.CompanyCatVH;
import com.ixranix.ixranix_universal.CatPoem.Adapter.ProductCatVH;
import com.ixranix.ixranix_universal.Model.Exp_Cat_Product;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ProductCatAdapter extends ExpandableRecyclerViewAdapter<CompanyCatVH, ProductCatVH> {

    public ProductCatAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);

    }


    @Override
    public CompanyCatVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exp_layout_cat_company, parent, false);
        return new CompanyCatVH(view);
    }

    @Override
    public ProductCatVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exp_layout_cat_product, parent, false);
        return new ProductCatVH(view);
    }

    @Override
    public void onBindChildViewHolder(ProductCatVH holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast assumes every item in the group is an Exp_Cat_Product; an item of any other
        // type throws ClassCastException here.
        final Exp_Cat_Product product = (Exp_Cat_Product) group.getItems().get(childIndex);
        // A fresh listener is set on every bind, so a recycled holder opens the product it shows
        // now rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String catId = String.valueOf(product.id);

                // For product id 12 the extras are catid "12", mode "all", gid "0" and mode_sher
                // "catId". The catid, mode and gid keys match the query parameter names of
                // RetroService.load_poems.
                Intent intent = new Intent(view.getContext(), RecyclerPoem.class);
                intent.putExtra("catid", catId); // catid
                intent.putExtra("mode", "all");
                intent.putExtra("gid", "0");
                intent.putExtra("mode_sher", "catId");
                view.getContext().startActivity(intent);
            }
        });
        holder.bind(product);
    }

    @Override
    public void onBindGroupViewHolder(CompanyCatVH holder, int flatPosition, ExpandableGroup group) {
        holder.bind(group);
    }


}
