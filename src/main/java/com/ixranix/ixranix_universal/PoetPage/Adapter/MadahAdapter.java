/*
 * Shows a list of ResMaddahPage records as rows inflated from layout_rec_poet, each with the
 * record's name and a profile image fetched by Picasso from a fixed host. Rows alternate sides:
 * view and view1 align to the right edge on odd positions and to the left edge on even ones.
 * Tapping a row's image area opens PoemsMaddah with the record's id, name and image in the intent
 * extras. The adapter holds the caller's list by reference, so clear() empties that same list and
 * tells the RecyclerView which range went away.
 */
package com.ixranix.ixranix_universal.PoetPage.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Model.ResMaddahPage;
import com.ixranix.ixranix_universal.PoetPage.PoemsMaddah;
import com.ixranix.ixranix_universal.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MadahAdapter extends RecyclerView.Adapter<MadahAdapter.MadahVH> {
List<ResMaddahPage> poetModels;
/**
 * Shared by every bind and every click handler; each bind overwrites it, and the click handler
 * reloads it from its own model, so the extra it sends holds the raw image path, not the fallback.
 */
private String profile_pic;
private String title;
Context context;
    public MadahAdapter( List<ResMaddahPage> poetModels, Context context) {
        this.poetModels = poetModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MadahVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rec_poet, parent, false);
        return new MadahVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MadahVH holder, int position) {
        final ResMaddahPage poetModel = poetModels.get(position);
        holder.name.setText(poetModel.getName());

        profile_pic = poetModel.getProfile_image();

        // Paths that are null or shorter than 8 characters fall back to the logo; for example
        // "a.png" (5 characters) is replaced, while "images/x.png" is kept.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }

        // The stored value is a path relative to the image host, so it is appended to the host to
        // form the full URL.
        String img = "https://poems.example/" + profile_pic;
        Uri uri = Uri.parse(img);
        Picasso.get().load(uri).fit().into(holder.imgPoet);

        // Holders are recycled, so each branch removes the opposite alignment rule before adding
        // its own; otherwise a row reused from the other parity could keep both rules. For
        // example, position 3 gives parity 1 and aligns right, and position 4 gives parity 0 and
        // aligns left.
        int parity = position % 2;
        if (parity != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();
            // removeRule exists only from API 17, so on older releases only the new rule is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.view.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.view1.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.view1.setLayoutParams(layoutParams1);

        }
        if (parity == 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.view.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder.view1.getLayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.view1.setLayoutParams(layoutParams1);

        }
     // The listener is replaced on every bind and captures this position's poetModel, so a
     // recycled row opens the record it currently shows.
     holder.lnr.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {

             profile_pic = poetModel.getProfile_image();
             Intent intent = new Intent(context, PoemsMaddah.class);
             int madah_id = poetModel.getId();
             String maddah_image = poetModel.getProfile_image();
             title = poetModel.getName();
             intent.putExtra("maddah_id", madah_id);
             intent.putExtra("title", title);
             intent.putExtra("maddah_image", maddah_image);
             // The mode, mode_sher, gid and catid extras are fixed for every row and tell
             // PoemsMaddah that it was opened from a reciter entry.
             intent.putExtra("mode", "poet");
             intent.putExtra("mode_sher", "madah");
             intent.putExtra("gid", "0");
             intent.putExtra("catid", "0");
             intent.putExtra("profile_pic", profile_pic);


        context.startActivity(intent);
             Animatoo.animateSlideLeft(context);
         }
     });
    }

    @Override
    public int getItemCount() {
        return poetModels.size();
    }

    /**
     * Removing index 0 size times empties the list front to back, and then a single range
     * notification covers every row that was removed. An empty list sends no notification.
     */
    public void clear() {
        int size = poetModels.size();
        if(size>0){
            for (int i = 0; i < size; i++) {
                poetModels.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }

    }
  /**
   * Caches the row's child views once per holder so binding does not look them up again; lnr is
   * the click target.
   */
  public class MadahVH extends RecyclerView.ViewHolder {
        ImageView imgPoet;
        TextView name;
        View view, view1;
        LinearLayout lnr;
        public MadahVH(@NonNull View itemView) {
            super(itemView);
            imgPoet = itemView.findViewById(R.id.image_poet);
            name = itemView.findViewById(R.id.name_poet);
            view = itemView.findViewById(R.id.view);
            view1 = itemView.findViewById(R.id.view1);
            lnr = itemView.findViewById(R.id.lnr_imgPoet);
        }
    }

}
