/*
 * Shows a two-column grid of poets that is fetched page by page from a remote service when a
 * connection exists, or read from the local poets table when it does not. onCreate picks the
 * theme, wires the views, then either runs load_from_database or calls poetRequest. A scroll
 * listener requests later pages, pull-to-refresh starts again from page 1, and sendQyerySearch
 * replaces the list with search results. Both network paths append each returned row to
 * poetModels, the list the adapter displays, and write it into the local table so a later offline
 * start can show it. The fields page_number, isLoading, previoustotal and flag_setData are shared
 * between the scroll listener, the refresh handler and the response callbacks.
 */
package com.ixranix.ixranix_universal.PoetPage;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.PoetsPageModel;
import com.ixranix.ixranix_universal.Model.ResPoetsPage;
import com.ixranix.ixranix_universal.PoetPage.Adapter.PoetsAdapter;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.OnMenuItemClickListener;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.PowerMenuItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PoetPage extends AppCompatActivity {


    ConnectionDetector connectionDetector;
    PowerMenu powerMenu;
    AppPreferenceTools appPreferenceTools;

    /**
     * progressbar covers the first load and searches; progressbarPage is shown only while a
     * further page is being fetched.
     */
    AVLoadingIndicatorView progressbar, progressbarPage;

    private SwipeRefreshLayout swipeRefreshLayout;
    MaterialSearchView searchView;
    private RecyclerView recyclerView;

    /**
     * This list is passed to PoetsAdapter at construction, so appending to it or sorting it
     * changes the grid once notifyDataSetChanged runs.
     */
    ArrayList<PoetsPageModel> poetModels = new ArrayList<>();
    Toolbar toolbar;
    View view;
    PoetsAdapter adapter;
    GridLayoutManager layoutManager;

    /**
     * Scratch fields reused for each row in every loading loop; after a load they hold only the
     * last row processed.
     */
    int idPoet, followersPoet, poemsPoet, sabkPoet, total_hitsPoet, profile_visitedPoet;
    String namePoet, familyPoet, locationPoet, profilePoet, genderPoet, titlePoet, user_id;

    private Database db;
    private Cursor cursorPoet;
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Starts true so the scroll listener waits until the item count first rises above
     * previoustotal, that is, until rows have arrived.
     */
    private Boolean isLoading = true;
    /**
     * page_number is 1-based; view_threshold is how many unseen items may remain below the screen
     * before the next page is requested.
     */
    private int previoustotal = 0, view_threshold = 10, page_number = 1, flag_setData = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appPreferenceTools = new AppPreferenceTools(this);
        // The theme is chosen before setContentView so the inflated layout uses it.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
            Log.i("modemode", "ok1");
        } else {
            setTheme(R.style.AppTheme);
            Log.i("modemode", "ok2");
        }
        setContentView(R.layout.activity_poet_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before the progress views and the recycler view are used below.
        findView();

        connectionDetector = new ConnectionDetector(this);

        user_id = appPreferenceTools.getUserId();
        progressbar.show();
        progressbarPage.hide();

        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PoetsAdapter(poetModels, this, user_id);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Example: page 1 brings 20 items, so totalItemCount 20 exceeds previoustotal 0;
                // isLoading is cleared and previoustotal becomes 20, and no new request can start
                // until the count grows past 20 again.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }

                // Example: with totalItemCount 20, visibleItemCount 6 and pastVisibleItems 4, 20 -
                // 6 = 14 is not more than 4 + 10 = 14, so the next page is requested once at most
                // 10 items remain after the last visible one.
                if (!isLoading && ((totalItemCount - visibleItemCount) <= pastVisibleItems + view_threshold)) {
                    // flag_setData is set only inside poetRequest and cleared by a search, so
                    // neither a list loaded from the local database while offline nor search
                    // results paginate.
                    if (flag_setData == 1) {
                        page_number++;
                        Log.i("checkNumber2", page_number + "");
                        progressbarPage.show();
                        poetRequest("page");
                        // Set right after queueing the request so further scroll events during the
                        // call do not increment page_number again.
                        isLoading = true;
                    }
                }
            }
        });


        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        // A short pull is enough to start a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh starts again from page 1, whose rows replace the list when they arrive.
                page_number = 1;
                previoustotal = 0;
                // Re-arms the scroll logic so it waits for the new page-1 rows before paging
                // again.
                isLoading = true;
                poetRequest("refresh");
            }
        });

        searchView.setHint("متن جستسجو خود را وارد کنید");
        //suggestion
        searchView.setSuggestions(getResources().getStringArray(R.array.stepLabels));

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                progressbar.show();
                sendQyerySearch(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //Listener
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
            }
        });

        // Offline: the cursor is read to its end by load_from_database before db.close runs.
        if (!connectionDetector.is_connected()) {
            db = new Database(this);
            db.useable();
            db.open();
            cursorPoet = db.load_from_poets();

            load_from_database();
            db.close();

        } else {
            // Online: loads page 1 from the service.
            poetRequest("default");
        }

        setToolbar();
    }

    private void findView() {
        toolbar = findViewById(R.id.toolbar_poet);
        swipeRefreshLayout = findViewById(R.id.swwipe_poet);
        recyclerView = findViewById(R.id.rec_poet);
        progressbar = findViewById(R.id.progress_poet);
        progressbarPage = findViewById(R.id.progress_poetPagination);
        searchView = findViewById(R.id.materialToolbar_recPoet);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its fonts to inflated text
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above.
        getSupportActionBar().setTitle("صفحه شاعران");
    }

    private void sendQyerySearch(String query) {
        progressbar.show();
        // Clearing flag_setData stops the scroll listener from paging while search results are
        // shown; a pull-to-refresh calls poetRequest, which sets it back to 1.
        adapter.clear();
        flag_setData = 0;
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-backend.example/api/apps/universal/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> params = new HashMap<>();
        params.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        // Sends the user id and the query text; the params map carries a content-type entry.
        Call<List<ResPoetsPage>> call = service.sendQuery_poets_page(params, user_id, query);
        // Retrofit runs the call in the background and delivers the callbacks on the main thread
        // on Android, so the views can be updated inside them.
        call.enqueue(new Callback<List<ResPoetsPage>>() {

            @Override
            public void onResponse(Call<List<ResPoetsPage>> call, Response<List<ResPoetsPage>> response) {

                if (response.isSuccessful() && response.body() != null) {
                    for (ResPoetsPage resPoetsPage : response.body()) {
                        idPoet = resPoetsPage.getId();
                        titlePoet = resPoetsPage.getTitle();
                        namePoet = resPoetsPage.getName();
                        familyPoet = resPoetsPage.getFamily();
                        genderPoet = resPoetsPage.getGender();
                        profilePoet = resPoetsPage.getProfile();
                        profile_visitedPoet = resPoetsPage.getProfile_visited();
                        poemsPoet = resPoetsPage.getPoems();
                        sabkPoet = resPoetsPage.getSabk();
                        total_hitsPoet = resPoetsPage.getTotal_hits();
                        locationPoet = resPoetsPage.getLocation();
                        followersPoet = resPoetsPage.getFollowers();


                        poetModels.add(new PoetsPageModel(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet));


                        // Each row opens its own Database in writable mode, inserts the row when
                        // check_add_poets reports it absent, then updates it in every case, so the
                        // stored values match the server whether the row is new or not.
                        db = new Database(PoetPage.this);
                        db.writable();
                        db.open();

                        if (!db.check_add_poets(String.valueOf(idPoet))) {
                            //add to db
                            db.add_to_poets(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet);
                        }

                        db.updateTable_poets(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet);

                        db.close();
                    }
                    // One redraw after the whole batch instead of one per row.
                    adapter.notifyDataSetChanged();
                    progressbar.hide();
                    progressbarPage.hide();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // An error status or an empty body ends like a failed call.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<ResPoetsPage>> call, Throwable t) {
                progressbar.hide();
                progressbarPage.hide();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The request argument is only logged. The page fetched is always the current page_number, and
     * results are appended to poetModels; page 1 replaces it.
     */
    private void poetRequest(String request) {
        Log.i("check", request);
        // Set before the request is sent, so it stays 1 even if the call fails.
        flag_setData = 1;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-backend.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        HashMap<String, String> params = new HashMap<>();
        params.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        // Only the page number and the params map are sent; no query or user id.
        Call<List<ResPoetsPage>> responseCall = service.loadPoets(params, page_number);
        Log.i("checkNumber1", page_number + "");
        responseCall.enqueue(new Callback<List<ResPoetsPage>>() {

            @Override
            public void onResponse(Call<List<ResPoetsPage>> call, Response<List<ResPoetsPage>> response) {

                if (response.isSuccessful() && response.body() != null) {
                    // Page 1 replaces the list instead of being appended to it; because this runs
                    // only on a successful response, a failed refresh keeps the rows already
                    // shown.
                    if (page_number == 1) adapter.clear();
                    for (ResPoetsPage resPoetsPage : response.body()) {
                        idPoet = resPoetsPage.getId();
                        titlePoet = resPoetsPage.getTitle();
                        namePoet = resPoetsPage.getName();
                        familyPoet = resPoetsPage.getFamily();
                        genderPoet = resPoetsPage.getGender();
                        profilePoet = resPoetsPage.getProfile();
                        profile_visitedPoet = resPoetsPage.getProfile_visited();
                        poemsPoet = resPoetsPage.getPoems();
                        sabkPoet = resPoetsPage.getSabk();
                        total_hitsPoet = resPoetsPage.getTotal_hits();
                        locationPoet = resPoetsPage.getLocation();
                        followersPoet = resPoetsPage.getFollowers();


                        poetModels.add(new PoetsPageModel(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet));


                        db = new Database(PoetPage.this);
                        db.writable();
                        db.open();

                        // Same insert-then-update of the local table as in sendQyerySearch.
                        if (!db.check_add_poets(String.valueOf(idPoet))) {
                            //add to db
                            db.add_to_poets(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet);
                        }

                        db.updateTable_poets(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet);

                        db.close();


                    }
                    adapter.notifyDataSetChanged();
                    progressbar.hide();
                    progressbarPage.hide();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // An error status or an empty body ends like a failed call.
                    onFailure(call, new Throwable(response.message()));
                }
            }

            // Hides every loading indicator so a failed page or refresh does not leave a spinner
            // running. A failed page is requested again on the next scroll.
            @Override
            public void onFailure(Call<List<ResPoetsPage>> call, Throwable t) {
                // Example: a failed request for page 3 sets page_number back to 2 and clears
                // isLoading, so the next qualifying scroll raises it to 3 and asks again; page 1
                // is left as is.
                if (page_number > 1) {
                    page_number--;
                    isLoading = false;
                }

                if (progressbar != null)
                    progressbar.hide();
                progressbarPage.hide();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Assumes the cursor's columns come in the order of the PoetsPageModel constructor arguments,
     * indices 0 to 11.
     */
    private void load_from_database() {
        progressbarPage.hide();
        // moveToNext walks every row from before the first; an empty cursor leaves the list empty
        // and only the spinner is hidden.
        while (cursorPoet.moveToNext()) {

            idPoet                      = cursorPoet.getInt(0);
            titlePoet                   = cursorPoet.getString(1);
            namePoet                    = cursorPoet.getString(2);
            familyPoet                  = cursorPoet.getString(3);
            genderPoet                  = cursorPoet.getString(4);
            profilePoet                 = cursorPoet.getString(5);
            profile_visitedPoet         = cursorPoet.getInt(6);
            poemsPoet                   = cursorPoet.getInt(7);
            sabkPoet                    = cursorPoet.getInt(8);
            total_hitsPoet              = cursorPoet.getInt(9);
            locationPoet                = cursorPoet.getString(10);
            followersPoet               = cursorPoet.getInt(11);


            poetModels.add(new PoetsPageModel(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet));

        }
        progressbar.hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Giving the search menu item to searchView lets that toolbar item open the search
        // overlay.
        getMenuInflater().inflate(R.menu.men_toolbar_rec_poet, menu);
        MenuItem item = menu.findItem(R.id.action_search_toolbar_recPoet);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_sort_toolbar_recPoet) {
            // The popup is anchored to the sort item's view in the toolbar.
            powerMenu(findViewById(R.id.action_sort_toolbar_recPoet));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Positions follow the order in which items are added in powerMenu(): 0 to 3 sort by poems,
     * sabks, by_bazdidtarin and followers. Only the rows already loaded are reordered in place;
     * later pages are appended after them unsorted.
     */
    private OnMenuItemClickListener<PowerMenuItem> onMenuItemClickListener = new OnMenuItemClickListener<PowerMenuItem>() {
        @Override
        public void onItemClick(int position, PowerMenuItem item) {
            switch (position) {
                case 0:
                    Collections.sort(poetModels, PoetsPageModel.by_poems);
                    adapter.notifyDataSetChanged();
                    break;

                case 1:
                    Collections.sort(poetModels, PoetsPageModel.by_sabks);
                    adapter.notifyDataSetChanged();
                    break;

                case 2:
                    Collections.sort(poetModels, PoetsPageModel.by_bazdidtarin);
                    adapter.notifyDataSetChanged();
                    break;

                case 3:
                    Collections.sort(poetModels, PoetsPageModel.by_followers);
                    adapter.notifyDataSetChanged();
                    break;
            }
            // powerMenu is assigned in powerMenu() before this listener can fire, so it is not
            // null here.
            powerMenu.setSelectedPosition(position);
            powerMenu.dismiss();
        }
    };

    /**
     * A new popup is built each time the sort item is tapped, then shown below and to the left of
     * v.
     */
    public void powerMenu(View v) {
        powerMenu = new PowerMenu.Builder(this)
                .addItem(new PowerMenuItem("اشعار", false))
                .addItem(new PowerMenuItem("سبک ها", false))
                .addItem(new PowerMenuItem("پربازدید ترین", false))
                .addItem(new PowerMenuItem("دنبال کننده", false))
                .setAnimation(MenuAnimation.SHOWUP_TOP_LEFT) // Animation start point (TOP | LEFT).
                .setMenuRadius(10f) // sets the corner radius.
                .setMenuShadow(10f) // sets the shadow.
                .setTextColor(ContextCompat.getColor(this, R.color.black))
                .setTextGravity(Gravity.CENTER)
                .setSelectedTextColor(R.color.iconColor)
                .setMenuColor(Color.WHITE)
                .setSelectedMenuColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setOnMenuItemClickListener(onMenuItemClickListener)
                .build();

        powerMenu.showAsAnchorLeftBottom(v);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search overlay and leaves the activity only when none is open.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays a slide-right transition when the activity returns from the stopped state.
        Animatoo.animateSlideRight(this);
    }
}
