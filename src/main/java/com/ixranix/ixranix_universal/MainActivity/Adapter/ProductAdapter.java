/*
 * Feeds a two-level expandable list. Each group is an Exp_Company drawn by CompanyVH from
 * exp_layout_main_company, and each child is an Exp_Product drawn by ProductVH from
 * exp_layout_main_product. The library base class works out whether a flat position is a group or
 * a child and calls the matching create and bind methods.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.ixranix_universal.Model.Exp_Company;
import com.ixranix.ixranix_universal.Model.Exp_Product;
import com.ixranix.ixranix_universal.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class ProductAdapter extends ExpandableRecyclerViewAdapter<CompanyVH, ProductVH> {

    public ProductAdapter(List<? extends ExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public CompanyVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.exp_layout_main_company, parent, false);
        return new CompanyVH(view);
    }

    @Override
    public ProductVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.exp_layout_main_product, parent, false);
        return new ProductVH(view);
    }

    @Override
    public void onBindChildViewHolder(ProductVH holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // Children are cast to Exp_Product, so a group holding any other item type throws
        // ClassCastException when that child is bound.
        final Exp_Product product = (Exp_Product) group.getItems().get(childIndex);
        holder.bind(product);

    }

    @Override
    public void onBindGroupViewHolder(CompanyVH holder, int flatPosition, ExpandableGroup group) {
        // In the same way, each group passed in must itself be an Exp_Company.
        holder.bind((Exp_Company) group);

    }
}
