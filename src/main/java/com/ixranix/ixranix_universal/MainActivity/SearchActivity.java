/*
 * Runs a text search against the poem server and shows the results in a pull-to-refresh list of
 * poems. onCreate reads the search text from the intent, builds a PoemsAdapter over the poems list
 * and starts the first search, and a pull on the list repeats it. searchData posts the request
 * asynchronously, clears the adapter, appends one Poems object per result to the poems list and
 * redraws it. Every outcome stops both loading indicators.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.Poems;
import com.ixranix.ixranix_universal.Model.ResPoemsModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.Adapter.PoemsAdapter;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SearchActivity extends AppCompatActivity {
    private SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private Cursor cursor;
    private Database db;
    private LinearLayoutManager layoutManager;
    Toolbar toolbar;
    Spinner spinner;
    AVLoadingIndicatorView progressBar;
    String txt_search;
    /**
     * Passed to the PoemsAdapter constructor and filled by searchData before notifyDataSetChanged.
     */
    ArrayList<Poems> poems = new ArrayList<>();
    String mode_intro = "null";
    public MediaPlayer mediaPlayer;
    Cue cue;
    /**
     * Scratch fields that searchData overwrites for each result, so after a load they hold the
     * values of the last result.
     */
    public String titlePoem, profilePoem, bodyPoem, poetNamePoem, sectionNamePoem, catNamePoem, articleIdPoem, poetIdPoem, sabkPoem, statePoem, updatedAddPoem;
    public int flag, sectionIdPoem, catIdPoem, poemNumPoem, sabkNumPoem, countComment, hitsPoem, is_visitedPoem, totalFavPoem, followersPoem;
    private Boolean isLoading = true;
    private int previoustotal = 0;
    private int pastVisibleItems, visibleItemCount, totalItemCount, view_threshold = 10;
    public PoemsAdapter adapter;
    /**
     * Sent with every search request; it starts at 1.
     */
    private int page_number = 1;
    private String title, catid, gid, poet_name, poet_id, allow_private, mode;
    private String user_id,lang;
    Dialog dialogJalase;
    AppPreferenceTools appPreferenceTools;

    int numFollowers, numSabk, numPoem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appPreferenceTools = new AppPreferenceTools(this);
        // The theme is chosen before super.onCreate and setContentView, so the views are inflated
        // with it.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        flag = 1;
        user_id = appPreferenceTools.getUserId();


        findView();
        // With no extras, txt_search stays null and is still sent as the search text.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            txt_search = extra.getString("txt_search");
        }

        cue = new Cue();
        mediaPlayer = new MediaPlayer();
        layoutManager = new LinearLayoutManager(SearchActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // catid, gid, poet_id and mode have no value yet at this point, so they are passed as
        // null, and numFollowers, numSabk and numPoem pass 0.
        adapter = new PoemsAdapter(poems, SearchActivity.this, catid, gid, poet_id, mode, mediaPlayer, "online", user_id, numFollowers, numSabk, numPoem, "");
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        progressBar.show();
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        // A pull of 20 pixels is enough to start a refresh.
        refreshLayout.setDistanceToTriggerSync(20);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // The state argument is only written to the log, so a refresh sends the same
                // request as the first load. The progress bar is hidden at once because the pull
                // shows its own indicator.
                searchData(txt_search, "ref");
                progressBar.hide();
            }
        });
        // This is the first load. The spinner shown above is hidden when a response arrives or the
        // call fails.
        searchData(txt_search, "default");
        setSupportActionBar(toolbar);
    }



    /**
     * Returns at once; the results arrive in the callback on the main thread.
     */
    private void searchData(String txt_search, String state) {
        Log.i("taag", txt_search + "==" + state);
        // A new Retrofit is built for each search, and the Gson converter turns the JSON array in
        // the response into List<ResPoemsModel>.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://poems.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The only header sent is a JSON content type.
        final Map<String, String> heads = new HashMap<>();
        heads.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        //and more importantly calling the api call method specifying the above created headers and parameters.
        Call<List<ResPoemsModel>> call = service.send_txtSearch(heads, user_id, poet_id, catid, txt_search, page_number);
        Log.i("callll", user_id + "--" + poet_id + "--" + catid + "--" + txt_search);
        call.enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(Call<List<ResPoemsModel>> call, Response<List<ResPoemsModel>> response) {
                // An unsuccessful HTTP status or an empty body leaves the list as it is and only
                // stops the refresh indicator and the progress bar.
                if (response.isSuccessful() && response.body() != null) {
                    // Runs before any result is appended, so a refresh first clears the adapter
                    // and then adds the new rows.
                    adapter.clear();
                    for (ResPoemsModel model : response.body()) {
                        sabkPoem = model.getSabk();
                        poetNamePoem = model.getPoet();
                        statePoem = model.getState();
                        articleIdPoem = model.getArticle_id();
                        sectionIdPoem = model.getSectionId();
                        catIdPoem = model.getCatId();
                        sectionNamePoem = model.getSectionName();
                        catNamePoem = model.getCatName();
                        titlePoem = model.getTitle();
                        profilePoem = model.getProfile();
                        poetIdPoem = model.getPoet_id();
                        hitsPoem = model.getHits();
                        totalFavPoem = model.getTotal_fav();
                        followersPoem = model.getFollowers();
                        sabkNumPoem = model.getSabkNum();
                        poemNumPoem = model.getPoemNum();
                        bodyPoem = model.getBody();
                        updatedAddPoem = model.getUpdated_add();
                        is_visitedPoem = model.getIs_visited();
                        countComment = model.getCount_comment();
                        // The argument order must match the Poems constructor; the activity fields
                        // above only stage the values for it.
                        poems.add(new Poems(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem, sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem, totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment));
                    }

                    // One full redraw after the loop covers every appended row, and an empty
                    // result array still reaches clear and this redraw.
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    progressBar.hide();

                } else {
                    refreshLayout.setRefreshing(false);
                    progressBar.hide();
                }
            }

            @Override
            public void onFailure(Call<List<ResPoemsModel>> call, Throwable t) {
                // A network or parsing failure keeps the current rows and only logs the message.
                // t.getMessage() may be null, which the "" concatenation turns into the text
                // "null".
                progressBar.hide();
                refreshLayout.setRefreshing(false);

                Log.i("taagE", t.getMessage() + "");
            }
        });
    }

    /**
     * Must run after setContentView, since the views come from that layout.
     */
    private void findView() {
        recyclerView = findViewById(R.id.rec_search);
        refreshLayout = findViewById(R.id.refresh_search);
        progressBar = findViewById(R.id.progress_search);
        toolbar = findViewById(R.id.toolbar_search);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


}
