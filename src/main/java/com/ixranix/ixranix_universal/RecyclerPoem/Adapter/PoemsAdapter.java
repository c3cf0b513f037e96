/*
 * Binds poems from poemsList to rows and handles each row's actions. A play button drives the one
 * MediaPlayer shared by all rows, and a heart likes or unlikes through the server and the local
 * Database. A row tap opens the poem, and the poet picture opens a follow popup. playing_status,
 * playing_position and old_holder track which row owns the player across binds and clicks. The
 * popup's follow buttons and follower count are kept in fields, so sendRequestFollow's replies
 * update the popup that showPopup created last.
 */
package com.ixranix.ixranix_universal.RecyclerPoem.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.Poem_Fav;
import com.ixranix.ixranix_universal.Model.Poems;
import com.ixranix.ixranix_universal.Model.Send_Number_follower;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.ShowPoem;
import com.ixranix.ixranix_universal.ShowRawPoem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Rows of a poem list. Each row plays the poem's recitation through the shared MediaPlayer,
 * likes or unlikes it, shows the poet popup and opens the poem.
 */
public class PoemsAdapter extends RecyclerView.Adapter<PoemsAdapter.PoemsVH> {
    List<Poems> poemsList;
    Context context;
    private String user_id, connection_mode;
    private MediaPlayer mediaPlayer;
    /**
     * One Retrofit instance per adapter serves both the favourite and the follow requests.
     */
    private Retrofit retrofit = new Retrofit.Builder().baseUrl("https://poems.example/api/apps/universal/").addConverterFactory(GsonConverterFactory.create()).build();
    /**
     * These point at the views of the popup that showPopup built most recently, and
     * sendRequestFollow's callbacks write to them.
     */
    private Button btn_follow, btn_unfollow;
    private TextView countFollow;
    Cue cue = new Cue();
    /**
     * playing_status: 0 no source loaded, 1 playing, 2 paused, 3 a new row's source is being
     * prepared. playing_position is the row that owns the loaded source.
     */
    public Integer playing_status = 0;
    public Integer playing_position = 0;
    /**
     * old_holder is the row whose play icon is reset to play when another row takes over the
     * player.
     */
    PoemsVH old_holder;

    /**
     * Only the list, context, player, connection mode and user id are kept. connection_mode is
     * forwarded to the opened poem, and user_id is sent with each request.
     */
    public PoemsAdapter(List<Poems> poemsList, Context context, String catid, String gid, String poet_id,
                        String mode, MediaPlayer mediaPlayer, String connection_mode, String user_id,
                        int followers, int sabkNum, int poemNum, String mode_sher) {
        this.poemsList = poemsList;
        this.context = context;
        this.mediaPlayer = mediaPlayer;
        this.connection_mode = connection_mode;
        this.user_id = user_id;
    }

