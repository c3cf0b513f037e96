/*
 * Lists poets from PoetsPageModel entries. Each row shows a display name and a remote profile
 * image, and two decoration views switch sides from row to row. A tap opens RecyclerPoem in poet
 * mode with mode_sher "madah". The title and profile_pic fields are shared by every row: each bind
 * writes profile_pic, and each click overwrites both fields, so they only hold the last value
 * written.
 */
package com.ixranix.ixranix_universal.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixranix.ixranix_universal.Model.PoetsPageModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MadahAdapter extends RecyclerView.Adapter<MadahAdapter.MadahVH> {

    List<PoetsPageModel> poetModels;
    Context context;
    /**
     * These are scratch values reused across rows, not per-row state.
     */
    private String title, profile_pic;
    public MadahAdapter(List<PoetsPageModel> poetModels,Context context) {
        this.poetModels = poetModels;
        this.context = context;
    }

    @NonNull
    @Override
    public MadahVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_rec_poet, parent, false);

        return new MadahVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MadahVH holder, int position) {
        final PoetsPageModel poetModel = poetModels.get(position);


        // The name joins title, name and family with spaces, so an empty title leaves a leading
        // space, as in " Name Family".
        holder.name.setText(titleCheck(poetModel.getTitle()) + " " + poetModel.getName() + " " + poetModel.getFamily());
        profile_pic = poetModel.getProfile_image();

        // short paths fall back to the default logo
        if(profile_pic!=null && profile_pic.length() < 8){
            // A path under eight characters, such as "a.png" at five, is replaced by the logo
            // path. A null path skips this check.
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }

        // The stored path is relative, so it is joined to a fixed base address to form the URL
        // that Picasso loads.
        String real_link= "https://poems.example/"+profile_pic;

        Picasso.get().load(real_link).fit().into(holder.imgPoet);


        // Even positions pin both views to the left and odd positions pin them to the right, so
        // rows 0 and 2 go left and rows 1 and 3 go right.
        int mod = position % 2;

        //RightChecked
        if (mod != 0) {
            // Holders are recycled, so the opposite rule from an earlier bind is removed first;
            // otherwise both alignment rules would stay. removeRule exists only from API 17, which
            // is why it sits behind a version check.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();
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
        //LeftChecked
        if (mod == 0) {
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


        holder.lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path is reloaded from this row's model because the shared field may hold
                // another row's value by the time of the click. The value sent is the raw path,
                // without the short-path fallback.
                profile_pic = poetModel.getProfile_image();


                Intent intent = new Intent(context, RecyclerPoem.class);
                // The id is sent as a string, and gid and catid are sent as "0", so the receiving
                // screen reads them all as strings.
                String poetId = Integer.toString(poetModel.getId());
                String poetImage = poetModel.getProfile_image();
                title = titleCheck(poetModel.getTitle());
                String fullname = title + " " + poetModel.getName() + " " + poetModel.getFamily();
                intent.putExtra("poet_id", poetId);
                intent.putExtra("title", fullname);
                intent.putExtra("poet_image", poetImage);
                intent.putExtra("mode", "poet");
                intent.putExtra("mode_sher", "madah");
                intent.putExtra("gid","0");
                intent.putExtra("catid","0");
                intent.putExtra("profile_pic",profile_pic);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return poetModels.size();
    }

    private String titleCheck(String title) {


        // Only null and the exact strings "null" and "NULL" become empty; other casings such as
        // "Null" pass through unchanged.
        if (title != null && title.compareTo("null") != 0 && title.compareTo("NULL") != 0) {
            return title;
        }
        return "";
    }

    public class MadahVH extends RecyclerView.ViewHolder{
        ImageView imgPoet;
        TextView name;
        View view;
        View view1;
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
