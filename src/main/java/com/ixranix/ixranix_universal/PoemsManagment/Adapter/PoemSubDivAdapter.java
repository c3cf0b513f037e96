/*
 * Displays a list of SubDivModel items, each row showing the poet's full name, a title and a body
 * taken from the model's getters. The list is held by the reference passed in, and clear() empties
 * it in place before telling the RecyclerView that the whole range was removed.
 */
package com.ixranix.ixranix_universal.PoemsManagment.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Model.SubDivModel;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class PoemSubDivAdapter extends RecyclerView.Adapter<PoemSubDivAdapter.PoemSubDivVH> {

    List<SubDivModel> subDivModelList;

    public PoemSubDivAdapter(List<SubDivModel> subDivItemList) {
        this.subDivModelList = subDivItemList;
    }

    @NonNull
    @Override
    public PoemSubDivVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_manage_sub_div, parent, false);
        return new PoemSubDivVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoemSubDivVH holder, int position) {
        SubDivModel currentItem = subDivModelList.get(position);

        // Rows are recycled, so all three fields are set on every bind to overwrite the previous
        // item's text.
        holder.namePoet.setText(currentItem.getFull_name());
        holder.title.setText(currentItem.getTitle());
        holder.body.setText(currentItem.getBody());

    }

    @Override
    public int getItemCount() {
        return subDivModelList.size();
    }

    private String titleCheck(String title) {
        String titleStr = "";
        if (title != null && title.compareTo("null") != 0) {
            title.compareTo("NULL");
        }

        return titleStr;
    }

    public class PoemSubDivVH extends RecyclerView.ViewHolder {

        TextView title, namePoet, body;

        public PoemSubDivVH(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_managePoem);
            namePoet = itemView.findViewById(R.id.name_managePoem);
            body = itemView.findViewById(R.id.body_managePoem);
        }
    }

    /**
     * Removes index 0 once per original element so the whole list empties, and one range
     * notification covers them all; for example, 4 items give notifyItemRangeRemoved(0, 4).
     */
    public void clear() {
        int size = subDivModelList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                subDivModelList.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }
    }
}
