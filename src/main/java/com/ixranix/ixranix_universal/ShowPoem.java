/*
 * Displays one poem from the launching intent's extras and takes the text from the server only
 * when the intent carries none. The theme comes from the stored night state and is set before the
 * layout is inflated. Comments are fetched through the same Retrofit service when the intent
 * reports any, and a comment the user sends is put at the top of the comments list that backs the
 * adapter. The recitation is streamed by a MediaPlayer, and playing_status tracks it across play
 * taps, completion and onDestroy. Subclasses change only the layout, through layout().
 */
package com.ixranix.ixranix_universal;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Adapter.CommentAdapter;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.CommentModel;
import com.ixranix.ixranix_universal.Model.Poem_retro;
import com.ixranix.ixranix_universal.Model.ResReceiveComment;
import com.ixranix.ixranix_universal.Model.Send_Comment;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows one poem (title, poet, picture, text), plays its recitation (sabk) and lists and sends its
 * comments. ShowRawPoem is the same screen without the recitation.
 */
public class ShowPoem extends AppCompatActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before it runs and
     * their ids must exist in the layout that layout() returns.
     */
    @BindView(R.id.edt_comment_showPoem)
    EditText edtComment;
    @BindView(R.id.btn_send_comment_showPoem)
    Button sendComment;
    @BindView(R.id.progress_send_showPoem)
    AVLoadingIndicatorView progressComment;
    @BindView(R.id.lnrVisibleComment)
    LinearLayout lnrVisibleComment;
    @BindView(R.id.txtNotComment)
    TextView txtNotComment;

    Cue cue;
    AppPreferenceTools appPreferenceTools;
    /**
     * Stays null when the layout has no play_poem view; playPause is then never reached, because
     * it is wired only through this button's listener.
     */
    ImageView play;
    /**
     * A new player is built for each playback from state 0, and it is released on completion or in
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    /**
     * 0 no source loaded, 1 playing, 2 paused, 3 being prepared.
     */
    int playing_status = 0;
    String article_id, sabk;
    /**
     * The adapter holds this same list, so changes made here must be followed by a notify call on
     * the adapter before they show.
     */
    List<CommentModel> comments = new ArrayList<>();
    CommentAdapter adapter;
    /**
     * Built once per activity with its own fixed base URL, separate from the RetrofitClient
     * helpers.
     */
    RetroService service = new Retrofit.Builder().baseUrl("https://poems.example/api/apps/universal/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(RetroService.class);
    /**
     * Sent with every call; it gets its content-type entry in onCreate, before any request is
     * made.
     */
    HashMap<String, String> headers = new HashMap<>();

    /**
     * The only hook subclasses override; onCreate inflates whatever this returns.
     */
    int layout() {
        return R.layout.activity_show_poem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appPreferenceTools = new AppPreferenceTools(this);
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // keep the default theme.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(layout());
        ButterKnife.bind(this);
        cue = new Cue();
        headers.put("content-type", "application/json");

        Bundle extras = getIntent().getExtras();
        article_id = extras.getString("article_id");
        sabk = extras.getString("sabk");
        String profile_pic = extras.getString("profile_pic");
        // A null path, or one shorter than 8 characters, falls back to the logo image on the same
        // host.
        if (profile_pic == null || profile_pic.length() < 8) {
            profile_pic = "images/icons/ixranix_logo_orange.png";
        }
        Picasso.get().load("https://poems.example/" + profile_pic).fit().into((ImageView) findViewById(R.id.img_poem));
        ((TextView) findViewById(R.id.txt_title_poem)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.txt_poet_poem)).setText(extras.getString("poet"));
        // RecyclerPoem marks bought ebook poems "1"; an unbought one keeps "0" and its text stays hidden.
        if ("0".equals(extras.getString("state"))) {
            // The text view keeps its layout default, so an unbought poem's text is never set.
            cue.cue(this, "payEbook");
        } else if (extras.getString("body") == null) {
            // Opened by the poem's id alone (the guide's first tap): the text comes from the server.
            loadPoem();
        } else {
            ((TextView) findViewById(R.id.txt_body_poem)).setText(extras.getString("body"));
        }

        RecyclerView recComment = findViewById(R.id.rec_comment_poem);
        recComment.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentAdapter(comments, this);
        recComment.setAdapter(adapter);
        // getInt gives 0 when the extra is missing, so no comment request is made and the
        // no-comment text stays visible.
        if (extras.getInt("count_comment") > 0) {
            loadComment();
        }
        sendComment.setOnClickListener(view -> {
            String body = edtComment.getText().toString();
            // Only a truly empty field is refused; text made only of spaces still gets sent.
            if (body.length() < 1) {
                cue.cue(this, "فیلد نظر نباید خالی باشد");
            } else {
                sendCommentUser(body);
            }
        });

        play = findViewById(R.id.play_poem);
        if (play != null) {
            play.setOnClickListener(view -> playPause());
        }
    }

    private void playPause() {
        try {
            // The states advance as follows: the first tap goes 0 to 3, preparation moves 3 to 1,
            // the next tap 1 to 2 and another 2 to 1. A tap while in state 3 matches no branch and
            // does nothing.
            if (playing_status == 0) {
                playing_status = 3;
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(this, Uri.parse("https://poems.example/" + sabk));
                mediaPlayer.setOnPreparedListener(mp -> {
                    mp.start();
                    playing_status = 1;
                    play.setImageResource(R.drawable.icon_pause);
                });
                mediaPlayer.setOnCompletionListener(mp -> {
                    // Releasing the player and resetting to 0 makes the next tap build a fresh
                    // MediaPlayer.
                    mp.release();
                    playing_status = 0;
                    play.setImageResource(R.drawable.icon_play);
                });
                // This returns at once; playback begins in the prepared listener above.
                mediaPlayer.prepareAsync();
            } else if (playing_status == 1) {
                mediaPlayer.pause();
                playing_status = 2;
                play.setImageResource(R.drawable.icon_play);
            } else if (playing_status == 2) {
                mediaPlayer.start();
                playing_status = 1;
                play.setImageResource(R.drawable.icon_pause);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showComments() {
        txtNotComment.setVisibility(View.GONE);
        lnrVisibleComment.setVisibility(View.VISIBLE);
    }

    private void loadComment() {
        // Results are appended to the shared list; a failed call or an empty answer leaves the
        // no-comment placeholder showing.
        service.load_Comment(headers, article_id).enqueue(new Callback<List<ResReceiveComment>>() {
            @Override
            public void onResponse(Call<List<ResReceiveComment>> call, Response<List<ResReceiveComment>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    for (ResReceiveComment comment : response.body()) {
                        comments.add(new CommentModel(comment.getName(), comment.getBody(), comment.getTime()));
                    }
                    adapter.notifyDataSetChanged();
                    showComments();
                }
            }

            @Override
            public void onFailure(Call<List<ResReceiveComment>> call, Throwable t) {
            }
        });
    }

    private void loadPoem() {
        // The user id, app name and version are sent along with the id; on any failure the body
        // text simply stays unchanged.
        service.load_article(headers, article_id, appPreferenceTools.getUserId(), MainActivity.app_name, MainActivity.app_version, "json").enqueue(new Callback<Poem_retro>() {
            @Override
            public void onResponse(Call<Poem_retro> call, Response<Poem_retro> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ((TextView) findViewById(R.id.txt_body_poem)).setText(response.body().getBody());
                }
            }

            @Override
            public void onFailure(Call<Poem_retro> call, Throwable t) {
            }
        });
    }

    private void sendCommentUser(String body) {
        progressComment.show();
        service.sendComment(headers, appPreferenceTools.getUserId(), article_id, body).enqueue(new Callback<Send_Comment>() {
            @Override
            public void onResponse(Call<Send_Comment> call, Response<Send_Comment> response) {
                progressComment.hide();
                // The server's own isSuccess flag must be true as well as the HTTP status;
                // otherwise the progress just hides and the text stays in the field.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    // The user's new comment goes first, where it is seen without scrolling.
                    comments.add(0, new CommentModel(appPreferenceTools.getName(), body, ""));
                    // Only the new row is announced, so the list inserts it without rebinding the
                    // rows below.
                    adapter.notifyItemInserted(0);
                    showComments();
                    edtComment.getText().clear();
                    cue.info(ShowPoem.this, "resComment");
                }
            }

            @Override
            public void onFailure(Call<Send_Comment> call, Throwable t) {
                progressComment.hide();
                cue.cue(ShowPoem.this, "wrong_server");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Status 0 means the player was never made or was already released on completion, so it is
        // released only in states 1, 2 and 3.
        if (playing_status != 0) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
