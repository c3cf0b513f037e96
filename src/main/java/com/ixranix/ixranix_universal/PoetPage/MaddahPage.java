/*
 * Displays a two-column grid of entries that are fetched page by page with Retrofit and mirrored
 * into a local Database table. poetRequest sends the current page_num. A good response appends its
 * items to poetModels, which the adapter shares, and upserts each item into the cache; an error or
 * a failure instead shows the cached entries. A scroll listener raises page_num and requests the
 * next page as the end of the grid comes near, and a swipe refresh resets the paging state to page
 * 1. The theme comes from a saved night-mode preference and is applied before the layout is
 * inflated.
 */
package com.ixranix.ixranix_universal.PoetPage;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.ResMaddahPage;
import com.ixranix.ixranix_universal.PoetPage.Adapter.MadahAdapter;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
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

public class MaddahPage extends AppCompatActivity {


    Cue cue;
    private ConnectionDetector connectionDetector;
    AppPreferenceTools appPreferenceTools;

    /**
     * Scratch fields reused by the network loop and load_from_database to build each
     * ResMaddahPage.
     */
    int idMaddah;
    String nameMaddah,profileMaddah;
    ArrayList<ResMaddahPage> poetModels = new ArrayList<>();
    MadahAdapter adapter;

    private Toolbar toolbar;
    private MaterialSearchView searchView;
    private RecyclerView recyclerView;
    AVLoadingIndicatorView progressbar,progressbarPage;
    GridLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefreshLayout;
    private Database db;
    private Cursor maddahCursor;

    /**
     * Pagination state: isLoading is true while a page is awaited, and previoustotal is the item
     * count seen when the last page arrived. view_threshold is how close to the end of the list,
     * in items, scrolling must come before the next page is requested.
     */
    private int visibleItemCount,
            totalItemCount,
            pastVisibleItems;
    private Boolean isLoading = true;
    private int previoustotal = 0;
    private int view_threshold = 10;
    /**
     * Starts at 1 and is the page sent by the next poetRequest.
     */
    private int page_num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferenceTools = new AppPreferenceTools(this);
        // setTheme has to run before setContentView so the inflated views pick up the chosen
        // theme.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_maddah_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViews();
        connectionDetector = new ConnectionDetector(this);
        cue = new Cue();
        progressbar.show();
        progressbarPage.hide();

        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MadahAdapter(poetModels,this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount   = layoutManager.getChildCount();
                totalItemCount     = layoutManager.getItemCount();
                pastVisibleItems   = layoutManager.findFirstVisibleItemPosition();

                // A page counts as arrived once the item count grows past previoustotal, which
                // clears isLoading and stores the new count. If a response adds no items, the
                // count never grows and isLoading stays true, so no further page is requested
                // until a refresh resets the state.
                if (isLoading){
                    if (totalItemCount>previoustotal){
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }

                // For example, with 20 items, 6 on screen and the first visible at position 4: 20
                // - 6 = 14 and 4 + 10 = 14, so the next page is requested. isLoading is set at
                // once so the scroll events that follow do not send the request again.
                if (!isLoading && (totalItemCount-visibleItemCount)<=(pastVisibleItems+view_threshold)){
                    page_num++;
                    progressbarPage.show();
                    poetRequest("page_request");
                    isLoading = true;
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh reloads the list from page 1.
                adapter.clear();
                page_num = 1;
                // previoustotal returns to 0 and isLoading to true, so the arrival of the first
                // page re-arms paging in the scroll listener.
                previoustotal = 0;
                isLoading = true;
                poetRequest("refresh_request");
            }
        });
        // The initial load of page 1, shown under the full-screen progress indicator started
        // above.
        poetRequest("main_request");
        setToolbar();

    }
    private void findViews(){
        toolbar           = findViewById(R.id.toolbar_Maddah);
        recyclerView      = findViewById(R.id.rec_madah);
        progressbar       = findViewById(R.id.progress_maddah);
        progressbarPage   = findViewById(R.id.progress_maddahPagination);
        swipeRefreshLayout= findViewById(R.id.swwipe_madah);
    }

    private void poetRequest(String request){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://content.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetroService retroService = retrofit.create(RetroService.class);
        HashMap<String,String> headers = new HashMap<>();
        headers.put("content-type","application/json");
        // page_num is read when the call is built, so the value last set by the scroll or refresh
        // listener decides which page is fetched.
        Call<List<ResMaddahPage>> call = retroService.loadMaddah(headers,page_num);
        call.enqueue(new Callback<List<ResMaddahPage>>() {
            @Override
            public void onResponse(Call<List<ResMaddahPage>> call, Response<List<ResMaddahPage>> response) {

                if (response.isSuccessful() && response.body()!=null){


                    for (ResMaddahPage resMaddahPage :response.body()){
                        idMaddah = resMaddahPage.getId();
                        nameMaddah =  resMaddahPage.getName();
                        profileMaddah = resMaddahPage.getProfile_image();

                        poetModels.add(new ResMaddahPage(idMaddah,nameMaddah,profileMaddah));
                        // Each item opens its own Database connection. An id is inserted only when
                        // it is absent and then updated, so the cache ends up with the server's
                        // latest name and image.
                        db = new Database(MaddahPage.this);
                        db.writable();
                        db.open();
                        if (!db.check_add_maddahan(String.valueOf(idMaddah))){
                            db.add_to_maddahan(idMaddah,nameMaddah,profileMaddah);
                        }
                        db.updateTable_maddahan(idMaddah,nameMaddah,profileMaddah);
                        db.close();

                    }
                    // The notify and all three indicators are handled here on a successful
                    // response with a body, and in onFailure otherwise.
                    adapter.notifyDataSetChanged();
                    progressbar.hide();
                    progressbarPage.hide();
                    swipeRefreshLayout.setRefreshing(false);


                } else {
                    // An error status or an empty body falls back to the cached list, as a failed
                    // request does.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<List<ResMaddahPage>> call, Throwable t) {
                if (progressbar!=null)
                progressbar.hide();
                progressbarPage.hide();
                swipeRefreshLayout.setRefreshing(false);
                // Offline: replace the list with the locally cached entries
                db = new Database(MaddahPage.this);
                db.useable();
                db.open();
                // A failure on any page, not only the first, shows the cached entries in place of
                // the pages already loaded.
                adapter.clear();
                maddahCursor = db.load_from_maddahan();
                // Runs before db.close() so the cursor is read while its database is still open.
                load_from_database();
                db.close();
            }
        });
    }

    /**
     * Reads the cursor from its current position to the end. Columns are taken by index as id,
     * name and profile image, and each row is appended after whatever poetModels holds.
     */
    private void load_from_database(){
        while (maddahCursor.moveToNext()){

            idMaddah      = maddahCursor.getInt(0);
            nameMaddah    = maddahCursor.getString(1);
            profileMaddah = maddahCursor.getString(2);


            poetModels.add(new ResMaddahPage(idMaddah,nameMaddah,profileMaddah));

        }
        progressbar.hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper so that views inflated by this
        // activity go through that library's font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("صفحه مداحان");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays a slide-right transition when the activity comes back after being stopped.
        Animatoo.animateSlideRight(this);
    }
}
