/*
 * Shows the entries of one event in a vertical list, fetched with Retrofit and mirrored into the
 * local Database. setData starts an asynchronous request for event_id. A good response appends
 * each entry to arrayList, which the adapter shares, and writes it to the cache. Any other outcome
 * reads the cached rows for the same event through loadFromDataBase. Both paths hide the progress
 * indicator, stop the swipe spinner and notify the adapter, so the views and adapter must exist
 * before setData runs; it is called only from onCreateView and the refresh listener.
 */
package com.ixranix.ixranix_universal.PoemsManagment.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Database.Database;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.SubDivModel;
import com.ixranix.ixranix_universal.PoemsManagment.Adapter.PoemSubDivAdapter;
import com.ixranix.ixranix_universal.R;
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

public class FragmentSubDiv extends Fragment implements View.OnClickListener {

    View view;
    RecyclerView recyclerView;
    AVLoadingIndicatorView progressbar;
    PoemSubDivAdapter adapter;
    private LinearLayoutManager layoutManager;
    Cue cue;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Scratch fields shared by the network loop and loadFromDataBase to build each SubDivModel;
     * after a load they hold the last row's values.
     */
    int articleId, hits, ordering;
    String title, body, fullName;
    boolean boolSucPay;
    ArrayList<SubDivModel> arrayList = new ArrayList<>();

    /**
     * Set to 1 after a successful network load and to 0 after a fall back to the cache.
     */
    private int setDataFlag = 0;
    Database db;
    Cursor cursor;
    int event_id;
    Context context;



    // The system re-creates the fragment through this one; onCreate reads its event back.
    public FragmentSubDiv(){
    }

    /**
     * The event id goes into the arguments bundle as well as the field, so onCreate can restore it
     * when the system re-creates the fragment through the no-argument constructor.
     */
    public FragmentSubDiv(int event_id,Context context){
        this.event_id = event_id;
        this.context = context;
        Bundle args = new Bundle();
        args.putInt("event_id", event_id);
        setArguments(args);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sub_div, container, false);
        recyclerView       = view.findViewById(R.id.rec_subDiv);
        progressbar        = view.findViewById(R.id.progress_rec_subdiv);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_fragment_sub_div);

        cue = new Cue();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PoemSubDivAdapter(arrayList);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED, Color.CYAN);
        // The distance in pixels the user must pull before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // setData only appends rows, so the adapter is cleared first.
                adapter.clear();
                setData();
            }
        });

        // A view made again, e.g. on return from the back stack, loads the list from empty.
        arrayList.clear();
        setData();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the event id saved by the two-argument constructor, which the arguments keep
        // across re-creation. The host activity becomes the context for the Database calls in
        // setData.
        event_id = getArguments().getInt("event_id");
        context = getActivity();
    }

    private void setData(){
        // A new Retrofit client and service are built on every call. The request runs
        // asynchronously, and Retrofit delivers its callbacks on the main thread, which is why
        // they touch views directly.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://content.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetroService retroService = retrofit.create(RetroService.class);
        HashMap<String,String> hashMap = new HashMap<>();
        // The header map passed to getTxtSubDiv declares a JSON content type.
        hashMap.put("content-type","application/json");
        Call<List<SubDivModel>> call = retroService.getTxtSubDiv(hashMap,event_id);
        call.enqueue(new Callback<List<SubDivModel>>() {
            @Override
            public void onResponse(Call<List<SubDivModel>> call, Response<List<SubDivModel>> response) {

                // Only a successful response with a body fills the list. Any other response falls
                // back to the cache, as a failed request does.
                if (response.isSuccessful() && response.body()!=null){
                    swipeRefreshLayout.setRefreshing(false);
                    setDataFlag = 1;
                    for (SubDivModel subDivModel : response.body()) {
                        articleId = subDivModel.getArticle_id();
                        hits      = subDivModel.getHits();
                        title     = subDivModel.getTitle();
                        body      = subDivModel.getBody();
                        fullName  = subDivModel.getFull_name();
                        ordering  = subDivModel.getOrdering();

                        // Each row is shown and cached. It is inserted only when its article id is
                        // not stored yet for this event, then always updated, so the cached row
                        // carries the latest server values.
                        arrayList.add(new SubDivModel(articleId, hits, title, body, fullName, ordering));
                        // The database is opened and closed once per entry rather than once per
                        // response.
                        db = new Database(context);
                        db.writable();
                        db.open();
                        if (!db.check_add_poemsManageSubDiv(String.valueOf(articleId), String.valueOf(event_id))){
                            Log.i("log","add");
                            db.add_to_poemsManage_subDiv(articleId,event_id, hits, title, body, fullName, ordering);
                        }
                        db.updateTable_poemsManageSubDiv(articleId,event_id, hits, title, body, fullName, ordering);
                        db.close();
                    }
                    progressbar.hide();
                    adapter.notifyDataSetChanged();
                } else {
                    onFailure(call, new HttpException(response));
                }


            }

            @Override
            public void onFailure(Call<List<SubDivModel>> call, Throwable t) {
                progressbar.hide();
                swipeRefreshLayout.setRefreshing(false);
                setDataFlag = 0;
                // Offline: fall back to the locally cached entries
                db = new Database(context);
                // The read path calls useable() before open(), where the write path calls
                // writable(). Rows are looked up by the event id given as a string.
                db.useable();
                db.open();
                cursor = db.load_from_poems_manage_subDiv(String.valueOf(event_id));
                // Runs before db.close() so the cursor is read while its database is still open.
                loadFromDataBase();
                db.close();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the cursor from its current position to the end, so it expects a fresh cursor that
     * sits before its first row. Columns are read by index as article id, event id, hits, title,
     * body, full name and ordering, so a change in the table's column order breaks this mapping.
     * Each row is appended after whatever arrayList already holds.
     */
    void loadFromDataBase() {
        while (cursor.moveToNext()) {
            articleId = cursor.getInt(0);
            event_id = cursor.getInt(1);
            hits = cursor.getInt(2);
            title = cursor.getString(3);
            body = cursor.getString(4);
            fullName = cursor.getString(5);
            ordering = cursor.getInt(6);
            arrayList.add(new SubDivModel(articleId,hits,title,body,fullName,ordering));

        }
        progressbar.hide();
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {

    }
}
