/*
 * Binds a list of poem models to rows that show the poet picture, the title, the poet name and a
 * view count, and lets each row play the poem's audio, open the poem screen or open a poet popup.
 * All rows share one MediaPlayer, handed in by the caller. The fields playing_status,
 * playing_position and old_holder record which row owns that player across binds and taps.
 * showPopup fills the button and counter fields that the response in sendRequestFollow later
 * updates. A guide bubble shown once is tied to a shared-preferences flag, and that flag decides
 * whether tapping a row opens the poem at once.
 */
package com.ixranix.ixranix_universal.PoemsManagment.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.elconfidencial.bubbleshowcase.BubbleShowCase;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseListener;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.PoemsManageModel;
import com.ixranix.ixranix_universal.Model.Send_Number_follower;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.ShowPoem;
import com.ixranix.ixranix_universal.ShowRawPoem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PoemsDivAdapter extends RecyclerView.Adapter<PoemsDivAdapter.PoemsDivVH> {
    private String id, gid, catid, mode, body, body_response, audio_url, sabk, poet_name, title, sectionid, sname, cname, image_path, poet_id;
    private String state, image_pop, user_id, connection, connection_mode, profile_pic;
    private MediaPlayer mediaPlayer;
    /**
     * playing_status codes: 0 means nothing is loaded (at start, or after the audio ends), 1
     * playing, 2 paused, 3 audio for a different row is being prepared. playing_position is the
     * row that owns the player, and old_playing_position is the row that owned it before the last
     * switch.
     */
    private Integer playing_status = 0, playing_position = 0, old_playing_position = 0;
    private Button btn_unfollow, btn_follow, btn_poems;
    TextView close, close_div, close_jalase;
    ImageView img_poet;
    TextView namePoet, countFollow, countPoems, countsabks;
    int followers, sabkNum, poemNum, countComment;
    private Button btnAdd_div, btnAdd_jalase;
    /**
     * These dialogs are created again on every bind, so a popup opened from any row uses the
     * dialog built by the most recently bound row.
     */
    private BottomSheetDialog bottomSheetDialog, jalaseDialog;
    private Dialog poetDialog;
    /**
     * old_holder is the holder whose play icon was set last, so its icon can go back to play when
     * another row takes the player.
     */
    PoemsDivVH old_holder, old_holderimage;
    Uri uri;
    int hits;
    int total_fav;
    BubbleShowCaseBuilder builder;
    /**
     * flag_showcase1 becomes 1 once the guide is closed in any way during the life of this
     * adapter. Together with the stored preference it decides whether tapping a row navigates
     * straight away.
     */
    public int flag = 1;
    public int flag_showcase1 = 0;

    /**
     * Text shown as the description of the guide bubble when a row is tapped.
     */
    String txt_desc = "با فشار دادن بر روی این قسمت می توانید شعر را به صورت کامل مشاهده نمایید . همچنین با ضربه زدن روی عکس شاعر می توانید مشخصات شاعر را ببینید. همچنین در اشعار جلسه قسمت  مدیریت جلسات می توانید با نگه داشتن روی شعر، شعر های خود را جابجا نمایید.";
    /**
     * Holds the mode of the last follow request. Its starting value is the text "null", not a null
     * reference.
     */
    String mode_follow = "null";
    List<PoemsManageModel> poemsList;
    Context context;
    Cue cue;

    /**
     * The list is kept by reference, not copied, so clear and removeItem change the caller's list
     * as well. The MediaPlayer is the caller's instance and is shared by every row.
     */
    public PoemsDivAdapter(List<PoemsManageModel> poemsList, Context context, String catid, String gid, String poet_id, String mode, MediaPlayer mediaPlayer, String connection_mode, String user_id, int followers, int sabkNum, int poemNum, int countComment) {
        this.poemsList = poemsList;
        this.context = context;
        this.catid = catid;
        this.gid = gid;
        this.poet_id = poet_id;
        this.mode = mode;
        this.user_id = user_id;
        this.mediaPlayer = mediaPlayer;
        this.connection_mode = connection_mode;
        this.followers = followers;
        this.sabkNum = sabkNum;
        this.poemNum = poemNum;
        this.countComment = countComment;
    }

    @NonNull
    @Override
    public PoemsDivVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rec_poem_manage, parent, false);
        return new PoemsDivVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PoemsDivVH holder, final int position) {
        // A new Cue and three new dialogs are built on every bind and stored in shared fields,
        // replacing those from the previous bind.
        cue = new Cue();
        poetDialog = new Dialog(context);
        jalaseDialog = new BottomSheetDialog(context);
        bottomSheetDialog = new BottomSheetDialog(context);
        final PoemsManageModel poems = poemsList.get(position);
        final String sabk = poems.getSabk();
        String title = poems.getTitle();
        String poet_from = poems.getPoet_name();
        final int hits = poems.getHits();
        profile_pic = poems.getProfile();

        // The int is joined to "" to make text, because setText(int) would treat the number as a
        // string resource id.
        holder.count_view.setText(hits + "");

        // A name equal to the literal text "null" is shown as blank.
        if (poet_from != null && poet_from.compareTo("null") == 0) {
            poet_from = "";
        }
        // The raw model name is tested here, not poet_from. A name longer than four characters is
        // added after an asterisk, so title "Night" with poet "Saadi2" gives "Night*Saadi2". The
        // literal "null" has four characters, so it is never added.
        if (poems.getPoet_name() != null) {
            if (poems.getPoet_name().length() > 4) {
                title += "*" + poems.getPoet_name();
            }
        }

        // A null path or one shorter than eight characters falls back to a logo path on the same
        // host, so every row loads some image.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        image_path = "https://poetry-portal.example/" + profile_pic;
        uri = Uri.parse(image_path);

        Picasso.get().load(uri).fit().into(holder.imgPoet);
        holder.namePoem.setText(title);
        holder.namePoet.setText(poet_from);

        holder.namePoem.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));
        holder.namePoet.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));

        // Audio is offered only when sabk is longer than ten characters. Shorter values hide the
        // button but keep its space (INVISIBLE, not GONE). A recycled row takes its icon from the
        // shared state: it shows pause only when it owns the player and the status is not 0.
        if (sabk != null && sabk.length() > 10) {
            holder.play.setVisibility(View.VISIBLE);
            if (playing_position == position && playing_status != 0) {
                holder.play.setImageResource(R.drawable.icon_pause);
            } else {
                holder.play.setImageResource(R.drawable.icon_play);
            }

        } else {
            holder.play.setVisibility(View.INVISIBLE);
        }
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote URL is used unless a file with the same name is found on the device,
                // in which case the local path under external storage is used.
                if (!check_sabk_exist(sabk)) {
                    audio_url = "https://poetry-portal.example/" + sabk;
                } else {
                    audio_url = Environment.getExternalStorageDirectory() + "/Emam8/audio/" + get_file_name(sabk);
                }
                try {
                    // First tap, or the first since the audio ended: this only loads and prepares
                    // the audio. Playback starts in the OnPreparedListener set below.
                    if (playing_status == 0) {
                        // reset puts the player back in the idle state, the only state in which
                        // MediaPlayer accepts a new data source.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, Uri.parse(audio_url));

                        // Streamed audio is prepared asynchronously so the network fetch does not
                        // block the UI thread. A local file is prepared synchronously.
                        if (!check_sabk_exist(sabk)) {
                            mediaPlayer.prepareAsync();
                        } else {
                            mediaPlayer.prepare();
                        }
                        // After this block the status is still 0, so neither toggle branch below
                        // matches. playing_position now equals position, so the switch block is
                        // skipped too.
                        playing_position = position;
                        old_playing_position = position;
                        old_holder = holder;
                    }
                    // A tap on the row that owns the player toggles it: paused (2) resumes and
                    // becomes 1, playing (1) pauses and becomes 2. In the resume branch old_holder
                    // and holder are the same object, so the icon ends as pause.
                    if (playing_status == 2 && (position == playing_position)) {//pause
                        mediaPlayer.start();
                        playing_status = 1;
                        old_holder = holder;
                        old_holder.play.setImageResource(R.drawable.icon_play);
                        holder.play.setImageResource(R.drawable.icon_pause);
                    } else if (playing_status == 1 && mediaPlayer.isPlaying() && (position == playing_position)) {//playing
                        mediaPlayer.pause();
                        playing_status = 2;
                        old_holder = holder;
                        holder.play.setImageResource(R.drawable.icon_play);
                    }
                    // A tap on another row while the status is 1, 2 or 3. Trace: row 2 is playing
                    // and row 5 is tapped. old_playing_position becomes 2, playing_position
                    // becomes 5, row 2's holder goes back to the play icon, and the player is
                    // stopped, reset and loaded with row 5's audio.
                    if (playing_position != position) {
                        old_playing_position = playing_position;
                        playing_position = position;
                        change_play_pause_Image(holder, old_playing_position);
                        old_holder.play.setImageResource(R.drawable.icon_play);
                        old_holder = holder;

                        // stop followed by reset returns the player to idle so the next
                        // setDataSource is accepted.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        try {
                            mediaPlayer.setDataSource(context, Uri.parse(audio_url));

                            if (!check_sabk_exist(sabk)) {
                                mediaPlayer.prepareAsync();
                            } else {
                                mediaPlayer.prepare();
                            }
                            // Status 3 matches neither toggle branch, so taps on this row while it
                            // prepares do nothing until the prepared listener sets 1.
                            playing_status = 3;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // At the end of the audio the player is reset and the status goes back to 0,
                    // so the next tap loads and plays it again.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.reset();
                            playing_status = 0;
                            holder.play.setImageResource(R.drawable.icon_play);
                        }
                    });
                    // Both listeners are set again on every tap and replace the earlier ones, so
                    // they always update the holder of the most recent tap. When prepared, a
                    // player that is not yet playing is started, and the status becomes 1 with the
                    // pause icon shown.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mp.isPlaying()) {
                                mp.pause();
                                playing_status = 2;
                                holder.play.setImageResource(R.drawable.icon_play);

                            } else {
                                mp.start();
                                playing_status = 1;
                                holder.play.setImageResource(R.drawable.icon_pause);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a guide bubble aimed at the tapped row. showOnce with a fixed id
                // lets the library display it only the first time.
                builder = new BubbleShowCaseBuilder((Activity) context)
                        .title("راهنما")
                        .description(txt_desc)
                        .titleTextSize(18)
                        .descriptionTextSize(16)
                        .showOnce("BUBBLE_SHOW_CASE_ID")
                        .listener(new BubbleShowCaseListener() {
                            @Override
                            public void onTargetClick(BubbleShowCase bubbleShowCase) {
                                // Tapping the highlighted row marks the guide seen, both in memory
                                // and in preferences, and then opens the poem.
                                flag_showcase1 = 1;
                                savePrefData();
                                String poem_sabk = poems.getSabk();
                                // Same split as the play button: audio-bearing poems open
                                // ShowPoem, the rest open ShowRawPoem. This path sends no "body"
                                // extra, so the screen loads the text by article_id.
                                if (poem_sabk != null && poem_sabk.length() > 10) {
                                    Intent intent = new Intent(context, ShowPoem.class);
                                    intent.putExtra("sabk", poems.getSabk());
                                    intent.putExtra("article_id", poems.getArticleId());
                                    intent.putExtra("state", poems.getState());
                                    intent.putExtra("poet", poems.getPoet_name());
                                    intent.putExtra("title", poems.getTitle());
                                    intent.putExtra("connection_mode", connection_mode);
                                    intent.putExtra("profile_pic", poems.getProfile());
                                    intent.putExtra("count_comment", poems.getCount_comment());
                                    Animatoo.animateSwipeRight(context);
                                    context.startActivity(intent);
                                } else {

                                    Intent intent = new Intent(context, ShowRawPoem.class);
                                    intent.putExtra("article_id", poems.getArticleId());
                                    intent.putExtra("state", poems.getState());
                                    intent.putExtra("poet", poems.getPoet_name());
                                    intent.putExtra("title", poems.getTitle());
                                    intent.putExtra("connection_mode", connection_mode);
                                    intent.putExtra("profile_pic", poems.getProfile());
                                    intent.putExtra("count_comment", poems.getCount_comment());
                                    Animatoo.animateSwipeRight(context);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onCloseActionImageClick(BubbleShowCase bubbleShowCase) {
                                flag_showcase1 = 1;
                                savePrefData();
                            }

                            @Override
                            public void onBackgroundDimClick(BubbleShowCase bubbleShowCase) {
                                // The guide is shown only once, so leaving it this way marks it
                                // seen too.
                                flag_showcase1 = 1;
                                savePrefData();
                            }

                            @Override
                            public void onBubbleClick(BubbleShowCase bubbleShowCase) {
                            }
                        })
                        .targetView(v); // View to point out
                builder.show();
                // On the very first tap both values are 0, so only the bubble appears and
                // navigation waits for its target click. On later taps the poem opens at once, and
                // its text is also passed as "body".
                if (flag_showcase1 == 1 || isrestorePrefe() == 1) {
                    String poem_sabk = poems.getSabk();
                    if (poem_sabk != null && poem_sabk.length() > 10) {
                        Intent intent = new Intent(context, ShowPoem.class);
                        intent.putExtra("sabk", poems.getSabk());
                        intent.putExtra("article_id", poems.getArticleId());
                        intent.putExtra("state", poems.getState());
                        intent.putExtra("poet", poems.getPoet_name());
                        intent.putExtra("title", poems.getTitle());
                        intent.putExtra("body", poems.getBody());
                        intent.putExtra("connection_mode", connection_mode);
                        intent.putExtra("profile_pic", poems.getProfile());
                        intent.putExtra("count_comment", poems.getCount_comment());
                        Animatoo.animateSwipeRight(context);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ShowRawPoem.class);
                        intent.putExtra("article_id", poems.getArticleId());
                        intent.putExtra("state", poems.getState());
                        intent.putExtra("poet", poems.getPoet_name());
                        intent.putExtra("title", poems.getTitle());
                        intent.putExtra("body", poems.getBody());
                        intent.putExtra("connection_mode", connection_mode);
                        intent.putExtra("profile_pic", poems.getProfile());
                        intent.putExtra("count_comment", poems.getCount_comment());
                        Animatoo.animateSwipeRight(context);
                        context.startActivity(intent);
                    }
                }
            }
        });

        // The follow-status request is sent before the popup is built. Retrofit delivers the
        // response on the main thread after this handler returns, so the popup's button and
        // counter fields already exist when the response updates them. The popup starts with 0
        // followers and 0 audio count, and the poem's hits appear in the poem-count field.
        holder.imgPoet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_follow = "follow_status";
                sendRequestFollow(mode_follow, poems.getPoetId());
                showPopup(poems.getProfile(), poems.getPoet_name(), 0, 0, poems.getHits(), poems.getPoetId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row for each model in the shared list.
        return poemsList.size();
    }

    /**
     * The position argument is not read. Only the given holder's icon is set back to play.
     */
    private void change_play_pause_Image(PoemsDivVH holder, int position) {
        holder.play.setImageResource(R.drawable.icon_play);
    }

    /**
     * Returns the text after the last slash, so "audio/x/a.mp3" gives "a.mp3". With no slash,
     * lastIndexOf returns -1, the start becomes 0, and the whole string comes back.
     */
    private String get_file_name(String url) {
        return url.substring(url.lastIndexOf('/') + 1, url.length());
    }

    // true when the audio file is already stored on the device
    private boolean check_sabk_exist(String sabk_url) {
        String file_name = get_file_name(sabk_url);

        // mkdir creates only the last folder level of this path.
        File dir_poem = new File(Environment.getDataDirectory() + "/Ixranix_apps/audio/");

        if (!dir_poem.exists()) {
            dir_poem.mkdir();
        }

        // The result depends only on whether a file with exactly this name exists at this fixed
        // path.
        String audio_path = "/sdcard/Emam8/audio/" + file_name;
        File file = new File(audio_path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    // sends a follow, unfollow or status request for a poet and updates the popup
    private void sendRequestFollow(String mode, String poet_id) {
        // A new Retrofit instance and service are built on every call. The request carries a
        // content-type header map plus the user id, the poet id and the mode.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://poetry-portal.example/api/poetry_apps/poetry_universal/").addConverterFactory(GsonConverterFactory.create()).build();

        RetroService service = retrofit.create(RetroService.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json");
        Call<Send_Number_follower> call = service.send_follower(map, user_id, poet_id, mode);
        call.enqueue(new Callback<Send_Number_follower>() {
            @Override
            public void onResponse(Call<Send_Number_follower> call, Response<Send_Number_follower> response) {
                // Only successful responses with a body are handled. Failures and error codes
                // leave the popup as it is.
                if (response.isSuccessful() && response.body() != null) {
                    boolean success = response.body().isSuccess();
                    String message = response.body().getMessgae();
                    int follower_count = response.body().getFollowers();
                    // "Followed" and "UnFollowed" set the buttons, and any other message leaves
                    // them alone. The follower count is replaced only when the success flag is
                    // true.
                    switch (message) {
                        case "Followed":
                            btn_follow.setVisibility(View.GONE);
                            btn_unfollow.setVisibility(View.VISIBLE);
                            break;

                        case "UnFollowed":
                            btn_follow.setVisibility(View.VISIBLE);
                            btn_unfollow.setVisibility(View.GONE);
                            break;
                    }
                    if (success) {
                        // Drops any pending input-method composing span before the text is
                        // replaced.
                        countFollow.clearComposingText();
                        countFollow.setText(String.valueOf(follower_count));
                    }
                }
            }

            @Override
            public void onFailure(Call<Send_Number_follower> call, Throwable t) {
            }
        });
    }

    // shows the poet info popup
    public void showPopup(String profile_pic, final String poet_name, int follower, int sabk_count, int total_like, final String poet_id) {
        // setContentView inflates the layout again on each call, so the lookups below rebind the
        // fields to the new views and listeners.
        poetDialog.setContentView(R.layout.layout_popup_poet);

        close = poetDialog.findViewById(R.id.txt_close);
        btn_unfollow = poetDialog.findViewById(R.id.btn_unfollow);
        btn_follow = poetDialog.findViewById(R.id.btn_follow);
        btn_poems = poetDialog.findViewById(R.id.btn_poems);
        img_poet = poetDialog.findViewById(R.id.img_poet_popup);
        namePoet = poetDialog.findViewById(R.id.name_poet_popup);
        countFollow = poetDialog.findViewById(R.id.count_follower_popup);
        countPoems = poetDialog.findViewById(R.id.count_poems_popup);
        countsabks = poetDialog.findViewById(R.id.count_sabk);

        // The same fallback rule as the rows: a path shorter than eight characters is replaced by
        // the logo path.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        String image_path = "https://poetry-portal.example/" + profile_pic;

        // Follower and audio counts are shown as passed in. The poem-count field shows total_like.
        countFollow.setText(String.valueOf(follower));
        countPoems.setText(String.valueOf(total_like));
        countsabks.setText(String.valueOf(sabk_count));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poetDialog.dismiss();
            }
        });

        Picasso.get().load(image_path).fit().into(img_poet);

        namePoet.setText(poet_name);

        // The buttons flip at once, without waiting for the server. The response's message then
        // sets them again.
        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_follow = "follow";
                sendRequestFollow("follow", poet_id);
                btn_follow.setVisibility(View.GONE);
                btn_unfollow.setVisibility(View.VISIBLE);
            }
        });

        btn_unfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode_follow = "unfollow";
                sendRequestFollow("unfollow", poet_id);
                btn_follow.setVisibility(View.VISIBLE);
                btn_unfollow.setVisibility(View.GONE);
            }
        });

        // Opens the poet's poem list in poet mode, with group and category ids both set to "0". It
        // starts from the tapped view's context.
        btn_poems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("poet_id", poet_id);
                intent.putExtra("mode", "poet");
                intent.putExtra("mode_sher", "poet");
                intent.putExtra("gid", "0");
                intent.putExtra("catid", "0");
                v.getContext().startActivity(intent);
            }
        });

        // A transparent window background means only the popup layout itself is drawn, not the
        // default dialog frame.
        poetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        poetDialog.show();
    }

    /**
     * Stores 1 under "flag_showcase1" in "myPrefs", which isrestorePrefe reads. apply writes to
     * disk in the background.
     */
    private void savePrefData() {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("myPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("flag_showcase1", 1);
        editor.apply();
    }

    /**
     * Removing index 0 size times empties the list, followed by one range notification. An empty
     * list changes nothing and sends no notification.
     */
    public void clear() {
        int size = poemsList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                poemsList.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Returns the stored guide flag: 1 once the guide has been closed in any way, and 0 if nothing
     * was ever saved.
     */
    private int isrestorePrefe() {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("myPrefs",
                Context.MODE_PRIVATE);
        return pref.getInt("flag_showcase1", 0);
    }

    /**
     * The position must be within the list, or List.remove throws IndexOutOfBoundsException.
     * notifyItemRemoved lets RecyclerView animate the removal and shift the rows below.
     */
    public void removeItem(int position) {
        poemsList.remove(position);
        notifyItemRemoved(position);
    }

    public class PoemsDivVH extends RecyclerView.ViewHolder {
        RoundedImageView imgPoet;
        TextView namePoet, namePoem, count_view, count_like;
        ImageView play;
        ConstraintLayout constraintLayout;
        LinearLayout linearLayout;

        /**
         * Looks up the row views once per inflated layout so that each bind reuses them.
         */
        public PoemsDivVH(@NonNull View itemView) {
            super(itemView);

            imgPoet = itemView.findViewById(R.id.img_rec_teacher);
            namePoet = itemView.findViewById(R.id.txt_poetName);
            namePoem = itemView.findViewById(R.id.txt_poem);
            play = itemView.findViewById(R.id.play_rec);
            count_view = itemView.findViewById(R.id.count_rec_view);
            linearLayout = itemView.findViewById(R.id.lnr_recc_manage);
        }
    }
}
