/*
 * Shows a list of comments fetched from the server and lets the user post a new one. onCreate
 * applies the stored theme, binds the RecyclerView to an adapter built over the `model` list and
 * starts the first load, and pull-to-refresh runs setData again. A tap on the send button puts the
 * button into a busy state. checkAll then either resets it or lets sendComments post the text, and
 * the callbacks of that post reset it again. Both network calls run asynchronously through
 * Retrofit, and the views are updated from their callbacks.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Adapter.SettingCommentAdapter;
import com.ixranix.ixranix_universal.Model.SettingCommentModel;
import com.ixranix.ixranix_universal.Model.SuccessModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedbackUser extends AppCompatActivity {
    AppPreferenceTools appPreferenceTools;
    String txtComment,userId;
    SwipeRefreshLayout refreshLayout;
    SettingCommentAdapter adapter;
    /**
     * This list is given to the adapter at construction. setData appends fetched rows here and
     * then calls notifyDataSetChanged so they are drawn.
     */
    List<SettingCommentModel>model=new ArrayList<>();
    AVLoadingIndicatorView progress,sendProgress;
    EditText edtComments;
    Button btnSendComment;
    RecyclerView recShowComment;
    Cue cue;
    ConnectionDetector connectionDetector;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView, so that the
        // inflated views pick up the dark or default style.
        appPreferenceTools = new AppPreferenceTools(this);
        if (appPreferenceTools.loadNightState() == true) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_user);
        findViews();
        connectionDetector=new ConnectionDetector(this);
        cue=new Cue();
        // The user id is read once here and sent with every comment that sendComments posts.
        userId=appPreferenceTools.getUserId();
        adapter=new SettingCommentAdapter(model);
        recShowComment.setLayoutManager(new LinearLayoutManager(this));
        recShowComment.setHasFixedSize(false);
        recShowComment.setAdapter(adapter);
        // The send spinner stays hidden except while a post is pending.
        sendProgress.hide();
        // The spinner is shown, the label is blanked and the button is disabled before anything
        // else, so a second tap cannot start another post. checkAll and the send callbacks are the
        // places that put the button back.
        btnSendComment.setOnClickListener(v -> {
            sendProgress.show();
            btnSendComment.setText("");
            btnSendComment.setEnabled(false);
            // The text is captured at click time and kept in a field because checkAll reads it
            // from there, not from a parameter.
            txtComment=edtComments.getText().toString();
            if (checkAll()){
                sendComments(txtComment);
            }

        });
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE,
                Color.RED, Color.CYAN);
        refreshLayout.setDistanceToTriggerSync(20);// in dips
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                setData();
            }
        });
        // Initial load. The progress indicator is hidden only from the setData callbacks, either
        // after a successful response with a body or on failure.
        setData();

    }


    void findViews(){
        edtComments=findViewById(R.id.edt_comment_setting);
        btnSendComment=findViewById(R.id.btn_send_comment_setting);
        recShowComment=findViewById(R.id.rec_comment_setting);
        progress=findViewById(R.id.progress_comments_setting);
        refreshLayout=findViewById(R.id.refresh_comments_setting);
        sendProgress=findViewById(R.id.progress_send_setting);
    }
    /**
     * A new Retrofit client is built on each call. On a successful response the adapter is cleared
     * first, even if the body later turns out to be null. Each returned item is then added to
     * model, the adapter is notified, and the refresh spinner and the progress indicator are
     * stopped. An unsuccessful HTTP response leaves the current list and both indicators as they
     * are.
     */
    void setData(){
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/api/apps/universal/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        Call<List<SettingCommentModel>> call = service.get_commentSetting(map);

        call.enqueue(new Callback<List<SettingCommentModel>>() {
            @Override
            public void onResponse(Call<List<SettingCommentModel>> call, Response<List<SettingCommentModel>> response) {
                if (response.isSuccessful()){
                    adapter.clear();

                    if (response.body()!=null){
                        refreshLayout.setRefreshing(false);
                        for (SettingCommentModel s:response.body()
                        ) {
                            // Only name, comment and date are copied into fresh model objects. Any
                            // other fields of the response items are dropped.
                            model.add(new SettingCommentModel(s.getName(), s.getComment(), s.getDate()));
                        }
                        adapter.notifyDataSetChanged();
                        progress.hide();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SettingCommentModel>> call, Throwable t) {
                progress.hide();
                refreshLayout.setRefreshing(false);
                // A failure while the device reports a connection is shown with the "wrong_server"
                // message key. With no connection the "notConnected" key is used instead.
                if (connectionDetector.is_connected()){
                    cue.cue(FeedbackUser.this,"wrong_server");
                }
                else {
                    cue.cue(FeedbackUser.this,"notConnected");
                }
            }
        });
    }

    /**
     * Posts the user id and the text. On a successful HTTP response it restores the button and
     * clears the input. The info cue "resComment" appears only when the body's success flag is
     * true; a false flag is only logged.
     */
    void sendComments(String txt){
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/api/apps/universal/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> map = new HashMap<>();
        map.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        Call<SuccessModel> call = service.send_commentSetting(map,userId,txt);

        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                if (response.isSuccessful()) {
                   sendProgress.hide();
                   btnSendComment.setText("ارسال");
                   btnSendComment.setEnabled(true);
                   // The input is cleared only after a successful HTTP response. When the call
                   // fails, the typed text is kept so the user can send it again.
                   edtComments.getText().clear();
                    if (response.body() != null) {
                        boolean flg = response.body().isSuccess();
                        if (flg) {
                            cue.info(FeedbackUser.this, "resComment");
                            Log.i("click", "" + flg);
                        } else {
                            Log.i("test comm", "NOK");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                // A network failure restores the button but shows no message and leaves the text
                // in place.
                sendProgress.hide();
                btnSendComment.setText("ارسال");
                btnSendComment.setEnabled(true);
            }
        });

    }

    /**
     * Returns false for a comment of length 0, after showing a bottom info cue and resetting the
     * button. Any text of length 1 or more passes, including whitespace: " " has length 1 and is
     * posted.
     */
    boolean checkAll(){
        if (txtComment.length()<1){
            com.fxn.cue.Cue.init()
                    .with(this)
                    .setMessage("فیلد نظر نباید خالی باشد")
                    .setGravity(Gravity.BOTTOM)
                    .setDuration(Duration.LONG)
                    .setBorderWidth(5)
                    .setCornerRadius(10)
                    .setPadding(10)
                    .setTextSize(16)
                    .setType(Type.INFO)
                    .show();
            sendProgress.hide();
            btnSendComment.setText("ارسال");
            btnSendComment.setEnabled(true);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The slide-left transition runs on every resume, not only on first entry.
        Animatoo.animateSlideLeft(this);
    }
}
