/*
 * Shows a paged list of favourite categories. Pages come from a web service and are copied into a
 * local database table, so the list can still be shown when a request fails. setData runs on view
 * creation, on pull-to-refresh after the paging state is reset, and from the scroll listener near
 * the end of the list. Each successful page is appended to modelList, which the adapter was built
 * with, before a redraw, and any failure reloads the list from the stored rows.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.Adapter.DivisionsFavAdapter;
import com.ixranix.ixranix_universal.Model.CatFavModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentFavDiv extends Fragment {

    Context context;
    private View view;
    private Cursor catFavCursor;
    private Database db;
    private String catid,mode,gid;
    private int id;
    private int page_number=1;
    /**
     * isLoading, previoustotal and page_number together gate paging: a page is requested only
     * after the item count has grown past the count recorded for the last request.
     */
    private Boolean isLoading = true;
    private int previoustotal = 0;
    private int pagination_flag=0;
    /**
     * How many items before the end of the list the next page is requested.
     */
    private int view_threshold = 10;
    public FragmentFavDiv() {
    }

    public FragmentFavDiv(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The system re-creates the fragment through the constructor without arguments, so the
        // host it is attached to stands in for the context a caller passes.
        if (this.context == null) this.context = context;
    }

    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    AVLoadingIndicatorView progressbar;
    SwipeRefreshLayout refreshLayout;
    DivisionsFavAdapter adapter;
    /**
     * Passed to the adapter when it is created; fetched and stored rows are appended here before
     * each notifyDataSetChanged call.
     */
    ArrayList<CatFavModel> modelList=new ArrayList<>();
    private ConnectionDetector connectionDetector;
    Cue cue;
    private String URL = "";
    String catName;
    private AppPreferenceTools appPreferenceTools;
    int flag_res = 0;
    private int visibleItemCount, totalItemCount, pastVisibleItems;
    private String user_id,poet_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fav_divisions, container, false);
        findViews();

        appPreferenceTools = new AppPreferenceTools(context);
        user_id= appPreferenceTools.getUserId();
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new DivisionsFavAdapter(modelList, context);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        refreshLayout.setDistanceToTriggerSync(20);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        // A refresh starts over from page one: the adapter is cleared and the paging state set
        // back to its starting values, so the scroll listener waits for the new first page before
        // it pages again.
        refreshLayout.setOnRefreshListener(() -> {
            progressbar.hide();
            adapter.clear();
            page_number = 1;
            previoustotal = 0;
            isLoading = true;
            setData("swipe");
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // While a request is pending, the first growth in item count marks it as answered
                // and records the new total as the baseline for the next one.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }

                // Example: with 20 items, 5 on screen and the first visible at position 6, 20 − 5
                // = 15 is at most 6 + 10 = 16, so page_number is advanced and that page is
                // requested.
                if (!isLoading)
                    if ((totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)) {
                        page_number++;
                        if (pagination_flag == 1) {
                            setData("page");
                            // Setting isLoading blocks further requests until the item count grows
                            // again.
                            isLoading = true;
                        }
                    }
            }
        });
        setData("def");
        return view;
    }

    /*... find views ...*/
    private void findViews() {
        recyclerView = view.findViewById(R.id.rec_fav_divisons);
        refreshLayout = view.findViewById(R.id.refresh_catfav);
        progressbar = view.findViewById(R.id.progress_catfav);
    }

    /*... get and retrofit data ...*/
    private void setData(String stateSwipe) {
        Log.i("settt", "" + stateSwipe);
        pagination_flag=1;
        URL = "https://ixranix.com/api/ixranix_apps/ixranix_universal/";
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URL).addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService service = retrofit.create(RetroService.class);
        Call<List<CatFavModel>> call = service.load_cat_fav(header,catid,mode,gid,user_id,page_number);
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so they can update the views directly.
        call.enqueue(new Callback<List<CatFavModel>>() {
            @Override

            public void onResponse(Call<List<CatFavModel>> call, Response<List<CatFavModel>> response) {
                // A failed or null-bodied response is handled as a failed request.
                if (response.isSuccessful() && response.body() != null) {

                    // Ids repeated within one response are logged and skipped, so each category is
                    // listed and stored only once per page.
                    Set<Integer> seenIds=new HashSet<>();
                    for (CatFavModel model : response.body()) {
                        id = model.getId();
                        catName = model.getCname();
                        if (seenIds.contains(id)) {
                            Log.i("idsss","true");
                        }
                        else{
                        seenIds.add(id);
                        modelList.add(new CatFavModel(id, catName));
                        db = new Database(context);
                        db.writable();
                        db.open();
                        // A category is written to the local table only if it is not already
                        // there, so repeated pages or refreshes add no duplicate rows.
                        if (!db.check_add_contentCatFavorite(String.valueOf(id))) {
                            db.add_to_contentCatFavorite(String.valueOf(id), catName);
                        }
                        db.close();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    progressbar.hide();
                    refreshLayout.setRefreshing(false);


                } else {
                    // The failure path never reads the throwable, so passing null reuses it for
                    // unsuccessful or empty responses.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<List<CatFavModel>> call, Throwable t) {
                if (progressbar != null)
                    progressbar.hide();
                refreshLayout.setRefreshing(false);

                db = new Database(context);
                db.useable();
                db.open();
                // The adapter is cleared before the stored rows are appended to modelList.
                adapter.clear();
                catFavCursor = db.load_from_contentCatFavrite();
                // The cursor is read to the end here, before db.close(), because a cursor's rows
                // cannot be read once its database is closed.
                load_db_contentCatFavorite();
                db.close();
            }
        });

    }


    private void load_db_contentCatFavorite() {
        // moveToNext starts before the first row, so the loop visits each row once and stops
        // immediately on an empty table. Column 0 is read as the id and column 1 as the name.
        while (catFavCursor.moveToNext()) {
            id = catFavCursor.getInt(0);
            catName = catFavCursor.getString(1);
            modelList.add(new CatFavModel(id, catName));
        }
        progressbar.hide();
        adapter.notifyDataSetChanged();
    }

}
