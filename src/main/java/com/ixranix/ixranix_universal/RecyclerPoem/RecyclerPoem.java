/*
 * Shows a scrolling list of poems fetched from a REST backend through Retrofit. The intent extra
 * mode_sher picks the query, and a scroll listener asks for the next page as the end of the list
 * comes near. Every result is copied row by row into the shared poems list that PoemsAdapter
 * displays. Most results are also written to a local Database, so the list can be rebuilt from
 * cursor rows when a request fails or the device is offline. A toolbar search, a sort popup and a
 * bottom-sheet filter each replace or reorder that same list, and the flags search_flag,
 * flag_setData, pagination_flag and flag_filter decide whether scrolling may still load pages.
 * Filter choices arrive through the DataTransform callbacks and are sent to the server as a JSON
 * array of ids.
 */
package com.ixranix.ixranix_universal.RecyclerPoem;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.FilterModel1;
import com.ixranix.ixranix_universal.Model.FilterModel2;
import com.ixranix.ixranix_universal.Model.FilterModel3;
import com.ixranix.ixranix_universal.Model.PoemEbookModel;
import com.ixranix.ixranix_universal.Model.Poems;
import com.ixranix.ixranix_universal.Model.ResPoemsModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.RecyclerPoem.Adapter.FilterAdapter1;
import com.ixranix.ixranix_universal.RecyclerPoem.Adapter.FilterAdapter2;
import com.ixranix.ixranix_universal.RecyclerPoem.Adapter.FilterAdapter3;
import com.ixranix.ixranix_universal.RecyclerPoem.Adapter.PoemsAdapter;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.GsonBuilder;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that also receives the selected filter ids through the DataTransform callbacks. All
 * list state lives in fields shared by onCreate, the Retrofit callbacks and the menu handlers, and
 * Retrofit on Android runs all of these on the main thread.
 */
public class RecyclerPoem extends AppCompatActivity implements DataTransform {

    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    AVLoadingIndicatorView progressBar, progressPage, progressFilter;

    public PoemsAdapter adapter;
    /**
     * Backing list handed to PoemsAdapter in onCreate. Every load path appends to this same
     * instance and then notifies the adapter, so replacing the list object would leave the adapter
     * showing stale rows.
     */
    ArrayList<Poems> poems = new ArrayList<>();

    //searchView
    MaterialSearchView searchView;
    EditText edtSearch;
    String txt_search;
    /**
     * Read from the intent. When it is 1 the scroll listener returns before paging, so a screen
     * opened for search results never requests further pages.
     */
    public int search_flag = 0;

    //pagination
    public int pagination_flag = 0;
    /**
     * Snapshot of the layout manager counts, taken on each scroll event and used only inside
     * onScrolled.
     */
    private int pastVisibleItems, visibleItemCount, totalItemCount;
    /**
     * Starts true, so the first scroll event only records the current item count in previoustotal.
     * It turns false once the count grows past previoustotal and goes back to true as soon as a
     * page is requested, which keeps one page request pending at a time. If a page adds no rows
     * the count never grows, so it stays true and paging stops.
     */
    private Boolean isLoading = true;
    private LinearLayoutManager layoutManager;
    /**
     * previoustotal is the item count seen when the last page arrived, view_threshold is how many
     * rows before the end a new page is triggered, and page_number is the page sent to the server,
     * starting at 1. Refresh resets both previoustotal and page_number.
     */
    private int previoustotal = 0, view_threshold = 10, page_number = 1;

    Toolbar toolbar;
    /**
     * Intent extras. mode_sher chooses both the first request in onCreate and the endpoint in
     * setData, and setData turns a missing value into "etc".
     */
    private String catid, mode, gid, title, poet_name, poet_id, mode_sher, user_id;
    String profile_pic, poetImage;
    /**
     * These fields, with the two lines below and countComment, are scratch fields overwritten for
     * every row parsed from a response or a cursor. After a load they hold the values of the last
     * row, not of a chosen poem.
     */
    public int poemNumPoem, sabkNumPoem, followersPoem;
    private int countComment;
    public String statePoem, sabkPoem, titlePoem, catNamePoem, sectionNamePoem, poetNamePoem, bodyPoem, articleIdPoem, profilePoem, poetIdPoem, updatedAddPoem;
    public int sectionIdPoem, catIdPoem, is_visitedPoem, totalFavPoem, hitsPoem;
    int event_id;
    /**
     * Base URL of the Retrofit client built most recently. setData switches it between the ebook
     * root and the universal root, while the filter calls always use the universal root.
     */
    String URL;
    private Database db;
    Cursor poemCursor, poemFavCursor;
    /**
     * Request code passed with the storage permission request in check_permission.
     */
    static final int Write_External_Request_Code = 30;
    public MediaPlayer mediaPlayer;
    ConnectionDetector connectionDetector;
    PowerMenu powerMenu;
    /**
     * setData uses call for every list endpoint and call2 only for the ebook endpoint, whose
     * response is a single PoemEbookModel rather than a list.
     */
    Call<List<ResPoemsModel>> call;
    Call<PoemEbookModel> call2;
    public int flag;
    AppPreferenceTools appPreferenceTools;

