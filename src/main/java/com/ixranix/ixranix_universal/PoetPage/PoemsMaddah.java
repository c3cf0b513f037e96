/*
 * Shows a paged list of one maddah's poems with a mini player. Each page is fetched over Retrofit,
 * every row received is cached in the local Database, and the cached rows are shown when a request
 * fails. onCreate wires the views, the shared static MediaPlayer, a PoemsMaddahAdapter that
 * receives the player and mini-player views, a notification channel, and a receiver for
 * notification actions, then calls setData for page 1. Scrolling near the end and pull-to-refresh
 * call setData again, which reads page_number and maddah_id and appends results to arrayList, the
 * list handed to the adapter. onStop calls the adapter's cancel action and onDestroy unregisters
 * the receiver.
 */
package com.ixranix.ixranix_universal.PoetPage;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.PoemsMaddahModel;
import com.ixranix.ixranix_universal.PoetPage.Adapter.PoemsMaddahAdapter;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.CreateNotify;
import com.ixranix.ixranix_universal.Services.NotificationActionService;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PoemsMaddah extends AppCompatActivity {

    AppPreferenceTools appPreferenceTools;

    public ConstraintLayout constraintLayoutMini;
    ConnectionDetector connectionDetector;
    Cue cue;
    boolean boolSucPay;
    AudioManager audioManager;
    LinearLayoutManager layoutManager;
    /**
     * maddah_id selects whose poems are requested: it comes from the intent extra when extras
     * exist, otherwise setData replaces it with the value stored in preferences.
     */
    int id_pMaddah, maddah_id_pMaddah, fav_num_pMaddah, maddah_id;
    /**
     * These _pMaddah fields, with the int ones above, are scratch holders reused for each row in
     * onResponse and load_from_database, so afterwards they keep only the last row processed.
     */
    String name_pMaddah, article_id_pMaddah, filePath__pMaddah, title_pMaddah, profile_pMaddah;
    AVLoadingIndicatorView progressbar, progressbarPage;
    RecyclerView recyclerView;
    Database db;
    Cursor cursorMaddah;
    ArrayList<PoemsMaddahModel> arrayList = new ArrayList<PoemsMaddahModel>();
    //Adapter
    public PoemsMaddahAdapter adapter;
    Toolbar toolbar;
    /**
     * Static, so it outlives this activity instance; onCreate creates it only when null, so a
     * later instance hands the same player to its new adapter.
     */
    public static MediaPlayer mediaPlayer;
    public NotificationManager notificationManager;
    // Hands the notification's actions, re-broadcast by NotificationActionService, to the player.
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getStringExtra("actionname")) {
                case CreateNotify.ACTION_PREVIOUS:
                    adapter.onTrackPrevious();
                    break;
                case CreateNotify.ACTION_PLAY:
                    // The play action toggles: it pauses when the adapter's playing_status is 1
                    // and plays otherwise.
                    if (adapter.playing_status == 1) adapter.onTrackPause();
                    else adapter.onTrackPlay();
                    break;
                case CreateNotify.ACTION_NEXT:
                    adapter.onTrackNext();
                    break;
                case CreateNotify.ACTION_CANCEL:
                    adapter.onTrackCancel();
                    break;
            }
        }
    };

    /**
     * previoustotal is the item count recorded when the last load finished, and view_threshold is
     * how many rows from the end the list may reach before the next page is requested.
     */
    private int previoustotal = 0,
            visibleItemCount,
            totalItemCount,
            pastVisibleItems,
            view_threshold = 10;

    private int page_number = 1;
    /**
     * Starts true so the first scroll after items arrive only records the count instead of
     * requesting a page.
     */
    private Boolean isLoading = true;
    /**
     * flag turns 1 after the first successful response; flagBundle is 1 when the intent had
     * extras, which stops setData from overwriting maddah_id with the stored preference.
     */
    int flag = 0, flagBundle = 0;
    public ImageView imageMaddah_mini, play_mini, next_mini, close_mini;//miniPlayer
    private TextView title_mini, nameMaddah_mini;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferenceTools = new AppPreferenceTools(this);

        // The theme is chosen before setContentView so the layout is inflated with it.
        if(appPreferenceTools.loadNightState()==true){
            this.setTheme(R.style.darkTheme);
        }else{
            this.setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_poems_maddah);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run right after setContentView, because every later step in onCreate uses the views
        // it looks up.
        findView();
        connectionDetector = new ConnectionDetector(this);
        cue = new Cue();
        // Volume keys then adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If extras exist but lack this key, Bundle.getInt returns 0 and flagBundle is still
            // set to 1.
            maddah_id = extras.getInt("maddah_id");
            flagBundle = 1;
        }

        setSupportActionBar(toolbar);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // maddah_id is passed by value, so the adapter gets the value held now, before setData may
        // replace it from preferences.
        adapter = new PoemsMaddahAdapter(arrayList, this, cue, mediaPlayer
                , nameMaddah_mini, title_mini, imageMaddah_mini, recyclerView, constraintLayoutMini
                , play_mini, next_mini, close_mini, maddah_id, audioManager, getSupportFragmentManager());
        recyclerView.setAdapter(adapter);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and creating a channel whose ID already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CreateNotify.CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        IntentFilter filter = new IntentFilter(NotificationActionService.ACTION_TRACKS);
        // From API 33 the flag-taking overload is used with RECEIVER_NOT_EXPORTED, so broadcasts
        // from other apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(broadcastReceiver, filter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(broadcastReceiver, filter);

        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        progressbar.show();


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (isLoading) {
                    // Example: after 10 items arrive with previoustotal 0, the next scroll sees 10
                    // > 0, clears isLoading and records 10.
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }
                // Example: 20 items, 6 visible, first visible position 4 gives 20 - 6 = 14 <= 4 +
                // 10 = 14, so the next page is requested.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                    page_number++;
                    // A page is fetched only after a successful response (flag == 1), on every
                    // threshold crossing.
                    if (flag == 1) {
                        progressbarPage.show();
                        setData();
                    }
                    // Set again right away, so no further page is requested until totalItemCount
                    // grows past previoustotal.
                    isLoading = true;
                }
            }
        });

        //SwipeRefresh

        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);

        //Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setDistanceToTriggerSync(20);// in dips
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging state is reset to page 1 and the list cleared before refetching, so page
                // 1 is not appended after the pages already shown.
                arrayList.clear();
                adapter.notifyDataSetChanged();
                page_number = 1;
                previoustotal = 0;
                isLoading = true;
                setData();
            }
        });


        setData();
    }

    private void setData() {


        // A new Retrofit instance is built on every call; the request header fixes the content
        // type to JSON.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maddah.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");
        SharedPreferences preferences = getSharedPreferences("poetId_miniPlayer", MODE_PRIVATE);

        // Defaults to 0 when nothing has been stored under maddah_idPref.
        int storedMaddahId = preferences.getInt("maddah_idPref", 0);
        if (flagBundle == 0) {
            maddah_id = storedMaddahId;

        }


        // The page requested is page_number at call time; enqueue runs the request off the main
        // thread, and Retrofit on Android delivers the callbacks on the main thread, where the
        // views below are updated.
        Call<List<PoemsMaddahModel>> call = retrofit.create(RetroService.class).loadPoemMaddah(headerMap, maddah_id, page_number);

        Log.i("maddah", maddah_id + "");

        call.enqueue(new Callback<List<PoemsMaddahModel>>() {
            @Override
            public void onResponse(Call<List<PoemsMaddahModel>> call, Response<List<PoemsMaddahModel>> response) {
                // Items are appended to arrayList and the spinners are hidden here, or in
                // onFailure for an error status or an empty body. flag = 1 from this point enables
                // scroll paging.
                if (response.isSuccessful() && response.body() != null) {
                    for (PoemsMaddahModel Model : response.body()) {
                        id_pMaddah = Model.getId();
                        maddah_id_pMaddah = Model.getMaddah_id();
                        name_pMaddah = Model.getName();
                        title_pMaddah = Model.getTitle();
                        filePath__pMaddah = Model.getUrl();
                        fav_num_pMaddah = Model.getFav_num();
                        article_id_pMaddah = Model.getArticle_id();
                        profile_pMaddah = Model.getImage();

                        arrayList.add(new PoemsMaddahModel(id_pMaddah, maddah_id_pMaddah,
                                name_pMaddah, title_pMaddah,
                                filePath__pMaddah, fav_num_pMaddah, article_id_pMaddah, profile_pMaddah));

                        Log.i("database", maddah_id_pMaddah + "");
                        //ADD TO DATA BASE
                        db = new Database(getApplicationContext());
                        db.writable();
                        db.open();
                        // A row whose id is not yet stored is inserted, and every row is then
                        // updated, so cached rows take the server's latest values.
                        if (db.check_add_poemsMaddahan(String.valueOf(id_pMaddah))) {

                        } else {
                            db.add_to_poemsMaddahan(id_pMaddah, maddah_id_pMaddah,
                                    name_pMaddah, title_pMaddah,
                                    filePath__pMaddah, fav_num_pMaddah, article_id_pMaddah, profile_pMaddah);
                        }
                        db.updateTable_poemsMaddahan(id_pMaddah, maddah_id_pMaddah,
                                name_pMaddah, title_pMaddah,
                                filePath__pMaddah, fav_num_pMaddah, article_id_pMaddah, profile_pMaddah);
                        db.close();
                    }

                    progressbar.hide();
                    progressbarPage.hide();
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    // flag is set only after the first page succeeds, so scroll paging does
                    // nothing until then.
                    flag = 1;

                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<List<PoemsMaddahModel>> call, Throwable t) {
                progressbar.hide();
                progressbarPage.hide();
                swipeRefreshLayout.setRefreshing(false);
                // Without a response, the rows cached for maddah_id are shown instead of the
                // list, through load_from_database.
                arrayList.clear();
                // Because arrayList is cleared first, a failure on a later page also drops the
                // pages already loaded; flag keeps its value, so scrolling can still request
                // pages.
                db = new Database(PoemsMaddah.this);
                db.useable();
                db.open();
                cursorMaddah = db.load_from_poemsMaddahanByID(String.valueOf(maddah_id));
                // The cursor is read here while the database is still open, before db.close below.
                load_from_database();
                db.close();

            }
        });

    }

    private void findView() {
        toolbar = findViewById(R.id.toolbar_rec_maddah);
        recyclerView = findViewById(R.id.rec_maddah);
        progressbar = findViewById(R.id.progress_recycler_maddah);
        progressbarPage = findViewById(R.id.progress_poemsMaddahPagination);

        //Mini Player
        imageMaddah_mini = findViewById(R.id.image_maddah_miniPlayer);
        play_mini = findViewById(R.id.play_miniPlayer);
        next_mini = findViewById(R.id.next_miniPlayer);
        close_mini = findViewById(R.id.close_miniPlayer);
        title_mini = findViewById(R.id.title_miniPlayer);
        nameMaddah_mini = findViewById(R.id.name_miniPlayer);
        constraintLayoutMini = findViewById(R.id.rltv_miniPlayer);


        //SwipeRefresh
        swipeRefreshLayout = findViewById(R.id.swipe_poems_maddah);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen calls the same adapter action as the notification's cancel button.
        if (mediaPlayer != null) {
            adapter.onTrackCancel();

        }
    }

    private void load_from_database() {
        // The cursor starts before its first row, so this loop reads every row; columns 0 to 7
        // must stay in the order the PoemsMaddahModel constructor takes its arguments.
        while (cursorMaddah.moveToNext()) {
            id_pMaddah = cursorMaddah.getInt(0);
            maddah_id_pMaddah = cursorMaddah.getInt(1);
            name_pMaddah = cursorMaddah.getString(2);
            title_pMaddah = cursorMaddah.getString(3);
            filePath__pMaddah = cursorMaddah.getString(4);
            fav_num_pMaddah = cursorMaddah.getInt(5);
            article_id_pMaddah = cursorMaddah.getString(6);
            profile_pMaddah = cursorMaddah.getString(7);
            Log.i("database", maddah_id_pMaddah + "--" + id_pMaddah + "--" + title_pMaddah);
            arrayList.add(new PoemsMaddahModel(id_pMaddah, maddah_id_pMaddah,
                    name_pMaddah, title_pMaddah, filePath__pMaddah,
                    fav_num_pMaddah, article_id_pMaddah, profile_pMaddah));

        }
        // Only the main spinner is hidden here; onFailure has already hidden both spinners and the
        // refresh indicator.
        progressbar.hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by Calligraphy so views inflated in this activity go through
        // that library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

}