    @NonNull
    @Override
    public PoemsVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_rec_poem, viewGroup, false);
        return new PoemsVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PoemsVH holder, final int position) {
        final Poems poems = poemsList.get(position);
        final String sabk = poems.getSabk();
        String poet = poems.getPoet_name();
        String title = poems.getTitle();
        // A poet name stored as the text "null" is shown as empty; longer names follow the title.
        if (poet != null && poet.compareTo("null") == 0) {
            poet = "";
        }
        // Example: title "Rain" and poet "Hafez Ali" are shown as "Rain*Hafez Ali". A poet name of
        // four characters or fewer appears only in its own field.
        if (poet != null && poet.length() > 4) {
            title = title + "*" + poet;
        }
        String profile_pic = poems.getProfile();
        // A missing profile path, or one shorter than 8 characters, falls back to the logo path on
        // the same host. The popup and the opened poem receive that same fallback.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        final String poem_profile_pic = profile_pic;

        // The stored path is relative, so it is joined to the host before Picasso loads it; fit()
        // scales the image to the view's size.
        Picasso.get().load(Uri.parse("https://poems.example/" + profile_pic)).fit().into(holder.imgPoet);
        holder.namePoem.setText(title);
        holder.namePoet.setText(poet);
        holder.count_view.setText(Integer.toString(poems.getHits()));
        holder.count_like.setText(Integer.toString(poems.getTotalFav()));
        // The loading spinner is hidden on every bind, since a recycled row may still show one
        // from another poem.
        holder.progressbar.hide();

        // A sabk path longer than 10 characters means the poem has a recitation.
        if (sabk != null && sabk.length() > 10) {
            holder.play.setVisibility(View.VISIBLE);
            // The pause icon is set only for the row that owns the playing source, so a recycled
            // row never keeps a pause icon from another poem.
            holder.play.setImageResource(playing_position == position && playing_status == 1 ? R.drawable.icon_pause : R.drawable.icon_play);
        } else {
            holder.play.setVisibility(View.INVISIBLE);
        }

        // The favourite check runs against the local Database on every bind, opening and closing
        // it around the single lookup.
        Database database = new Database(context);
        database.useable();
        database.open();
        setLikeIcon(holder, database.check_add_contentFavorite(poems.getArticleId()));
        database.close();

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Database db = new Database(context);
                db.useable();
                db.open();
                // The state is read again at click time instead of being taken from bind time,
                // because an earlier like or unlike may have changed it since.
                boolean liked = db.check_add_contentFavorite(poems.getArticleId());
                db.close();
                setDataFav(liked ? "DELETE" : "ADD", poems, holder);
            }
        });

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter position at click time is used rather than the bound position, since
                // rows may have shifted after binding.
                int pos = holder.getAdapterPosition();
                try {
                    // A paused source on the same row resumes, and a playing source on the same
                    // row pauses. Any other click starts a new source, unless one is still
                    // preparing (status 3), in which case the click is ignored.
                    if (playing_status == 2 && pos == playing_position) {
                        mediaPlayer.start();
                        playing_status = 1;
                        holder.play.setImageResource(R.drawable.icon_pause);
                    } else if (playing_status == 1 && pos == playing_position) {
                        mediaPlayer.pause();
                        playing_status = 2;
                        holder.play.setImageResource(R.drawable.icon_play);
                    } else if (playing_status != 3) {
                        // A new source: the player goes back to Idle, which setDataSource requires.
                        if (old_holder != null) {
                            old_holder.play.setImageResource(R.drawable.icon_play);
                        }
                        old_holder = holder;
                        playing_position = pos;
                        playing_status = 3;
                        holder.progressbar.show();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, Uri.parse("https://poems.example/" + sabk));
                        // The listeners are replaced with each new source, so only the latest
                        // row's holder is updated when preparation ends or playback completes.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                playing_status = 1;
                                holder.progressbar.hide();
                                holder.play.setImageResource(R.drawable.icon_pause);
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // On completion the player is reset and the status set to 0, while
                                // playing_position stays. A later click on the same row therefore
                                // takes the new-source branch and loads the file again.
                                mp.reset();
                                playing_status = 0;
                                holder.play.setImageResource(R.drawable.icon_play);
                            }
                        });
                        // prepareAsync returns at once. Until onPrepared fires, the status stays 3
                        // and play clicks on any row do nothing.
                        mediaPlayer.prepareAsync();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Poems with a sabk path longer than 10 characters open ShowPoem and the rest open
                // ShowRawPoem, using the same test as the play button. Both receive the same
                // extras.
                Intent intent = new Intent(context, sabk != null && sabk.length() > 10 ? ShowPoem.class : ShowRawPoem.class);
                intent.putExtra("sabk", sabk);
                intent.putExtra("article_id", poems.getArticleId());
                intent.putExtra("state", poems.getState());
                intent.putExtra("poet", poems.getPoet_name());
                intent.putExtra("title", poems.getTitle());
                intent.putExtra("connection_mode", connection_mode);
                intent.putExtra("profile_pic", poem_profile_pic);
                intent.putExtra("count_comment", poems.getCount_comment());
                intent.putExtra("body", poems.getBody());
                Animatoo.animateSlideLeft(context);
                context.startActivity(intent);
            }
        });

        holder.imgPoet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow_status request is sent before showPopup assigns the popup fields. Its
                // reply is delivered later on the main thread, by which time those fields point at
                // this popup's buttons.
                sendRequestFollow("follow_status", poems.getPoetId());
                showPopup(poem_profile_pic, poems.getPoet_name(), poems.getFollowers(), poems.getSabkNum(), poems.getPoemNum(), poems.getPoetId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return poemsList.size();
    }

    /**
     * The same red heart is used for both states: a liked poem shows it untinted and an unliked
     * one tinted gray. Both the resource and the tint are set each time, so a recycled row keeps
     * nothing from its previous poem.
     */
    private void setLikeIcon(PoemsVH holder, boolean liked) {
        holder.like.setImageResource(R.drawable.icon_heartred);
        if (liked) {
            holder.like.clearColorFilter();
        } else {
            holder.like.setColorFilter(Color.GRAY);
        }
    }

    /**
     * Sends the like (ADD) or unlike (DELETE). On success the local favourite table and the heart
     * follow it.
     */
    private void setDataFav(String mode, Poems poems, PoemsVH holder) {
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        service.fav_article(header, poems.getArticleId(), user_id, mode, MainActivity.app_name, MainActivity.app_version, "json").enqueue(new Callback<Poem_Fav>() {
            @Override
            public void onResponse(Call<Poem_Fav> call, Response<Poem_Fav> response) {
                // Only a body whose success is the exact text "true" changes anything. Any other
                // reply, a null body or a failure leaves the database, the heart and the message
                // untouched.
                if (response.body() != null && "true".equals(response.body().getSuccess())) {
                    boolean add = mode.equals("ADD");
                    Database database = new Database(context);
                    database.writable();
                    database.open();
                    if (add) {
                        // Liking writes the poem's fields into the local contents table and then
                        // adds the favourite mark; unliking only removes the mark.
                        database.add_to_app_contents(poems.getArticleId(), poems.getTitle(), poems.getBody(), poems.getSectionName(), poems.getCatName(),
                                String.valueOf(poems.getCatId()), String.valueOf(poems.getSectionId()), poems.getState(), poems.getSabk(),
                                poems.getPoetId(), poems.getPoet_name(), "0", poems.getTotalFav(), poems.getHits(), poems.getFollowers(),
                                poems.getSabkNum(), poems.getPoemNum());
                        database.add_fav(poems.getArticleId());
                    } else {
                        database.del_fav(poems.getArticleId());
                    }
                    database.close();
                    // The heart follows the requested mode rather than a fresh database read.
                    setLikeIcon(holder, add);
                    cue.info(context, add ? "AddLike" : "RemoveLike");
                }
            }

            @Override
            public void onFailure(Call<Poem_Fav> call, Throwable t) {
            }
        });
    }

    /**
     * The size is taken before the loop because the list shrinks; one range notification then
     * covers all rows.
     */
    public void clear() {
        final int size = poemsList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                poemsList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    // send request contain data for follow
    private void sendRequestFollow(String mode, String poet_id) {
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        // mode is follow_status, follow or unfollow in the calls shown, and the same handler
        // serves all three.
        service.send_follower(header, user_id, poet_id, mode).enqueue(new Callback<Send_Number_follower>() {
            @Override
            public void onResponse(Call<Send_Number_follower> call, Response<Send_Number_follower> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only the exact messages Followed and UnFollowed switch the buttons, and any
                    // other message leaves them as they are. A reply marked successful still
                    // refreshes the follower count.
                    switch (response.body().getMessgae()) {
                        case "Followed":
                            btn_follow.setVisibility(View.GONE);
                            btn_unfollow.setVisibility(View.VISIBLE);
                            break;
                        case "UnFollowed":
                            btn_follow.setVisibility(View.VISIBLE);
                            btn_unfollow.setVisibility(View.GONE);
                            break;
                    }
                    if (response.body().isSuccess()) {
                        countFollow.setText(String.valueOf(response.body().getFollowers()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Send_Number_follower> call, Throwable t) {
            }
        });
    }

    public void showPopup(String profile, String namePoet, int countFollow, int countSabk, int countPoem, String poet_id) {
        // A new Dialog is built on every call, and the adapter's popup fields are pointed at its
        // views, so earlier dialogs no longer receive follow updates.
        Dialog poetDialog = new Dialog(context);
        poetDialog.setContentView(R.layout.layout_popup_poet);
        btn_unfollow = poetDialog.findViewById(R.id.btn_unfollow);
        btn_follow = poetDialog.findViewById(R.id.btn_follow);
        this.countFollow = poetDialog.findViewById(R.id.count_follower_popup);
        // The count starts from the poem's stored followers value and is replaced when a follow
        // reply reports success.
        this.countFollow.setText(String.valueOf(countFollow));
        ((TextView) poetDialog.findViewById(R.id.count_poems_popup)).setText(String.valueOf(countPoem));
        ((TextView) poetDialog.findViewById(R.id.count_sabk)).setText(String.valueOf(countSabk));
        ((TextView) poetDialog.findViewById(R.id.name_poet_popup)).setText(namePoet);
        Picasso.get().load("https://poems.example/" + profile).fit().into((ImageView) poetDialog.findViewById(R.id.img_poet_popup));
        poetDialog.findViewById(R.id.txt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poetDialog.dismiss();
            }
        });

        // The buttons are flipped at once; the server's reply sets them again when it arrives.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequestFollow("follow", poet_id);
                btn_follow.setVisibility(View.GONE);
                btn_unfollow.setVisibility(View.VISIBLE);
            }
        });
        btn_unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendRequestFollow("unfollow", poet_id);
                btn_follow.setVisibility(View.VISIBLE);
                btn_unfollow.setVisibility(View.GONE);
            }
        });
        poetDialog.findViewById(R.id.btn_poems).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poet's poem list in RecyclerPoem with mode and mode_sher set to poet,
                // and gid and catid set to "0".
                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("poet_id", poet_id);
                intent.putExtra("mode", "poet");
                intent.putExtra("mode_sher", "poet");
                intent.putExtra("gid", "0");
                intent.putExtra("catid", "0");
                view.getContext().startActivity(intent);
            }
        });
        // The window background is made transparent, so only the layout's own drawing shows.
        poetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        poetDialog.show();
    }

    /**
     * Looks up each row view once when the holder is created, so every bind reuses the references.
     */
    public class PoemsVH extends RecyclerView.ViewHolder {
        RoundedImageView imgPoet;
        TextView namePoet, namePoem, count_view, count_like;
        ImageView play, like;
        ConstraintLayout constraintLayout;
        AVLoadingIndicatorView progressbar;

        public PoemsVH(@NonNull View itemView) {
            super(itemView);
            imgPoet = itemView.findViewById(R.id.img_rec_teacher);
            namePoet = itemView.findViewById(R.id.txt_poetName);
            namePoem = itemView.findViewById(R.id.txt_poem);
            play = itemView.findViewById(R.id.play_rec);
            like = itemView.findViewById(R.id.like_rec);
            count_view = itemView.findViewById(R.id.count_rec_view);
            count_like = itemView.findViewById(R.id.count_rec_like);
            constraintLayout = itemView.findViewById(R.id.lnr_recc);
            progressbar = itemView.findViewById(R.id.progress_recPoem);
        }
    }
}
