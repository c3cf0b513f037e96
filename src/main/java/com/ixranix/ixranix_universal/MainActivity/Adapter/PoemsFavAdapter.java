/*
 * Shows the user's favorite poems in a RecyclerView and handles the taps on each row.
 * onBindViewHolder fills a row from a Poems item and sets up four listeners. The heart removes the
 * row and passes it to load_data, which fetches the poem, deletes it from the local Database and
 * then tells the server through setDataFav. The play button drives one MediaPlayer that all rows
 * share, the row itself opens ShowPoem or ShowRawPoem, and the poet picture asks for the follow
 * state through sendRequestFollow and opens showPopup. Playback state is kept in adapter fields,
 * so every row reads and changes the same values, and Retrofit answers update the views or the
 * list later.
 */
package com.ixranix.ixranix_universal.MainActivity.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentFavPoems;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.Poem_Fav;
import com.ixranix.ixranix_universal.Model.Poem_retro;
import com.ixranix.ixranix_universal.Model.Poems;
import com.ixranix.ixranix_universal.Model.Send_Number_follower;
import com.ixranix.ixranix_universal.Model.SpinnerDivModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.RecyclerPoem;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.ShowPoem;
import com.ixranix.ixranix_universal.ShowRawPoem;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The adapter keeps the caller's poemsList reference and does not copy it, so removeItem, clear
 * and the failure path of load_data change the caller's list in place.
 */
public class PoemsFavAdapter extends RecyclerView.Adapter<PoemsFavAdapter.PoemsFavVH> {
    Cue cue;
    String txt_desc = "با فشار دادن بر روی این قسمت می توانید شعر را به صورت کامل مشاهده نمایید . همچنین با ضربه زدن روی عکس شاعر می توانید مشخصات شاعر را ببینید. همچنین در اشعار جلسه قسمت  مدیریت جلسات می توانید با نگه داشتن روی شعر، شعر های خود را جابجا نمایید.";
    BubbleShowCaseBuilder builder;
    /**
     * This class never assigns these fields. onBindViewHolder reads each row's values into locals
     * with the same names, and the ADD branch of load_data passes these fields.
     */
    int hits, total_fav;
    List<Poems> poemsList;
    Context context;
    /**
     * catid and poet_id start with the constructor's values, but every answer handled by load_data
     * overwrites them with the fetched poem's values. user_id goes into every server request.
     */
    private String catid, gid, poet_id, mode, user_id;
    private Button btn_follow, btn_unfollow, btn_poems;
    /**
     * These fields hold the poem that load_data fetched most recently, and its database write
     * reads them from here. If two answers arrive one after the other, the second overwrites the
     * first.
     */
    private String body;
    private String id;
    private String sabk;
    private String title;
    private String cname;
    private String sname;
    private String sectionid;
    private String state, poet_name;
    /**
     * setDataFav sets this to false on each call, and its callback sets it to true when the server
     * reports the string "true".
     */
    private boolean result_set_Fav;
    /**
     * The caller supplies this player and all rows share it. This class only starts, pauses,
     * stops, resets and re-sources it.
     */
    private MediaPlayer mediaPlayer;
    private String connection_mode;
    ImageView img_poet;
    TextView namePoet, countFollow, countPoems, countsabks;
    /**
     * Holds the last follow mode sent: "follow_status", "follow" or "unfollow".
     */
    String mode_follow = "null";
    /**
     * Each onBindViewHolder replaces this dialog, so showPopup uses the dialog from the row bound
     * most recently.
     */
    private Dialog poetDialog;
    TextView close;
    /**
     * Playback state of the shared player: 0 means no source is loaded (initially and after
     * completion), 1 playing, 2 paused, 3 switching to another row's source until onPrepared runs.
     */
    public Integer playing_status = 0;
    /**
     * Adapter position of the row that owns the current source. old_playing_position keeps the row
     * that owned it before the last switch.
     */
    public Integer playing_position = 0;
    public Integer old_playing_position = 0;
    ArrayList<SpinnerDivModel> arrayList = new ArrayList<>();
    ArrayAdapter<SpinnerDivModel> arrayAdapterDiv;
    HashMap<Integer, String> hashMap = new HashMap<>();
    ArrayList<String> arrayListString = new ArrayList<>();
    private String profile_pic;
    int followers, sabkNum, poemNum;
    public int flag = 0, flag_showcase1 = 0, flag_showcase3 = 0, likeIconFlag = 0;
    public boolean flag_showcase2 = false;
    /**
     * old_holder is the row whose icon shows the current track, so a switch can turn that row's
     * icon back to play. oldHolderProgress is the row whose spinner onPrepared hides.
     */
    PoemsFavVH old_holder, oldHolderProgress;
    private String audio_url;
    boolean result;

