/*
 * Shows comment entries, each with a name, comment text and date, in a RecyclerView. The adapter
 * keeps the list passed to its constructor, so clear empties that same list and then tells the
 * view how many rows were removed.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Model.SettingCommentModel;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class SettingCommentAdapter extends RecyclerView.Adapter<SettingCommentAdapter.SettingCommentVH> {


    /**
     * The same list object the caller passed in; edits made to it elsewhere only appear after a
     * notify call on this adapter.
     */
    List<SettingCommentModel> model;

    public SettingCommentAdapter(List<SettingCommentModel> model) {
        this.model = model;
    }

    @NonNull
    @Override
    public SettingCommentVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SettingCommentVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rec_comment_setting,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull SettingCommentVH holder, int position) {
        holder.tvName.setText(model.get(position).getName());
        holder.tvNewComment.setText(model.get(position).getComment());
        holder.tvDate.setText(model.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return model.size();
    }


    public class SettingCommentVH extends RecyclerView.ViewHolder{


        TextView tvName , tvNewComment , tvDate;

        public SettingCommentVH(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.nameCommentCO_setting);
            tvNewComment = itemView.findViewById(R.id.bodyCommentCo_setting);
            tvDate = itemView.findViewById(R.id.txt_comment_date_setting);

        }
    }

    /**
     * Removes the first element size times, which empties a list of any length, then sends a
     * single range notification. For example, 3 entries give three removals at index 0 and then
     * notifyItemRangeRemoved(0, 3). An empty list skips the notification.
     */
    public void clear(){
        final int size = model.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                model.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }


}
