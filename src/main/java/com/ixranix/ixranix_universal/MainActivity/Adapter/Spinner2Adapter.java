/*
 * Works like Spinner1Adapater but for Spinner2Model entries, showing each entry's city name in the
 * same row layout for both the closed spinner and its drop-down list. Resource 0 goes to
 * ArrayAdapter because both view methods are overridden, so the default layout is never inflated.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.Spinner2Model;
import com.ixranix.ixranix_universal.R;

import java.util.ArrayList;

public class Spinner2Adapter extends ArrayAdapter<Spinner2Model> {


    public Spinner2Adapter(Context context, ArrayList<Spinner2Model> cityList) {
        super(context, 0, cityList);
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
     * Inflates the row layout only when no view is handed back for reuse. If getItem returns null,
     * the reused view keeps the city name it showed before.
     */
    private View initView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dropdown_spinner, parent, false);
        }

        TextView name = convertView.findViewById(R.id.txt);
        Spinner2Model currentItem = getItem(position);

        if (currentItem != null) {
            name.setText(currentItem.getCity_name());

        }

        return convertView;
    }

}
