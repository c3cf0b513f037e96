/*
 * Shows poets as rows that alternate between left and right alignment, and on a tap opens a popup
 * with the poet's counts and with follow, unfollow and poems buttons. A row tap sends a
 * "follow_status" request through sendRequestFollow and then fills the popup in showPopup. The
 * popup views are adapter fields, so the request's callback updates whichever popup was built
 * last. Follow and unfollow taps flip the buttons at once and send the matching mode, and the
 * server's reply message and follower count can then set them again. The poems button opens
 * RecyclerPoem for the chosen poet.
 */
package com.ixranix.ixranix_universal.PoetPage.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Model.PoetsPageModel;
import com.ixranix.ixranix_universal.Model.Send_Number_follower;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoetsAdapter extends RecyclerView.Adapter<PoetsAdapter.PoetsVH> {


    private int old_position = 0;
    /**
     * Held by reference and not copied, so clear() and any change made by the caller act on the
     * same list.
     */
    List<PoetsPageModel> poetModels;
    Context context;
    /**
     * Sent with every follow request, together with the poet id and the mode.
     */
    String user_id;
    private PoetsVH old_holder;
    /**
     * Each bind replaces this dialog, and showPopup fills whichever one was created last.
     */
    private Dialog poetDialog;
    String mode_follow = null;
    private String profile_pic,title;
    /**
     * Popup views are assigned in showPopup and read again by the sendRequestFollow callback. They
     * stay null until the first popup is built.
     */
    private Button btn_unfollow,btn_follow,btn_poems;
    TextView close,countFollow,countPoems,namePoet,countsabks;
    ImageView img_poet;

    public PoetsAdapter(List<PoetsPageModel> poetModels, Context context, String user_id) {
        this.poetModels = poetModels;
        this.context = context;
        this.user_id = user_id;
    }


    @NonNull
    @Override
    public PoetsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_rec_poet, parent, false);

        return new PoetsVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PoetsVH holder, final int position) {

        poetDialog = new Dialog(context);

        final PoetsPageModel poetsPageModel = poetModels.get(position);

        // titleCheck turns a null, "null" or "NULL" title into an empty string, so the shown name
        // then starts with a space before the first name.
        holder.name.setText(titleCheck(poetsPageModel.getTitle()) + " " + poetsPageModel.getName() + " " + poetsPageModel.getFamily());

        profile_pic = poetsPageModel.getProfile_image();

        // Missing or very short paths are replaced by the bundled logo path. For example, a
        // 5-character value such as "a.png" fails the length check and is replaced, and the result
        // is appended to the site URL.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        String siteUrl = "https://ixranix.com/";
        Uri uri = Uri.parse(siteUrl + profile_pic);

        Picasso.get().load(uri)
                .fit().into(holder.imgPoet);


        // For example, position 3 gives 3 % 2 = 1 and takes the right-aligned branch, and position
        // 4 gives 0 and takes the left-aligned branch.
        int parity = position % 2;

        // odd rows are aligned to the right, even rows to the left

        if (parity != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();
            // Holders are recycled, so each branch removes the opposite rule before adding its
            // own. Otherwise a row rebound at a position of the other parity would carry both
            // alignment rules. removeRule needs API 17, which is why it is guarded.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.view.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.view1.getLayoutParams();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            params1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.view1.setLayoutParams(params1);

            // Odd rows slide in with recycler_anim_left and even rows with recycler_anim.
            Animation animation = AnimationUtils.loadAnimation
                    (context, R.anim.recycler_anim_left);
            holder.lnr.setAnimation(animation);


        }
        if (parity == 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.view.getLayoutParams();

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.view.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.view1.getLayoutParams();
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1)
            params1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.view1.setLayoutParams(params1);

            Animation animation = AnimationUtils.loadAnimation
                    (context, R.anim.recycler_anim);
            holder.lnr.setAnimation(animation);


        }

        // The listener captures the model for this position, so the popup shows that poet even
        // after the holder is rebound.
        holder.lnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                profile_pic = poetsPageModel.getProfile_image();
                String poetId = Integer.toString(poetsPageModel.getId());
                int follower = poetsPageModel.getFollowers();
                int sabk = poetsPageModel.getSabk();
                int poems = poetsPageModel.getPoems();
                title = poetsPageModel.getTitle();

                title = titleCheck(title);

                String fullName = title + " " + poetsPageModel.getName() + " " + poetsPageModel.getFamily();

                // The "follow_status" reply decides which of follow or unfollow is shown. The
                // request is enqueued before showPopup runs, but Retrofit delivers the callback on
                // the main thread only after this handler returns, so the popup buttons exist by
                // then.
                mode_follow = "follow_status";
                sendRequestFollow(mode_follow,poetId);
                showPopup(profile_pic,fullName,follower,sabk,poems,poetId);
            }
        });

    }


    @Override
    public int getItemCount() {
        return poetModels.size();
    }

    /**
     * Empties the shared list and tells the RecyclerView that the whole range is gone.
     */
    public void clear() {
        final int size = poetModels.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Always removes index 0, so after size removals the list is empty.
                poetModels.remove(0);
            }

            // A single range notification follows the loop, and an empty list sends none.
            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class PoetsVH extends RecyclerView.ViewHolder {
        ImageView imgPoet;
        TextView name;
        /**
         * view and view1 are moved by row parity, and lnr receives the entry animation and the tap
         * listener.
         */
        View view;
        View view1;
        LinearLayout lnr;


        public PoetsVH(@NonNull View itemView) {
            super(itemView);
            imgPoet = itemView.findViewById(R.id.image_poet);
            name = itemView.findViewById(R.id.name_poet);
            view = itemView.findViewById(R.id.view);
            view1 = itemView.findViewById(R.id.view1);
            lnr = itemView.findViewById(R.id.lnr_imgPoet);
        }
    }

    /**
     * Returns the title unchanged unless it is null or the literal text "null" or "NULL", in which
     * case it returns an empty string.
     */
    private String titleCheck(String title) {

        if (title != null) {

            if (title.compareTo("null") != 0 && title.compareTo("NULL") != 0) {
                return title;
            }

        }

        return "";
    }

    //send number of follower and unfollower

    private void sendRequestFollow(final String mode, String poet_id) {

        // A new Retrofit instance and service are built on every call. The base URL ends in a
        // slash, as Retrofit requires for relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ixranix.com/api/ixranix_apps/ixranix_universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");


        RetroService service = retrofit.create(RetroService.class);
        // The same endpoint serves "follow_status", "follow" and "unfollow"; only the mode
        // argument differs.
        Call<Send_Number_follower> call = service.send_follower(headers, user_id, poet_id,mode);

        call.enqueue(new Callback<Send_Number_follower>() {
            @Override
            public void onResponse(Call<Send_Number_follower> call, Response<Send_Number_follower> response) {


                // An unsuccessful status or an empty body changes nothing in the popup.
                if (response.isSuccessful()) {

                    if (response.body() != null) {


                        boolean success = response.body().isSuccess();
                        String messgae = response.body().getMessgae();
                        int follower = response.body().getFollowers();


                        // Only "Followed" and "UnFollowed" change the buttons. Any other message
                        // leaves them as the tap or the layout set them.
                        switch (messgae) {
                            case "Followed":
                                btn_follow.setVisibility(View.GONE);
                                btn_unfollow.setVisibility(View.VISIBLE);
                                break;

                            case "UnFollowed":
                                btn_follow.setVisibility(View.VISIBLE);
                                btn_unfollow.setVisibility(View.GONE);
                                break;
                        }
                        Log.i("poetmsg", messgae);




                        // The follower count is replaced only when the server reports success;
                        // otherwise the count shown from the model stays.
                        if (success) {

                                countFollow.clearComposingText();
                                countFollow.setText(String.valueOf(follower));



                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<Send_Number_follower> call, Throwable t) {

                // A failure is only logged, and the buttons stay as the tap flipped them.
                Log.i("follower err", "error" + t.getMessage());
            }
        });
    }

    //show popup

    public void showPopup(String profile_pic, String namePoet, int follower, int sabk, int poems, String poet_id) {

        // setContentView inflates a fresh layout into the dialog each time, so every popup field
        // is rebound here before it is used.
        poetDialog.setContentView(R.layout.layout_popup_poet);

        close = poetDialog.findViewById(R.id.txt_close);

        btn_unfollow = poetDialog.findViewById(R.id.btn_unfollow);
        btn_follow = poetDialog.findViewById(R.id.btn_follow);
        btn_poems = poetDialog.findViewById(R.id.btn_poems);

        img_poet = poetDialog.findViewById(R.id.img_poet_popup);

        this.namePoet = poetDialog.findViewById(R.id.name_poet_popup);
        countFollow = poetDialog.findViewById(R.id.count_follower_popup);
        countPoems = poetDialog.findViewById(R.id.count_poems_popup);
        countsabks = poetDialog.findViewById(R.id.count_sabk);

        // Same short-path fallback as in onBindViewHolder.
        if(profile_pic == null || profile_pic.length()<8){
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }

        String siteUrl = "https://ixranix.com/";
        String profilePic = siteUrl + profile_pic;
        // The counts come from the model at tap time. The follower count may later be overwritten
        // by the server's reply.
        countFollow.setText(String.valueOf(follower));
        countPoems.setText(String.valueOf(poems));
        countsabks.setText(String.valueOf(sabk));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
          poetDialog.dismiss();

            }
        });
        Picasso.get().load(profilePic).fit().into(img_poet);
        this.namePoet.setText(namePoet);


            // The buttons flip before the reply arrives, and the reply's message may set them
            // again.
            btn_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mode_follow = "follow";

                    sendRequestFollow("follow", poet_id);

                    btn_follow.setVisibility(View.GONE);
                    btn_unfollow.setVisibility(View.VISIBLE);
                }
            });

            btn_unfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mode_follow = "unfollow";
                    sendRequestFollow("unfollow", poet_id);
                    btn_follow.setVisibility(View.VISIBLE);
                    btn_unfollow.setVisibility(View.GONE);
                }
            });


        btn_poems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // RecyclerPoem receives the poet id, the fixed modes "poet", and "0" for gid and
                // catid.
                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("poet_id", poet_id);
                intent.putExtra("mode", "poet");
                intent.putExtra("mode_sher", "poet");
                intent.putExtra("gid", "0");
                intent.putExtra("catid", "0");
                view.getContext().startActivity(intent);
                Animatoo.animateSlideLeft(context);
            }
        });
        // Clears the default window background so only the popup layout is drawn.
        poetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        poetDialog.show();
    }
}