    /**
     * Static, so it outlives this instance. setData resets it to false, and only the fav filter
     * sets it to true.
     */
    public static boolean setLikeIcon = false;

    //filter
    Dialog dialogJalase;
    ConstraintLayout relativeFilter;
    public int flagPage = 0;
    private TextView txtClose;
    private RadioButton checkPoems, checkPoets;
    private Button txtSetFilter;
    private ImageView border1, border2, border3;
    private RecyclerView recyclerfilter1, recyclerfilter2, recyclerfilter3;
    /**
     * True while a filter result is shown. It blocks paging in onScrolled, and the next setData
     * call clears it.
     */
    boolean flag_filter = false;
    private FilterAdapter1 filterAdapter1;
    private FilterAdapter2 filterAdapter2;
    private FilterAdapter3 filterAdapter3;
    private BottomSheetDialog filterDialog;
    private ArrayList<FilterModel1> filterModel1 = new ArrayList<>();
    private ArrayList<FilterModel2> filterModel2 = new ArrayList<>();
    private ArrayList<FilterModel3> filterModel3 = new ArrayList<>();
    /**
     * Ids picked in the filter sheet, one set per filter group. The DataTransform callbacks
     * replace these sets, and the set-filter button merges and then clears them. Because they are
     * sets, an id appears at most once per group.
     */
    private Set<Integer> selectedList1 = new HashSet<>();
    private Set<Integer> selectedList2 = new HashSet<>();
    private Set<Integer> selectedList3 = new HashSet<>();
    AVLoadingIndicatorView filterProgress1, filterProgress2, filterProgress3;

    /**
     * Set to 1 on the first search submit and never reset here, so after any search the scroll
     * listener stops requesting pages.
     */
    int flag_setData = 0;
    /**
     * Intent extra. The value 4 empties the list at startup.
     */
    int flag_searchMain;

    private ActionBarDrawerToggle drawerToggle;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    TextView close;
    Spinner spinner;
    Cue cue;

