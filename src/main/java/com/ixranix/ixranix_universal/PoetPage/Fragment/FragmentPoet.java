/*
 * Shows poets in a two-column grid, filled from the local database when ConnectionDetector reports
 * no connection and from a paged Retrofit request otherwise. Each poet in a response is added to
 * poetModels and also written into the local poets table, so it can be shown later while offline.
 * Scrolling near the end asks for the next page, and a swipe refresh starts again from page 1.
 * page_number, previoustotal and isLoading are the shared state that keeps these requests in
 * order. onCreateView must run before any callback, because it creates the views, the adapter and
 * the listeners that the callbacks use.
 */
package com.ixranix.ixranix_universal.PoetPage.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Model.PoetsPageModel;
import com.ixranix.ixranix_universal.Model.ResPoetsPage;
import com.ixranix.ixranix_universal.PoetPage.Adapter.PoetsAdapter;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentPoet extends Fragment implements View.OnClickListener {

    View view;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    GridLayoutManager layoutManager;
    PoetsAdapter adapter;
    /**
     * The list handed to the adapter's constructor; both loaders add rows here and then call
     * notifyDataSetChanged.
     */
    ArrayList<PoetsPageModel> poetModels = new ArrayList<>();
    AVLoadingIndicatorView progressbar, progressbarPage;

    Context context;
    AppPreferenceTools appPreferenceTools;
    private Database db;
    String user_id;
    ConnectionDetector connectionDetector;

    boolean boolSucPay;

    /**
     * Scratch fields for the poet being converted, from a response item or a cursor row, into a
     * model and, for server rows, a database row; they mean nothing between rows.
     */
    int idPoet, poemsPoet, sabkPoet, total_hitsPoet, followersPoet, profile_visitedPoet;
    String titlePoet, namePoet, familyPoet, genderPoet, profilePoet, locationPoet;

    /**
     * previoustotal is the item count seen when the last page arrived, and page_number is the page
     * last requested. isLoading starts true, so the first scroll only records the starting count
     * before a next page can be asked for.
     */
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    private Boolean isLoading = true;
    private int previoustotal = 0;
    /**
     * How many items before the end of the list the next page is requested.
     */
    private int view_threshold = 10;
    private int page_number = 1;
    private Cursor cursorPoet;

    /**
     * This context is used only to open the database, offline and when poets arrive, so a response
     * that lands after the fragment has left can still be cached. The rest of the fragment uses
     * getContext(). The system re-creates the fragment through the empty constructor, and then the
     * context it is attached to is used.
     */
    public FragmentPoet() {
    }

    public FragmentPoet(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_poet, container, false);
        this.view = view;
        // After a re-creation through the empty constructor, the attached context is used, so the
        // database calls below still get one.
        if (context == null) context = getContext();
        recyclerView = view.findViewById(R.id.rec_poet);
        progressbar = view.findViewById(R.id.progress_poet);
        progressbarPage = view.findViewById(R.id.progress_poetPagination);
        connectionDetector = new ConnectionDetector(getContext());
        appPreferenceTools = new AppPreferenceTools(getContext());
        user_id = appPreferenceTools.getUserId();
        // The main indicator runs until the first load; the pagination indicator only runs during
        // next-page requests.
        progressbar.show();
        progressbarPage.hide();
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PoetsAdapter(poetModels, getContext(), user_id);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // isLoading clears only when the item count has grown past previoustotal, which
                // means the requested page has been added to the grid.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }
                // Example: 20 items, 6 visible, first visible at position 4 gives 20 - 6 = 14 <= 4
                // + 10, so the next page is requested; at position 3 it is 14 <= 13, and nothing
                // happens.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                    page_number++;
                    progressbarPage.show();
                    poetRequest();
                    // The call is asynchronous, so this flag is set before its callback can run.
                    // It stays true until a later scroll sees more items, or the page fails.
                    isLoading = true;
                }
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swwipe_poet);
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, whose rows replace the list when they arrive.
                page_number = 1;
                previoustotal = 0;
                isLoading = true;
                poetRequest();
            }
        });
        // Offline, load_from_database reads the whole cursor before db.close. Online, the request
        // asks for page 1, page_number's starting value.
        if (!connectionDetector.is_connected()) {

            db = new Database(context);
            db.useable();
            db.open();
            cursorPoet = db.load_from_poets();
            load_from_database();
            db.close();

        } else {
            poetRequest();
        }

        return view;
    }

    private void poetRequest() {
        // A new Retrofit client is built on each call. The callback reads page_number when it
        // runs, not when the request was sent.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.example/api/ixranix_apps/ixranix_universal/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        Call<List<ResPoetsPage>> call = retrofit.create(RetroService.class).loadPoets(headers, page_number);
        Log.i("testfor", "ok");
        call.enqueue(new Callback<List<ResPoetsPage>>() {
            @Override
            public void onResponse(Call<List<ResPoetsPage>> call, Response<List<ResPoetsPage>> response) {
                if (response.isSuccessful()) {
                    // Clearing only on page 1 lets a refresh replace the grid, while later pages
                    // are appended.
                    if (page_number == 1) adapter.clear();


                    if (response.body() != null) {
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

                            poetModels.add(new PoetsPageModel(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet,
                                    profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet));

                            // The database is opened writable for each poet. A row is inserted
                            // only when check_add_poets returns false for this id, then updated
                            // with the same values either way, so a poet seen again is updated
                            // instead of duplicated.
                            db = new Database(context);
                            db.writable();
                            db.open();
                            if (!db.check_add_poets(String.valueOf(idPoet))) {

                                db.add_to_poets(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet,
                                        poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet);
                            }
                            db.updateTable_poets(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet, profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet);

                            db.close();
                        }
                        // The progress indicators and refresh spinner are stopped here when a body
                        // arrived. onFailure covers failed calls, error statuses and empty bodies.
                        adapter.notifyDataSetChanged();
                        progressbar.hide();
                        progressbarPage.hide();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // The response message becomes the Throwable message, which onFailure only logs.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new Throwable(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<ResPoetsPage>> call, Throwable t) {
                Log.i("testfor", String.valueOf(t.getMessage()));
                // A failed page is requested again on the next scroll.
                if (page_number > 1) {
                    // Example: a failed page 3 sets page_number back to 2 and clears isLoading, so
                    // the next qualifying scroll increments to 3 again. Page 1 is never rolled
                    // back.
                    page_number--;
                    isLoading = false;
                }
                if (progressbar != null) {
                    progressbar.hide();
                }

                progressbarPage.hide();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Reads the remaining rows of cursorPoet, with columns 0 to 11 in the order of the model
     * constructor's arguments. The caller opens the cursor and closes the database. An empty
     * cursor still hides the spinner.
     */
    private void load_from_database() {
        progressbarPage.hide();
        while (cursorPoet.moveToNext()) {
            idPoet = cursorPoet.getInt(0);
            titlePoet = cursorPoet.getString(1);
            namePoet = cursorPoet.getString(2);
            familyPoet = cursorPoet.getString(3);
            genderPoet = cursorPoet.getString(4);
            profilePoet = cursorPoet.getString(5);
            profile_visitedPoet = cursorPoet.getInt(6);
            poemsPoet = cursorPoet.getInt(7);
            sabkPoet = cursorPoet.getInt(8);
            total_hitsPoet = cursorPoet.getInt(9);
            locationPoet = cursorPoet.getString(10);
            followersPoet = cursorPoet.getInt(11);
            poetModels.add(new PoetsPageModel(idPoet, titlePoet, namePoet, familyPoet, genderPoet, profilePoet,
                    profile_visitedPoet, poemsPoet, sabkPoet, total_hitsPoet, locationPoet, followersPoet));
        }
        progressbar.hide();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

}