    /**
     * The constructor only stores its arguments. followers, sabkNum and poemNum are used solely in
     * the ADD database write, while the popup shows each poem's own counts.
     */
    public PoemsFavAdapter(List<Poems> poemsList, Context context,
                           String catid, String gid, String poet_id,
                           String mode, MediaPlayer mediaPlayer,
                           String connection_mode, String user_id,
                           int followers, int sabkNum, int poemNum) {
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
    }


    @NonNull
    @Override
    public PoemsFavAdapter.PoemsFavVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_rec_poem, viewGroup, false);
        return new PoemsFavAdapter.PoemsFavVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PoemsFavAdapter.PoemsFavVH holder, final int position) {
        // A new Cue and Dialog are made on every bind. The fields hold whichever were made last
        // when load_data's failure path or showPopup later uses them.
        cue = new Cue();
        poetDialog = new Dialog(context);

        final Poems poems = poemsList.get(position);
        final String poem_id = poems.getArticleId();
        final String sabk = poems.getSabk();
        final String state = poems.getState();
        final String poet_name = poems.getPoet_name();
        String title = poems.getTitle();
        String poet = poems.getPoet_name();
        int total_fav = poems.getTotalFav();
        int hits = poems.getHits();
        profile_pic = poems.getProfile();

        // The literal string "null" also means that there is no poet, so the name label is left
        // empty.
        if (poet != null && poet.compareTo("null") == 0) {
            poet = "";
        }
        // Poet names longer than four characters are appended to the title. For example, title "A"
        // with poet "Abcde" shows "A*Abcde", while a four-character name leaves the title
        // unchanged.
        if (poems.getPoet_name() != null && poems.getPoet_name().length() > 4) {
            title = title + "*" + poems.getPoet_name();
        }

        // A picture path that is null or shorter than eight characters is replaced by the logo
        // path. For example, "a.png" (5 characters) becomes
        // "images/icons/ixranix_logo_orange.png".
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";

        }
        // picture of this item, kept for its click listener
        final String poem_profile_pic = profile_pic;

        // The stored picture path is relative to the site root. image_path and uri are adapter
        // fields that are overwritten on each bind.
        image_path = "https://ixranix.com/" + profile_pic;

        uri = Uri.parse(image_path);
        // fit() makes Picasso scale the image to the view's measured size.
        Picasso.get().load(uri).fit().into(holder.imgPoet);
        holder.namePoem.setText(title);
        holder.namePoet.setText(poet);
        holder.count_view.setText(Integer.toString(hits));
        holder.count_like.setText(Integer.toString(total_fav));
        holder.namePoem.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));
        holder.namePoet.setAnimation(AnimationUtils.loadAnimation(context, R.anim.recycler_anim));


        // A sabk longer than ten characters counts as an audio path. The same test decides which
        // screen a row tap opens. INVISIBLE, unlike GONE, keeps the button's space in the layout.
        if (sabk != null && sabk.length() > 10) {

            holder.play.setVisibility(View.VISIBLE);
            // Row views are recycled, so every bind must set the icon again. Only the row at
            // playing_position shows pause, and it does so for any non-zero status.
            if (playing_position == position) {

                if (playing_status == 0) {
                    holder.play.setImageResource(R.drawable.icon_play);
                } else {
                    holder.play.setImageResource(R.drawable.icon_pause);

                }

            } else {
                holder.play.setImageResource(R.drawable.icon_play);

            }

        } else {
            holder.play.setVisibility(View.INVISIBLE);
        }

        // Every row in this list is a favorite, so the heart is always red.
        holder.like.setImageResource(R.drawable.icon_heartred);

        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                // A second tap while the row is being removed finds no position, and the first
                // tap already removes it.
                if (position == RecyclerView.NO_POSITION) return;
                // The row is removed before the request is sent; load_data puts it back if the
                // request fails.
                removeItem(position);
                // position is passed so that load_data can put the row back at that spot if the
                // request fails.
                load_data(poem_id, holder, "DELETE", poems, position);
                likeIconFlag = 1;
            }
        });


        // A recycled row view may still show a spinner from an earlier tap.
        holder.progressbar.hide();


        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag is a tap guard. It is set here and cleared only when a pause or resume
                // finishes or onPrepared starts playback, so taps on any row are ignored while a
                // source is being prepared.
                if (flag == 0) {
                    flag = 1;

                    //check file is exist
                    if (check_sabk_exist(sabk) == false) {
                        audio_url = "https://ixranix.com/" + sabk;
                    } else {

                        audio_url = Environment.getExternalStorageDirectory() + "/Emam8/audio/" + get_file_name(sabk);
                    }
                    // onPrepared and the resume and pause branches hide the spinner of this row.
                    oldHolderProgress = holder;
                    oldHolderProgress.progressbar.show();


                    try {
                        Log.d("playing_status", playing_status + " position= " + playing_position);

                        // Status 0 means no source is loaded, so this tapped row's audio is loaded
                        // and prepared here.
                        if (playing_status == 0) {
                            oldHolderProgress.progressbar.show();
                            mediaPlayer.setDataSource(context, Uri.parse(audio_url));
                            if (check_sabk_exist(sabk) == false) {
                                // A remote source is prepared asynchronously so the main thread
                                // does not wait for the network, while a local file is prepared
                                // synchronously.
                                mediaPlayer.prepareAsync();
                            } else {
                                mediaPlayer.prepare();
                            }
                            Log.d("play_pause ", "position=" + position + "  playing_status" + playing_status + " first condition");
                            // Recording this position makes the switch branch below see an equal
                            // position and skip it.
                            playing_position = position;
                            old_playing_position = position;
                            old_holder = holder;

                        }

                        // Resume: the same row was paused (status 2). For example, a tap on row 4
                        // while row 4 is paused calls start, sets status 1 and shows pause.
                        if (playing_status == 2 && position == playing_position) {

                            oldHolderProgress.progressbar.show();


                            Log.d("play_pause", "position=" + position + "  playing_status" + playing_status + " second condition");
                            mediaPlayer.start();

                            playing_status = 1;

                            old_holder = holder;
                            old_holder.play.setImageResource(R.drawable.icon_play);
                            holder.play.setImageResource(R.drawable.icon_pause);
                            oldHolderProgress.progressbar.hide();
                            flag = 0;


                        } else if (playing_status == 1 && mediaPlayer.isPlaying() && position == playing_position) {
                            // Pause: the same row is playing. This sets status 2 and clears flag
                            // so that the next tap resumes.
                            mediaPlayer.pause();
                            Log.d("paly_pause", "is_playing fourth condition");
                            playing_status = 2;
                            old_holder = holder;
                            holder.play.setImageResource(R.drawable.icon_play);

                            oldHolderProgress.progressbar.hide();


                            flag = 0;


                        }


                        // Switch: a different row was tapped. For example, with row 5 playing
                        // (status 1, playing_position 5), a tap on row 2 gives
                        // old_playing_position 5 and playing_position 2, turns row 5's icon back
                        // to play, reloads the player with row 2's audio and sets status 3.
                        if (playing_position != position) {
                            old_playing_position = playing_position;
                            playing_position = position;

                            oldHolderProgress.progressbar.show();
                            Log.d("play_pause", "position=" + position + "  playing_status" + playing_status + " third conditionold_position=>" + old_playing_position);

                            old_holder.play.setImageResource(R.drawable.icon_play);


                            holder.play.setImageResource(R.drawable.icon_play);


                            old_holder = holder;
                            // reset returns the player to Idle. MediaPlayer accepts setDataSource
                            // only in Idle and throws IllegalStateException in other states.
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            try {
                                mediaPlayer.setDataSource(context, Uri.parse(audio_url));
                                if (check_sabk_exist(sabk) == false) {
                                    mediaPlayer.prepareAsync();
                                } else {
                                    mediaPlayer.prepare();
                                }


                                // Status 3 lasts until onPrepared starts playback and sets 1.
                                playing_status = 3;


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The listeners are set again on every tap and replace the earlier ones,
                        // so holder in them refers to the row tapped last.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // If the player is already playing when preparation finishes, it
                                // is paused and status becomes 2. Otherwise playback starts,
                                // status becomes 1, and the spinner and the tap guard are cleared.
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    Log.d("paly_pause", "is_playing");
                                    playing_status = 2;
                                    holder.play.setImageResource(R.drawable.icon_play);


                                } else {
                                    mediaPlayer.start();
                                    Log.d("paly_pause", "is_pause");
                                    playing_status = 1;
                                    holder.play.setImageResource(R.drawable.icon_pause);


                                    oldHolderProgress.progressbar.hide();


                                    flag = 0;
                                }
                            }
                        });

                        // reset puts the player back in Idle and status 0 says so, so the next
                        // tap loads the source again with setDataSource.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mediaPlayer.reset();
                                playing_status = 0;
                                holder.play.setImageResource(R.drawable.icon_play);


                            }

                        });


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // A tap on the row opens the full poem, passing the item's fields and the picture path
        // after the fallback.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String sabk = poems.getSabk();
                // Rows with audio open ShowPoem, which also receives sabk. Other rows open
                // ShowRawPoem without it.
                if (sabk != null && sabk.length() > 10) {
                    Intent intent = new Intent(context, ShowPoem.class);
                    intent.putExtra("sabk", poems.getSabk());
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

                } else {
                    Intent intent = new Intent(context, ShowRawPoem.class);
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


            }
        });

        // The follow state is requested before showPopup runs. On Android, Retrofit delivers the
        // answer on the main thread after this handler returns, so by then showPopup has looked up
        // the buttons that the callback changes.
        holder.imgPoet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode_follow = "follow_status";
                sendRequestFollow(mode_follow, poems.getPoetId());
                showPopup(poems.getProfile(), poems.getPoet_name(), poems.getFollowers(), poems.getSabkNum(), poems.getPoemNum(), poems.getPoetId());
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per poem in the shared list.
        return poemsList.size();
    }

    /**
     * Looks up each row's views once per inflated view so that binds do not repeat findViewById.
     */
    public class PoemsFavVH extends RecyclerView.ViewHolder {

        RoundedImageView imgPoet;
        TextView namePoet, namePoem, count_view, count_like;
        ImageView play, like;
        RecyclerView recyclerPoem;
        ConstraintLayout constraintLayout;
        LinearLayout linearLayout;

        AVLoadingIndicatorView progressbar;

        public PoemsFavVH(@NonNull View itemView) {
            super(itemView);

            imgPoet = itemView.findViewById(R.id.img_rec_teacher);
            namePoet = itemView.findViewById(R.id.txt_poetName);
            namePoem = itemView.findViewById(R.id.txt_poem);
            play = itemView.findViewById(R.id.play_rec);
            like = itemView.findViewById(R.id.like_rec);
            count_view = itemView.findViewById(R.id.count_rec_view);
            count_like = itemView.findViewById(R.id.count_rec_like);
            constraintLayout = itemView.findViewById(R.id.lnr_recc);
            recyclerPoem = itemView.findViewById(R.id.rec_rec);
            progressbar = itemView.findViewById(R.id.progress_recPoem);
        }
    }


    /**
     * Fetches the poem's details and adds or deletes it in the local database according to mode
     * ("ADD" or "DELETE"). It then sends the same change to the server through setDataFav. Any
     * other mode skips the database step. Without an answer, the removed row poems goes back at
     * position and the user is told.
     */
    private void load_data(String poem_id, PoemsFavVH holder, String mode, Poems poems, int position) {

        // A new Retrofit instance is built on every call. Retrofit requires a base URL that ends
        // in "/", as this one does.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://ixranix.com/api/ixranix_apps/ixranix_universal/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        retrofit2.Call<Poem_retro> myCall = service.load_article_poem(header, poem_id, user_id, MainActivity.app_name, MainActivity.app_version, "json");
        myCall.enqueue(new Callback<Poem_retro>() {
            @Override
            public void onResponse(retrofit2.Call<Poem_retro> call, retrofit2.Response<Poem_retro> response) {
                try {
                    // A response without a body, for example from a non-2xx status, takes the
                    // onFailure path, so the removed row comes back.
                    if (response.body() != null) {
                        body = response.body().getBody();
                        id = response.body().getId();
                        sabk = response.body().getSabk();
                        title = response.body().getTitle();
                        cname = response.body().getCname();
                        catid = response.body().getCatid();
                        sname = response.body().getSname();
                        sectionid = response.body().getSectionid();
                        state = response.body().getState();
                        poet_id = response.body().getPoet_id();
                        poet_name = response.body().getPoet_name();

                    } else {
                        onFailure(call, null);
                        return;
                    }
                    // result is always true at this point, so the database step runs for every
                    // answer that has a body.
                    result = true;


                    //write into database
                    if (result) {
                        Database database = new Database(context);
                        database.writable();
                        database.open();

                        // Only "ADD" and "DELETE" change the database. The like listener passes
                        // "DELETE".
                        switch (mode) {
                            case "ADD":

                                // The ADD write uses the fetched fields together with the
                                // adapter's total_fav, hits, followers, sabkNum and poemNum
                                // fields, not the counts of the tapped row.
                                database.add_to_app_contents(id, title, body, sname, cname, catid, sectionid, state, sabk, poet_id, poet_name, "0", total_fav, hits,followers,sabkNum,poemNum);
                                database.add_fav(id);
                                database.close();
                                break;

                            case "DELETE":
                                database.del_fav(id);
                                database.close();
                                break;

                        }

                        database.close();


                    }

                    // The server is told only after the local database has changed.
                    result = setDataFav(mode, id, user_id, holder);


                } catch (JsonIOException e) {

                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<Poem_retro> call, Throwable t) {
                // Neither the local database nor the server was changed, so the row is shown again.
                int at = Math.min(position, poemsList.size());
                // For example, with three rows, removing the one at 2 leaves size 2, so at = 2 and
                // the row returns at the end. If another row was removed in the meantime and size
                // is 1, at = 1, which keeps add from throwing IndexOutOfBoundsException.
                poemsList.add(at, poems);
                notifyItemInserted(at);
                cue.cue(context, "failed");
            }

        });

    }

    /**
     * position is not used: the given row always gets the play icon.
     */
    private void change_play_pause_Image(PoemsFavAdapter.PoemsFavVH holder, int position) {
        holder.play.setImageResource(R.drawable.icon_play);
    }

    /**
     * Returns the text after the last "/". For example, "a/b/c.mp3" gives "c.mp3", and a path
     * without "/" gives lastIndexOf -1, so the whole string is returned.
     */
    private String get_file_name(String path) {
        return path.substring(path.lastIndexOf("/") + 1, path.length());
    }

    /**
     * Reports whether the file named by the last segment of url exists under /sdcard/Ixranix/audio.
     * It also creates the audio folder under the data directory if it is missing. mkdir creates
     * only the last level.
     */
    private boolean check_sabk_exist(String url) {
        // The file name from the sabk path is the only part used in the existence test below.
        String fileName = get_file_name(url);
        File rootPath = new File(Environment.getDataDirectory() + "/Ixranix_apps/audio/");
        if (!rootPath.exists()) {
            rootPath.mkdir();
        }

        String path = Environment.getExternalStoragePublicDirectory(Environment.getDataDirectory().getAbsolutePath().toString() + "/sdcard/Emam8/audio") + "/" + fileName;

        String path_ = "/sdcard/Emam8/audio/" + fileName;

        // Only this fixed sdcard path is tested. path above it is built but not checked.
        File file = new File(path_);
        if (file.exists()) {
            Log.d("File_exist :", "exist file " + path_);
            return true;
        } else {
            Log.d("File_exist ", "not file exist" + path_);

        }
        return false;
    }

    /**
     * Builds its own Retrofit instance and sends fav_article for "ADD" or del_fav_article for
     * "DELETE". Any other mode sends nothing. Its callbacks set result_set_Fav when the server's
     * success field equals "true", and on ADD they also turn the heart red.
     */
    private Boolean setDataFav(String mode, String id, String user_id, PoemsFavAdapter.PoemsFavVH holder) {
        result_set_Fav = false;
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://ixranix.com/api/ixranix_apps/ixranix_universal/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        switch (mode) {
            case "ADD":
                retrofit2.Call<Poem_Fav> myCallFav = service.fav_article(header, id, user_id, "ADD", MainActivity.app_name, MainActivity.app_version, "json");
                myCallFav.enqueue(new Callback<Poem_Fav>() {
                    @Override
                    public void onResponse(retrofit2.Call<Poem_Fav> call, Response<Poem_Fav> response) {
                        FragmentFavPoems fragmentFavPoems = new FragmentFavPoems(context);
                        if (response.body() != null) {
                            String success = response.body().getSuccess();
                            if (success.compareTo("true") == 0) {
                                holder.like.setImageResource(R.drawable.icon_heartred);
                                result_set_Fav = true;
                            }
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<Poem_Fav> call, Throwable t) {

                    }
                });

                break;

            case "DELETE":
                Log.d("Fav", "Start Removing ...");
                retrofit2.Call<Poem_Fav> myCallRemoveFav = service.del_fav_article(header, id, user_id, "DELETE", MainActivity.app_name, MainActivity.app_version, "json");
                myCallRemoveFav.enqueue(new Callback<Poem_Fav>() {
                    @Override
                    public void onResponse(retrofit2.Call<Poem_Fav> call, Response<Poem_Fav> response) {
                        if (response.body() != null) {
                            String success = response.body().getSuccess();
                            if (success.compareTo("true") == 0) {
                                result_set_Fav = true;
                            }
                        }

                    }

                    @Override
                    public void onFailure(retrofit2.Call<Poem_Fav> call, Throwable t) {

                    }
                });

                break;
        }
        return result_set_Fav;
    }

    public void clear() {
        // The size is read first because the loop shrinks the list. For example, size 3 removes
        // index 0 three times and then notifies the range 0 to 2. An empty list sends no
        // notification.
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

        // Sends the user, the poet and the mode to send_follower. The answer updates the popup's
        // buttons and its follower count.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://ixranix.com/api/ixranix_apps/ixranix_universal/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        retrofit2.Call<Send_Number_follower> myCall = service.send_follower(header, user_id, poet_id, mode);
        myCall.enqueue(new Callback<Send_Number_follower>() {
            @Override
            public void onResponse(retrofit2.Call<Send_Number_follower> call, Response<Send_Number_follower> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Boolean status = response.body().isSuccess();
                    String message = response.body().getMessgae();
                    int count_follower = response.body().getFollowers();

                    // "Followed" and "UnFollowed" set the two buttons. Any other message leaves
                    // them as they are.
                    switch (message) {

                        case "Followed":
                            //btn is_follow mode
                            btn_follow.setVisibility(View.GONE);
                            btn_unfollow.setVisibility(View.VISIBLE);
                            break;

                        case "UnFollowed":
                            //btn is_unFollow mode
                            btn_follow.setVisibility(View.VISIBLE);
                            btn_unfollow.setVisibility(View.GONE);
                            break;
                    }


                    // The count is shown only when the server reports success. It is written to
                    // the popup's count field, not to the countFollow parameter of showPopup.
                    if (status) {
                        countFollow.clearComposingText();
                        countFollow.setText(String.valueOf(count_follower));
                    }
                }

            }

            @Override
            public void onFailure(retrofit2.Call<Send_Number_follower> call, Throwable t) {

            }
        });
    }


    /**
     * Sets the content view again on each call so that the lookups find fresh views. The
     * parameters namePoet and countFollow hide the fields with the same names, which is why the
     * view fields use this.
     */
    public void showPopup(String profile, String namePoet, int countFollow, int countSabk, int countPoem, String poet_id) {


        poetDialog.setContentView(R.layout.layout_popup_poet);
        close = poetDialog.findViewById(R.id.txt_close);


        btn_unfollow = poetDialog.findViewById(R.id.btn_unfollow);
        btn_follow = poetDialog.findViewById(R.id.btn_follow);
        btn_poems = poetDialog.findViewById(R.id.btn_poems);
        img_poet = poetDialog.findViewById(R.id.img_poet_popup);
        this.namePoet = poetDialog.findViewById(R.id.name_poet_popup);
        this.countFollow = poetDialog.findViewById(R.id.count_follower_popup);
        this.countPoems = poetDialog.findViewById(R.id.count_poems_popup);
        this.countsabks = poetDialog.findViewById(R.id.count_sabk);


        // Uses the same fallback rule for the picture as onBindViewHolder.
        if (profile == null || profile.length() < 8) {
            profile = "images/icons/ixranix_logo_orange.png";
        }

        // convert url source
        String source = "https://ixranix.com/" + profile;
        // set data into fields
        this.countFollow.setText(String.valueOf(countFollow));
        this.countPoems.setText(String.valueOf(countPoem));
        this.countsabks.setText(String.valueOf(countSabk));

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poetDialog.dismiss();
            }
        });

        Picasso.get().load(source).fit().into(img_poet);
        this.namePoet.setText(namePoet);

        btn_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mode_follow = "follow";
                sendRequestFollow("follow", poet_id);
                // The buttons change at once. When the server answers, its message sets them
                // again.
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
                Intent intent = new Intent(context, RecyclerPoem.class);
                intent.putExtra("poet_id", poet_id);
                intent.putExtra("mode", "poet");
                intent.putExtra("mode_sher", "poet");
                intent.putExtra("gid", "0");
                intent.putExtra("catid", "0");
                // The poet's list opens in RecyclerPoem in "poet" mode, with gid and catid set to
                // "0".
                view.getContext().startActivity(intent);

            }
        });
        // Replaces the dialog window's default background with a transparent one, so only the
        // layout's own drawing shows.
        poetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));

        //Display dialog
        poetDialog.show();
    }


    private void savePrefData() {
        // Uses the application context's "myPrefs" file. apply writes in the background and does
        // not wait for the write to finish.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("flag_showcase1", 1);
        editor.apply();

    }

    private int isrestorePrefe() {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // Returns 0 until savePrefData has stored 1 under "flag_showcase1".
        return prefs.getInt("flag_showcase1", 0);
    }

    private String image_path;
    Uri uri;

    /**
     * notifyItemRemoved shifts the positions of later rows, so getAdapterPosition in their like
     * listeners reports the new index.
     */
    public void removeItem(int position) {
        poemsList.remove(position);
        notifyItemRemoved(position);
    }

}
