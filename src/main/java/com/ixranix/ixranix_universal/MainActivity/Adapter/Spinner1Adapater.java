/*
 * Adapts a list of Spinner1Model entries to a spinner, showing each entry's name in one inflated
 * row layout for both the closed spinner and its drop-down list. Resource 0 goes to ArrayAdapter
 * because both view methods are overridden, so the default layout is never inflated.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.Spinner1Model;
import com.ixranix.ixranix_universal.R;

import java.util.ArrayList;

public class Spinner1Adapater  extends ArrayAdapter<Spinner1Model> {
    public Spinner1Adapater(Context context, ArrayList<Spinner1Model> provinceList) {
        super(context, 0, provinceList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    /**
     * Reuses convertView when the spinner passes one back and inflates the row layout only when it
     * is null. A null item leaves the text view showing its earlier text.
     */
    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dropdown_spinner, parent, false);
        }

        TextView name = convertView.findViewById(R.id.txt);
        Spinner1Model currentItem = getItem(position);

        if (currentItem != null) {
            name.setText(currentItem.getName());

        }

        return convertView;
    }

}
