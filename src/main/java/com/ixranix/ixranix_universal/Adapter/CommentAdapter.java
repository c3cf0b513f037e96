/*
 * Displays a list of CommentModel items in a RecyclerView, showing each comment's title in the
 * name view and its body in the comment view. The adapter reads the caller's list at bind time, so
 * changes to that list appear only after the adapter is notified.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Model.CommentModel;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentVH> {

    /**
     * Held by reference as passed to the constructor; getItemCount and onBindViewHolder both read
     * this same list.
     */
    List<CommentModel> commentModels;
    Context context;

    public CommentAdapter(List<CommentModel> commentModels, Context context) {
        this.commentModels = commentModels;
        this.context = context;

    }

    /**
     * Inflates one row with attachToRoot false, because RecyclerView attaches rows itself.
     */
    @NonNull
    @Override
    public CommentVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_rec_comment, parent, false);
        return new CommentVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentVH holder, int position) {

        final CommentModel commentModel = commentModels.get(position);

        String body = commentModel.getBody();

        // The model's title goes into the name view and its body into the comment view.
        holder.nameUser.setText(commentModel.getTitle());
        holder.commentUser.setText(body);



    }


    @Override
    public int getItemCount() {
        return commentModels.size();
    }

    /**
     * Caches the two text views, found once per inflated row, so each bind avoids repeated
     * lookups.
     */
    public class CommentVH extends RecyclerView.ViewHolder {
        public TextView nameUser;
        public TextView commentUser;


        public CommentVH(@NonNull View itemView) {
            super(itemView);
            nameUser = itemView.findViewById(R.id.nameComment);
            commentUser = itemView.findViewById(R.id.bodyComment);

        }
    }


}
