/*
 * Shows a list of comment rows, each with a name, comment text and date, plus a reply block with
 * its own date and a support icon. onCreateViewHolder inflates a row and MyViewHolder looks up its
 * views once. onBindViewHolder then fills them from the CommentEduModel at the given position, and
 * getItemCount bounds the positions by the size of the list passed to the constructor.
 */
package com.ixranix.ixranix_universal.Education.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixranix.ixranix_universal.Education.Model.CommentEduModel;
import com.ixranix.ixranix_universal.R;

import java.util.List;

public class RvCommentsAdapter extends RecyclerView.Adapter<RvCommentsAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held as passed rather than copied; its size is the row count and positions index straight
     * into it.
     */
    List<CommentEduModel> items;
    private Context context;

    public RvCommentsAdapter(Context context, List<CommentEduModel> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_rv_comments, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int positionM) {

        final CommentEduModel itemModel = items.get(positionM);

        // Read once so the same value fills the reply text and also decides below whether the
        // reply block shows.
        String txt_comment_reply = itemModel.getCommentReply();
        holder.tvName.setText(itemModel.getName());
        holder.tvNewComment.setText(itemModel.getComment());
        holder.tvDate.setText(itemModel.getDate());
        holder.tvDateReply.setText(itemModel.getDateReply());
        holder.tvCommentReply.setText(txt_comment_reply);

        // Only a null reply hides the reply block and support icon. Any other reply, an empty
        // string too, shows them, also on a recycled row that hid them for an earlier comment.
        if (txt_comment_reply == null) {

            holder.lnrReplay.setVisibility(View.GONE);
            holder.imgSupport.setVisibility(View.GONE);

        } else {
            holder.lnrReplay.setVisibility(View.VISIBLE);
            holder.imgSupport.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    /**
     * Holds one row's views, found once per inflated row so that each bind only sets text and
     * visibility; view keeps the row root.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvNewComment, tvDate, tvDateReply, tvCommentReply;
        ImageView imgSupport;
        LinearLayout lnrReplay;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvName = view.findViewById(R.id.nameCommentCO);
            tvNewComment = view.findViewById(R.id.bodyCommentCo);
            tvDate = view.findViewById(R.id.txt_comment_date);
            tvDateReply = view.findViewById(R.id.txt_comment_reply_date);
            tvCommentReply = view.findViewById(R.id.bodyCommentCoReply);
            imgSupport = view.findViewById(R.id.img_userReply);
            lnrReplay = view.findViewById(R.id.lnrReply);

        }

    }
}
