/*
 * Three triggers in onCreateView lead into poetRequest: the first load, a scroll listener that
 * asks for the next page near the end of the list, and swipe-to-refresh, which starts again from
 * page 1. A successful page is appended to poetModels and written row by row to the local table. A
 * failed request, an error status or an empty body replaces the list with the stored rows instead.
 * isLoading, previoustotal and page_num carry the paging state between scroll events and requests.
 */
package com.ixranix.ixranix_universal.PoetPage.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.ResMaddahPage;
import com.ixranix.ixranix_universal.PoetPage.Adapter.MadahAdapter;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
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

/**
 * Loads the madah list page by page into a two-column grid and stores each entry in the local
 * database. The context passed in is kept for the database writes and the fallback in onFailure,
 * which may come after the fragment has left its host; a fragment that the system re-creates
 * takes its host's context.
 */
@SuppressLint("ValidFragment")
public class FragmentMadah extends Fragment {

   Context context;
   View view;

    int idMaddah;
   String nameMaddah,profileMaddah;
    private RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    private Cursor maddahCursor;
    /**
     * This is the same list MadahAdapter displays, so additions here and adapter.clear() both act
     * on it.
     */
    ArrayList<ResMaddahPage> poetModels = new ArrayList<>();
    MadahAdapter adapter;
    private int page_number = 1;
    private Database db;
    AVLoadingIndicatorView progressbar,progressbarPage;
    SwipeRefreshLayout swipeRefreshLayout;
    private int visibleItemCount,totalItemCount,pastVisibleItems;
    /**
     * Starts true, so no scroll-triggered request is made until the first page has grown the list.
     */
    private Boolean isLoading = true;
    private int previoustotal = 0;
    /**
     * Number of items from the end at which the next page is requested.
     */
    private int view_threshold = 10;
    /**
     * The page sent to the server; the scroll listener raises it and a refresh resets it to 1.
     */
    private int page_num = 1;
    private ConnectionDetector connectionDetector;
    Cue cue;


    public FragmentMadah(Context context) {
        this.context = context;
    }

    public FragmentMadah() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {

        // Must come before any request, because the database writes and the offline fallback use
        // this context.
        if (context == null) context = getContext();
        view = inflater.inflate(R.layout.fragment_madah, container, false);
        recyclerView = view.findViewById(R.id.rec_madah);
        progressbar = view.findViewById(R.id.progress_maddah);
        progressbarPage = view.findViewById(R.id.progress_maddahPagination);
        swipeRefreshLayout = view.findViewById(R.id.swwipe_madah);
        connectionDetector = new ConnectionDetector(getContext());
        cue = new Cue();

        progressbar.show();
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MadahAdapter(poetModels, getContext());
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // For example, after a first page of 20 items the first scroll sees total 20 >
                // previoustotal 0, so it clears isLoading and records 20.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }
                // Continuing that example, with 8 children visible and the first visible at
                // position 2, the check is 20 - 8 = 12 <= 2 + 10, which is true, so page 2 is
                // requested.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (pastVisibleItems + view_threshold)) {
                    page_num++;

                    progressbarPage.show();
                    poetRequest("page_request");
                    // Further scroll events now wait until the list grows past previoustotal. A
                    // page that adds no items never re-arms the trigger.
                    isLoading = true;
                }

            }
        });


        swipeRefreshLayout.setColorSchemeColors(
                Color.GRAY,
                Color.GREEN,
                Color.BLUE,
                Color.RED,
                Color.CYAN
        );
        // The pull distance is given in pixels.
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The mode is only logged. A refresh reloads the list from page 1.
                adapter.clear();
                // Page 1 is requested again, and previoustotal 0 lets the first growth of the
                // cleared list re-arm paging.
                page_num = 1;
                previoustotal = 0;
                isLoading = true;
                poetRequest("refresh_request");
            }
        });

        poetRequest("main_request");


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }
    private void poetRequest(final String mode) {

        Log.i("check",mode);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://ixranix.com/api/ixranix_apps/ixranix_universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

//create call method and enqueue callback to acess data
        RetroService service = retrofit.create(RetroService.class);
        Call<List<ResMaddahPage>> call = service.loadMaddah(headers, page_num);

        call.enqueue(new Callback<List<ResMaddahPage>>() {
            @Override
            public void onResponse(Call<List<ResMaddahPage>> call, Response<List<ResMaddahPage>> response) {

                if(response.isSuccessful() && response.body() != null) {

                    for (ResMaddahPage resMaddahPage : response.body()) {


                        idMaddah = resMaddahPage.getId();
                        nameMaddah = resMaddahPage.getName();
                        profileMaddah = resMaddahPage.getProfile_image();


                        // Appended to the shared list; the adapter is notified once after the
                        // whole page.
                        poetModels.add(new ResMaddahPage(idMaddah, nameMaddah, profileMaddah));

                            // The database is opened and closed again for each entry.
                            db = new Database(context);
                            db.writable();
                            db.open();


                            // A new id is inserted first. The update then runs for every entry, so
                            // an existing row takes the latest name and image.
                            if (!db.check_add_maddahan(String.valueOf(idMaddah))) {
                                db.add_to_maddahan(idMaddah, nameMaddah, profileMaddah);

                            }
                            db.updateTable_maddahan(idMaddah, nameMaddah, profileMaddah);
                           db.close();


                    }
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

                // offline: show the cached list from the local database
                if(progressbar != null) {
                    progressbar.hide();
                }
                // Both the first-load and the paging indicators are hidden, whichever request
                // failed.
                progressbarPage.hide();
                swipeRefreshLayout.setRefreshing(false);
                db = new Database(context);

                db.useable();
                db.open();

                    // Empties the shared list so the cached rows replace the pages shown so far
                    // instead of being appended to them.
                    adapter.clear();


                    // The cursor must be assigned here, because load_from_database reads this
                    // field.
                    maddahCursor = db.load_from_maddahan();
                    load_from_database();
                    db.close();

            }
        });

    }
    /**
     * Reads columns 0, 1 and 2 as id, name and profile image into the shared list. The cursor
     * starts before the first row, so moveToNext visits every row once. An empty cursor adds
     * nothing, but the adapter is still notified.
     */
    private void load_from_database() {

        while (maddahCursor.moveToNext()) {
            idMaddah = maddahCursor.getInt(0);
            nameMaddah = maddahCursor.getString(1);
            profileMaddah = maddahCursor.getString(2);

            poetModels.add(new ResMaddahPage(idMaddah, nameMaddah, profileMaddah));
        }
        progressbar.hide();
        adapter.notifyDataSetChanged();

    }

    boolean boolSucPay;

    private boolean loadSucPay() {

        SharedPreferences prfPay = PreferenceManager.getDefaultSharedPreferences(getActivity());

        boolSucPay = prfPay.getBoolean("saveSucPay", false);


        return boolSucPay;
    }

}