    /**
     * Passed to PoemsAdapter in onCreate. Nothing here assigns them, so at that point they still
     * hold the int default of 0.
     */
    int numFollowers, numSabk, numPoem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The night-mode preference is read before super.onCreate because setTheme must run before
        // any view is inflated; applied later, the theme would not reach this layout.
        appPreferenceTools = new AppPreferenceTools(RecyclerPoem.this);
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_poem);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        check_permission();
        flag = 1;
        // findView binds the views used in the rest of onCreate, so it must come after
        // setContentView and before the adapter and listeners are set up.
        findView();

        connectionDetector = new ConnectionDetector(RecyclerPoem.this);

        // Created once and reused. showPopup replaces its content each time the filter menu item
        // is pressed.
        filterDialog = new BottomSheetDialog(RecyclerPoem.this);

        // Every extra is optional. A missing string stays null and a missing int reads as 0, so
        // search_flag and flag_searchMain default to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            catid = bundle.getString("catid");
            mode = bundle.getString("mode");
            gid = bundle.getString("gid");
            title = bundle.getString("title");
            poet_name = bundle.getString("poet_name");
            poet_id = bundle.getString("poet_id");
            mode_sher = bundle.getString("mode_sher");
            poetImage = bundle.getString("poet_image");
            profile_pic = bundle.getString("profile_pic");
            event_id = bundle.getInt("event_id");
            search_flag = bundle.getInt("search_flag");
            txt_search = bundle.getString("txt_search");
            flag_searchMain = bundle.getInt("flag_txt_search");
        }

        // This user id is sent with the poem, search, filter and ebook requests.
        user_id = appPreferenceTools.getUserId();

        // A single MediaPlayer is shared with the adapter, and onStop resets it if it is still
        // playing.
        mediaPlayer = new MediaPlayer();

        layoutManager = new LinearLayoutManager(RecyclerPoem.this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built once around the poems list with the extras read above. Later loads
        // only append to poems and notify it; they never create a new adapter.
        adapter = new PoemsAdapter(poems, RecyclerPoem.this, catid, gid, poet_id, mode, mediaPlayer, "online", user_id,
                numFollowers, numSabk, numPoem, mode_sher);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        progressBar.show();

        // Infinite scroll: near the end of the list the next page for the same mode is fetched
        // through setData. Example with a threshold of 10: 25 rows loaded, 6 visible and the first
        // visible at position 9 gives 25 - 6 = 19 <= 9 + 10 = 19, so page_number goes from 1 to 2
        // and a request is sent.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An ebook's content arrives in one response, so paging is skipped for it.
                if (!mode_sher.equals("ebook")) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    // Once the item count grows past the last recorded total, the previous page
                    // has arrived and a new one may be requested.
                    if (isLoading) {
                        if (totalItemCount > previoustotal) {
                            isLoading = false;
                            previoustotal = totalItemCount;
                        }
                    }

                    if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        // The page counter advances only when the next page is requested below.
                        if (search_flag == 1) {
                            return;
                        } else if (pagination_flag == 1 && flag_setData == 0 && !flag_filter) {
                            // Paging needs pagination_flag 1 (set by setData), flag_setData 0 (no
                            // search submitted) and no filter shown. The fav filter also sets
                            // pagination_flag to 0.
                            page_number++;
                            progressPage.show();
                            // setData does not read the "page" mode; the request depends on
                            // mode_sher and the page_number that was just incremented.
                            setData(catid, "page");
                            // Set right after the request, so further scroll events do nothing
                            // until the new rows raise the item count.
                            isLoading = true;
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        // Pull to refresh restarts at page 1. The list is emptied and previoustotal is zeroed so
        // the paging check starts fresh for the new rows. An ebook list is not reloaded; only the
        // spinner is stopped.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mode_sher.equals("ebook")) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    adapter.clear();
                    page_number = 1;
                    previoustotal = 0;
                    setData(catid, "refreshPage");
                }
            }
        });

        // flag_searchMain 4 empties the list on start. The mode_sher switch below still runs
        // afterwards and can load rows again.
        if (flag_searchMain == 4) {
            progressBar.show();
            adapter.clear();
            progressBar.hide();
        }

        setSupportActionBar(toolbar);
        // The title extra replaces the toolbar label only when it is present.
        setToolbar(title);

        //search view
        searchView.setHint("متن جستسجو خود را وارد کنید");
        searchView.setSuggestions(getResources().getStringArray(R.array.stepLabels));
        // Submitting a query replaces the list with search results. It also sets flag_setData,
        // which turns off paging for the rest of this screen's life. Text changes are only logged,
        // so no search runs while the user is typing.
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.i("searchh", "submit--" + query);
                flag_setData = 1;
                progressBar.show();
                sendQyerySearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.i("searchh", "textChange--" + newText);
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                Log.i("searchh", "show");
            }

            @Override
            public void onSearchViewClosed() {
                Log.i("searchh", "close");
            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("searchh", "onItemClick--" + position + "--" + id);
            }
        });

        // setData replaces a missing mode_sher with "etc"
        if (mode_sher == null) {
            // With no mode_sher, setData loads the default endpoint and sets mode_sher to "etc".
            // That value matches no case below, so this is the only request made in that case.
            setData(catid, "nullDef");
            progressBar.show();
        }
        // Each case starts the first page for its mode. A mode not listed here, such as
        // "manage_poem", loads nothing at startup.
        switch (mode_sher) {
            // The "default" argument only selects the universal base URL. setData tells sabk98,
            // last_poems and catId apart through mode_sher.
            case "sabk98":
            case "last_poems": {
                setData(catid, "default");
                progressBar.show();
                break;
            }
            case "catId": {
                setData(catid, "default");
                progressBar.show();
                break;
            }
            case "poet": {
                setData(catid, "poet");
                progressBar.show();
                break;
            }
            case "cat_fav": {
                setData(catid, "catFav");
                progressBar.show();
                break;
            }
            // Online, the ebook posts come from the server. Offline, the cached rows stored under
            // this gid are read straight from the database without any request.
            case "ebook": {
                if (connectionDetector.is_connected()) {
                    setData(catid, "ebook");
                    progressBar.show();
                } else {
                    // The cache is always read in the order useable, open, load, close.
                    // load_from_database consumes the cursor before close runs.
                    db = new Database(getApplicationContext());
                    db.useable();
                    db.open();
                    Log.i("gidd", "onCreate: " + gid);
                    poemCursor = db.load_from_contentsTable(gid);
                    load_from_database();
                    db.close();
                }
                break;
            }
        }
    }

    /**
     * Builds a Retrofit client for the current mode_sher, queues the matching request and appends
     * the returned rows to poems. The moder argument only chooses the base URL: "ebook" selects
     * the ebook root and every other value selects the universal root. Each call also turns paging
     * back on and clears flag_filter, so calling it leaves filter mode.
     */
    private void setData(String catid, String moder) {
        setLikeIcon = false;

        pagination_flag = 1;
        flag_filter = false;
        if (moder.equals("ebook")) {
            URL = "https://poems.example/api/";
        } else {
            URL = "https://poems.example/api/apps/universal/";
        }
        // A fresh client with 60-second read and connect timeouts is built on every call,
        // including each page request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        // GsonConverterFactory maps the JSON body onto ResPoemsModel lists or a PoemEbookModel,
        // depending on the endpoint.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

        RetroService retroService = retrofit.create(RetroService.class);
        if (mode_sher == null) {
            mode_sher = "etc";
        }
        // mode_sher picks the endpoint. Every list endpoint here receives page_number, so paging
        // works by calling this method again after incrementing it. sabk98 sends an empty category
        // instead of catid.
        switch (mode_sher) {
            case "cat_fav": {
                call = retroService.load_poems_catFav(headers, catid, user_id, page_number);
                Log.i("modeSh", catid + "--" + user_id);
                break;
            }
            case "last_poems": {
                call = retroService.load_lastPoem(headers, catid, mode, gid, user_id, page_number);
                Log.i("poems2", catid + "--" + mode + "--" + gid);
                break;
            }
            case "sabk98": {
                call = retroService.load_poems(headers, "", mode, gid, user_id, poet_id, page_number);
                Log.i("poems1", catid + "--" + mode + "--" + gid);
                break;
            }
            case "manage_poem": {
                // This screen's layout has no filter bar (its filter is a toolbar item), so
                // relativeFilter is hidden only where one is bound.
                if (relativeFilter != null) {
                    relativeFilter.setVisibility(View.INVISIBLE);
                }
                call = retroService.getSubsetDiv(headers, event_id, page_number);
                break;
            }
            case "ebook": {
                // The ebook posts are fetched in one call with "all" and the ebook gid; no page
                // number is sent.
                call2 = retroService.load_ebookPoem(headers, "all", gid, user_id);
                Log.i("logss", "onResponse: mode" + gid + "--" + user_id);
                break;
            }
            default: {
                call = retroService.load_poems(headers, catid, mode, gid, user_id, poet_id, page_number);
                break;
            }
        }
        // The ebook branch uses call2 and its own caching rules; the other branch handles every
        // list endpoint.
        if (mode_sher.equals("ebook")) {
            call2.enqueue(new Callback<PoemEbookModel>() {
                @Override
                public void onResponse(@NonNull Call<PoemEbookModel> call, @NonNull Response<PoemEbookModel> response) {
                    // A successful ebook response with a body fills the list; any other answer
                    // is handled as a failure.
                    if (response.isSuccessful() && response.body() != null) {
                        Log.i("logss", "onResponse: " + response.body().isIs_bought());
                        // A bought ebook's posts get their state forced to "1" and are cached
                        // under gid, so they can be read back offline. Posts of an unbought ebook
                        // keep the server's state and are not cached.
                        if (response.body().isIs_bought()) {
                            for (PoemEbookModel.Posts posts : response.body().getPosts()) {
                                poems.add(new Poems(posts.getId(), posts.getTitle(), posts.getBody(), posts.getPoet_id(), posts.getFull_name(), posts.getSectionid(), posts.getCatid()
                                        , posts.getSname(), posts.getCname(), posts.getSabk(), "1", 0, posts.getProfile()
                                        , posts.getTotal_fav(), posts.getHits(), posts.getFollowers(), posts.getSabks_num(), posts.getPoems_num(), "", 0));
                                // The database is opened and closed once per post. A row is
                                // inserted only when check_add_contentsEbook reports it missing,
                                // and it is then always updated, so it ends up with the latest
                                // values whether or not it existed before.
                                db = new Database(RecyclerPoem.this);
                                db.writable();
                                db.open();
                                if (!db.check_add_contentsEbook(posts.getId())) {
                                    db.add_to_contents(posts.getId(), posts.getTitle(), posts.getBody(), posts.getPoet_id(), posts.getFull_name(), posts.getSectionid(), posts.getCatid()
                                            , posts.getSname(), posts.getCname(), posts.getSabk(), "1", 0, posts.getProfile()
                                            , posts.getTotal_fav(), posts.getHits(), posts.getFollowers(), posts.getSabks_num(), posts.getPoems_num(), "", 0, gid);
                                }
                                db.updateContentsTable(posts.getId(), posts.getTitle(), posts.getBody(), posts.getPoet_id(), posts.getFull_name(), posts.getSectionid(), posts.getCatid()
                                        , posts.getSname(), posts.getCname(), posts.getSabk(), "1", 0, posts.getProfile()
                                        , posts.getTotal_fav(), posts.getHits(), posts.getFollowers(), posts.getSabks_num(), posts.getPoems_num(), "", 0, gid);
                                db.close();
                            }
                        } else {//not bought
                            for (PoemEbookModel.Posts posts : response.body().getPosts()) {
                                poems.add(new Poems(posts.getId(), posts.getTitle(), posts.getBody(), posts.getPoet_id(), posts.getFull_name(), posts.getSectionid(), posts.getCatid()
                                        , posts.getSname(), posts.getCname(), posts.getSabk(), posts.getState(), 0, posts.getProfile()
                                        , posts.getTotal_fav(), posts.getHits(), posts.getFollowers(), posts.getSabks_num(), posts.getPoems_num(), "", 0));
                            }
                        }
                        // Both ebook cases notify the adapter once after the loop and stop every
                        // progress view.
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.hide();
                        progressPage.hide();
                    } else {
                        // Any non-2xx status is wrapped in an HttpException and passed to
                        // onFailure, so HTTP errors and network errors share the cached fallback.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<PoemEbookModel> call, @NonNull Throwable t) {
                    Log.i("logss", "onFailure: " + t.getMessage());
                    // As offline in onCreate, the ebook's cached poems are shown instead.
                    progressPage.hide();
                    // This ebook fallback appends the cached rows without clearing poems first.
                    swipeRefreshLayout.setRefreshing(false);
                    db = new Database(getApplicationContext());
                    db.useable();
                    db.open();
                    poemCursor = db.load_from_contentsTable(gid);
                    load_from_database();
                    db.close();
                }
            });
        } else {
            call.enqueue(new Callback<List<ResPoemsModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<ResPoemsModel>> call, @NonNull Response<List<ResPoemsModel>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            for (ResPoemsModel poemsModel : response.body()) {
                                // Each field of a response row passes through the shared scratch
                                // fields before it is packed into a Poems. The same argument order
                                // is used for add_to_contents and is read back by column index in
                                // load_from_database.
                                sabkPoem = poemsModel.getSabk();
                                poetNamePoem = poemsModel.getPoet();
                                statePoem = poemsModel.getState();
                                articleIdPoem = poemsModel.getArticle_id();
                                sectionIdPoem = poemsModel.getSectionId();
                                catIdPoem = poemsModel.getCatId();
                                sectionNamePoem = poemsModel.getSectionName();
                                catNamePoem = poemsModel.getCatName();
                                titlePoem = poemsModel.getTitle();
                                profilePoem = poemsModel.getProfile();
                                poetIdPoem = poemsModel.getPoet_id();
                                hitsPoem = poemsModel.getHits();
                                totalFavPoem = poemsModel.getTotal_fav();
                                followersPoem = poemsModel.getFollowers();
                                sabkNumPoem = poemsModel.getSabkNum();
                                poemNumPoem = poemsModel.getPoemNum();
                                bodyPoem = poemsModel.getBody();
                                updatedAddPoem = poemsModel.getUpdated_add();
                                is_visitedPoem = poemsModel.getIs_visited();
                                countComment = poemsModel.getCount_comment();

                                poems.add(new Poems(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                        , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                        , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment));
                                // Same insert-if-missing then update pattern as the ebook branch,
                                // keyed by article id, so a later failure can rebuild this list
                                // from the cache.
                                db = new Database(getApplicationContext());
                                db.writable();
                                db.open();
                                if (!db.check_add_contents(articleIdPoem)) {
                                    db.add_to_contents(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                            , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                            , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment);
                                }
                                db.updateContentsTable(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                        , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                        , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment);
                                db.close();
                            }
                            // Only a non-null body notifies the adapter; the progress views are
                            // hidden in both cases.
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        progressBar.hide();
                        progressPage.hide();
                    } else {
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<ResPoemsModel>> call, @NonNull Throwable t) {
                    Log.i("error", t.getMessage());
                    progressBar.hide();
                    progressPage.hide();
                    // Rows already shown are dropped before the cache is loaded, so the cached
                    // copy replaces them rather than following them.
                    adapter.clear();
                    swipeRefreshLayout.setRefreshing(false);

                    // offline: fall back to the locally stored poems
                    db = new Database(getApplicationContext());
                    db.useable();
                    db.open();
                    // The cache query follows mode_sher: every cached poem for sabk98 and
                    // last_poems, rows by poet id for poet, load_from_contentFavriteByCatid for
                    // cat_fav, and rows by category for any other mode.
                    if (mode_sher.equals("sabk98") || mode_sher.equals("last_poems")) {
                        poemCursor = db.load_from_contentsTable();
                        load_from_database();
                        db.close();
                    } else if (mode_sher.equals("poet")) {
                        poemCursor = db.load_from_contentsTableByPoetId(poet_id);
                        load_from_database();
                        db.close();
                    } else if (mode_sher.equals("cat_fav")) {
                        poemCursor = db.load_from_contentFavriteByCatid(catid);
                        load_from_database();
                        db.close();
                    } else {
                        poemCursor = db.load_from_contentsTableByCatId(catid);
                        load_from_database();
                        db.close();
                    }
                }
            });
        }
    }

    /**
     * Replaces the list with the server's search results for query, which are cached like normal
     * pages. adapter.clear() runs before the request is sent. On failure only the wrong_server cue
     * is shown, with no cached fallback. No custom OkHttp client is set here, so the library's
     * default timeouts apply instead of the 60 seconds used in setData.
     */
    private void sendQyerySearch(String query) {
        adapter.clear();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://poems.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

        RetroService retroService = retrofit.create(RetroService.class);
        Call<List<ResPoemsModel>> call = retroService.sendQuery_lastPoems(headers, user_id, query);
        Log.i("user_idd", user_id + "--" + query);
        call.enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResPoemsModel>> call, @NonNull Response<List<ResPoemsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (ResPoemsModel poemsModel : response.body()) {
                        sabkPoem = poemsModel.getSabk();
                        poetNamePoem = poemsModel.getPoet();
                        statePoem = poemsModel.getState();
                        articleIdPoem = poemsModel.getArticle_id();
                        sectionIdPoem = poemsModel.getSectionId();
                        catIdPoem = poemsModel.getCatId();
                        sectionNamePoem = poemsModel.getSectionName();
                        catNamePoem = poemsModel.getCatName();
                        titlePoem = poemsModel.getTitle();
                        profilePoem = poemsModel.getProfile();
                        poetIdPoem = poemsModel.getPoet_id();
                        hitsPoem = poemsModel.getHits();
                        totalFavPoem = poemsModel.getTotal_fav();
                        followersPoem = poemsModel.getFollowers();
                        sabkNumPoem = poemsModel.getSabkNum();
                        poemNumPoem = poemsModel.getPoemNum();
                        bodyPoem = poemsModel.getBody();
                        updatedAddPoem = poemsModel.getUpdated_add();
                        is_visitedPoem = poemsModel.getIs_visited();
                        countComment = poemsModel.getCount_comment();

                        poems.add(new Poems(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment));
                        db = new Database(getApplicationContext());
                        db.writable();
                        db.open();
                        if (!db.check_add_contents(articleIdPoem)) {
                            db.add_to_contents(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                    , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                    , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment);
                        }
                        db.updateContentsTable(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment);
                        db.close();
                    }
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                }
                progressBar.hide();
                progressPage.hide();
            }

            @Override
            public void onFailure(@NonNull Call<List<ResPoemsModel>> call, @NonNull Throwable t) {
                progressBar.hide();
                progressPage.hide();
                new Cue().cue(RecyclerPoem.this, "wrong_server");
            }
        });
    }

    /**
     * Keeps the layout's default title when title is null.
     */
    private void setToolbar(String title) {
        setSupportActionBar(toolbar);
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Binds views from activity_recycler_poem, so this must run after setContentView has inflated
     * that layout.
     */
    private void findView() {
        recyclerView = findViewById(R.id.rec_rec);
        swipeRefreshLayout = findViewById(R.id.refresh_rec);
        progressBar = findViewById(R.id.progress_rec);
        progressPage = findViewById(R.id.progress_recPage);
        toolbar = findViewById(R.id.toolbar_rec);
        searchView = findViewById(R.id.materialToolbar_rec);
        progressFilter = findViewById(R.id.progress_recFilter);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Coming back to this screen redraws the rows and resets the adapter's playing_status to 0,
     * because onStop may have reset the shared player.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
        adapter.playing_status = 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stops playback when the screen is no longer visible. reset returns the player to its idle
     * state, so it must be prepared again before it can play.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The slide transition runs every time the activity resumes, not only when it is first
        // opened.
        Animatoo.animateSlideRight(RecyclerPoem.this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with Calligraphy so its font settings apply to the views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void check_permission() {
        // Asks for both storage permissions on API 23 and above; below that level they are granted
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            super.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Write_External_Request_Code);
    }

    /**
     * Appends one Poems per cursor row, reading columns 0 to 19 by index in the order of the Poems
     * constructor. It does not clear poems first and leaves the cursor at its end, so callers must
     * run it before db.close. An empty cursor adds nothing but still hides the main spinner and
     * notifies the adapter.
     */
    private void load_from_database() {
        while (poemCursor.moveToNext()) {
            articleIdPoem = poemCursor.getString(0);
            titlePoem = poemCursor.getString(1);
            bodyPoem = poemCursor.getString(2);
            poetIdPoem = poemCursor.getString(3);
            poetNamePoem = poemCursor.getString(4);
            sectionIdPoem = poemCursor.getInt(5);
            catIdPoem = poemCursor.getInt(6);
            sectionNamePoem = poemCursor.getString(7);
            catNamePoem = poemCursor.getString(8);
            sabkPoem = poemCursor.getString(9);
            statePoem = poemCursor.getString(10);
            is_visitedPoem = poemCursor.getInt(11);
            profilePoem = poemCursor.getString(12);
            totalFavPoem = poemCursor.getInt(13);
            hitsPoem = poemCursor.getInt(14);
            followersPoem = poemCursor.getInt(15);
            sabkNumPoem = poemCursor.getInt(16);
            poemNumPoem = poemCursor.getInt(17);
            updatedAddPoem = poemCursor.getString(18);
            countComment = poemCursor.getInt(19);

            poems.add(new Poems(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                    , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                    , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment));
        }
        progressBar.hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box and leaves the screen only when no search is open.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_toolbar_rec, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search_toolbar_rec);
        // Ties the search menu item to the search view, so tapping the item opens the search bar.
        searchView.setMenuItem(menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Filter opens the bottom sheet, and sort anchors the sort popup to the sort item's view.
        // Any other item falls through to the default handling.
        switch (item.getItemId()) {
            case R.id.action_filter_toolbar_rec:
                Log.i("actionnn", "filter");
                showPopup();
                return true;
            case R.id.action_sort_toolbar_rec:
                Log.i("actionnn", "sort");
                powerMenu(findViewById(R.id.action_sort_toolbar_rec));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSetFilter1(Set<Integer> dataList) {
        // DataTransform callback. The given set replaces the current selection for this group
        // instead of being merged into it; the set-filter button later reads and clears it. The
        // two callbacks below work the same way for their groups.
        selectedList1 = dataList;
    }

    @Override
    public void onSetFilter2(Set<Integer> dataList) {
        selectedList2 = dataList;
    }

    @Override
    public void onSetFilter3(Set<Integer> dataList) {
        selectedList3 = dataList;
    }

    public void powerMenu(View view) {
        // Item positions 0 to 2 in this builder are the positions handled by
        // onMenuItemClickListener, so the two lists must keep the same order.
        powerMenu = new PowerMenu.Builder(RecyclerPoem.this)
                .addItem(new PowerMenuItem("جدید ترین", false))
                .addItem(new PowerMenuItem("پربازدید ترین", false))
                .addItem(new PowerMenuItem("محبوب ترین", false))
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT) // Animation start point (TOP | LEFT).
                .setMenuRadius(10f) // sets the corner radius.
                .setMenuShadow(10f) // sets the shadow.
                .setTextColor(ContextCompat.getColor(RecyclerPoem.this, R.color.black))
                .setTextGravity(Gravity.CENTER)
                .setSelectedTextColor(R.color.iconColor)
                .setMenuColor(Color.WHITE)
                .setSelectedMenuColor(ContextCompat.getColor(RecyclerPoem.this, R.color.colorPrimary))
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .build();

        powerMenu.showAsAnchorLeftBottom(view);
    }

    private OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            // Sorting works in place on the rows already loaded and makes no request. A later page
            // still appends its rows unsorted at the end.
            switch (position) {
                case 0:
                    Collections.sort(poems, Poems.by_jadidtarin);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    Collections.sort(poems, Poems.by_bazdidtarin);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    Collections.sort(poems, Poems.by_mahbobtarin);
                    adapter.notifyDataSetChanged();
                    break;
            }
            // Marks the chosen entry so the popup highlights it with the selected colours the next
            // time it is shown.
            powerMenu.setSelectedPosition(position);
            powerMenu.dismiss();
        }
    };

    public void showPopup() {
        // Rebuilds the sheet on every call: the content, views, listeners and filter adapters are
        // created afresh, and getFilterData refills the option lists.
        filterDialog.setContentView(R.layout.layout_popup_filter);

        // Holds the merged ids from the groups when the set-filter button is pressed. The button
        // and the cancel listener share it, and both clear it.
        final ArrayList<Integer> data = new ArrayList<>();

        txtClose = filterDialog.findViewById(R.id.txt_close_filter);
        txtSetFilter = filterDialog.findViewById(R.id.set_filter);
        border1 = filterDialog.findViewById(R.id.border1);
        border2 = filterDialog.findViewById(R.id.border2);
        border3 = filterDialog.findViewById(R.id.border3);
        recyclerfilter1 = filterDialog.findViewById(R.id.recyclerView_filter1);
        recyclerfilter2 = filterDialog.findViewById(R.id.recyclerView_filter2);
        checkPoems = filterDialog.findViewById(R.id.radio_myFav);
        checkPoets = filterDialog.findViewById(R.id.radio_MyPoet);
        filterProgress1 = filterDialog.findViewById(R.id.filter_progress1);
        filterProgress2 = filterDialog.findViewById(R.id.filter_progress2);

        txtClose.setOnClickListener(v -> {
            filterAdapter1.clear();
            filterAdapter2.clear();
            filterAdapter3.clear();
            filterDialog.dismiss();
        });

        // The radio choice sets the filter mode: poets take priority over poems, and with neither
        // checked the mode is empty. Example: selections {3} and {7, 9} with checkPoems checked
        // give data 3, 7, 9 sent with mode fav; the order within a group follows HashSet
        // iteration.
        txtSetFilter.setOnClickListener(v -> {
            flag_filter = true;
            data.addAll(selectedList1);
            data.addAll(selectedList2);
            data.addAll(selectedList3);
            if (checkPoets.isChecked()) {
                setFilter("poet_follower", data);
            } else if (checkPoems.isChecked()) {
                // The fav filter also turns off paging through pagination_flag, on top of the
                // flag_filter set above.
                setLikeIcon = true;
                pagination_flag = 0;
                setFilter("fav", data);
            } else {
                setFilter("", data);
            }
            // Selections are cleared after sending, so the next sheet starts with nothing picked.
            data.clear();
            selectedList1.clear();
            selectedList2.clear();
            selectedList3.clear();
            filterAdapter1.clear();
            filterAdapter2.clear();
            filterAdapter3.clear();
            filterDialog.dismiss();
        });

        // These spinners stay up until getFilterData succeeds, and a failed request leaves them
        // showing.
        filterProgress1.show();
        filterProgress2.show();

        filterDialog.setOnCancelListener(dialog -> {
            data.clear();
            filterAdapter1.clear();
            filterAdapter2.clear();
            filterAdapter3.clear();
        });

        recyclerfilter1.setLayoutManager(new LinearLayoutManager(RecyclerPoem.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerfilter2.setLayoutManager(new LinearLayoutManager(RecyclerPoem.this, LinearLayoutManager.HORIZONTAL, false));

        filterAdapter1 = new FilterAdapter1(filterModel1, RecyclerPoem.this);
        filterAdapter2 = new FilterAdapter2(filterModel2, RecyclerPoem.this);
        filterAdapter3 = new FilterAdapter3(filterModel3, RecyclerPoem.this);

        recyclerfilter1.setHasFixedSize(true);
        recyclerfilter2.setHasFixedSize(true);

        recyclerfilter1.setAdapter(filterAdapter1);
        recyclerfilter2.setAdapter(filterAdapter2);

        // getFilterData uses filterAdapter1 and filterAdapter2 in its callback, so it must run
        // after they are created above.
        getFilterData();
        filterDialog.show();
    }

    /**
     * Sends the merged ids with the mode to the filter endpoint and appends the returned rows.
     * Unlike setData, it writes nothing to the database, sends no page number, and notifies the
     * adapter once per row.
     */
    private void setFilter(String mode, ArrayList<Integer> data) {
        progressFilter.show();
        adapter.clear();
        URL = "https://poems.example/api/apps/universal/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

        RetroService retroService = retrofit.create(RetroService.class);
        // The id list is serialised with Gson into one pretty-printed JSON array string passed as
        // a single parameter. For example, ids 3 and 7 become a JSON array holding 3 and 7.
        String gSonJson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(data);
        Call<List<ResPoemsModel>> call = retroService.setFilter(headers, mode, user_id, gSonJson);
        Log.i("resppp", "" + data);
        Log.i("resppp", "" + gSonJson);
        call.enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ResPoemsModel>> call, @NonNull Response<List<ResPoemsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i("resppp", "ok");
                    for (ResPoemsModel poemsModel : response.body()) {
                        sabkPoem = poemsModel.getSabk();
                        poetNamePoem = poemsModel.getPoet();
                        statePoem = poemsModel.getState();
                        articleIdPoem = poemsModel.getArticle_id();
                        sectionIdPoem = poemsModel.getSectionId();
                        catIdPoem = poemsModel.getCatId();
                        sectionNamePoem = poemsModel.getSectionName();
                        catNamePoem = poemsModel.getCatName();
                        titlePoem = poemsModel.getTitle();
                        profilePoem = poemsModel.getProfile();
                        poetIdPoem = poemsModel.getPoet_id();
                        hitsPoem = poemsModel.getHits();
                        totalFavPoem = poemsModel.getTotal_fav();
                        followersPoem = poemsModel.getFollowers();
                        sabkNumPoem = poemsModel.getSabkNum();
                        poemNumPoem = poemsModel.getPoemNum();
                        bodyPoem = poemsModel.getBody();
                        updatedAddPoem = poemsModel.getUpdated_add();
                        is_visitedPoem = poemsModel.getIs_visited();
                        countComment = poemsModel.getCount_comment();

                        poems.add(new Poems(articleIdPoem, titlePoem, bodyPoem, poetIdPoem, poetNamePoem, sectionIdPoem, catIdPoem
                                , sectionNamePoem, catNamePoem, sabkPoem, statePoem, is_visitedPoem, profilePoem
                                , totalFavPoem, hitsPoem, followersPoem, sabkNumPoem, poemNumPoem, updatedAddPoem, countComment));
                        adapter.notifyDataSetChanged();
                    }
                }
                // The filter spinner is hidden whether or not the response had rows.
                progressFilter.hide();
            }

            @Override
            public void onFailure(@NonNull Call<List<ResPoemsModel>> call, @NonNull Throwable t) {
                progressFilter.hide();
                Log.i("respppE", "" + t.getMessage());
            }
        });
    }

    void getFilterData() {
        // Loads the filter options and sorts them into the groups shown in the sheet. Each call
        // appends to filterModel1 and filterModel2, and nothing in this method empties them first.
        URL = "https://poems.example/api/apps/universal/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

        RetroService retroService = retrofit.create(RetroService.class);
        Call<List<FilterModel1>> call = retroService.getFilter(headers);
        call.enqueue(new Callback<List<FilterModel1>>() {
            @Override
            public void onResponse(@NonNull Call<List<FilterModel1>> call, @NonNull Response<List<FilterModel1>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The progress and border views belong to the sheet and stay null until
                    // showPopup binds them, hence these checks.
                    if (filterProgress1 != null) {
                        filterProgress1.hide();
                    }
                    if (filterProgress2 != null) {
                        filterProgress2.hide();
                    }
                    if (border1 != null) {
                        border1.setVisibility(View.VISIBLE);
                    }
                    if (border2 != null) {
                        border2.setVisibility(View.VISIBLE);
                    }

                    for (FilterModel1 model : response.body()) {
                        // Options of type poem go to the first group and options of type nava to
                        // the second; any other type is dropped. A null object type would throw
                        // here.
                        if (model.getObject_type().equals("poem")) {
                            filterModel1.add(new FilterModel1(model.getId(), model.getTitle(), model.getObject_type()));
                            filterAdapter1.notifyDataSetChanged();
                        } else if (model.getObject_type().equals("nava")) {
                            filterModel2.add(new FilterModel2(model.getId(), model.getTitle(), model.getObject_type()));
                            filterAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FilterModel1>> call, @NonNull Throwable t) {

            }
        });
    }
}
