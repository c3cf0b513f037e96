/*
 * Shows one event's poems in a RecyclerView and grows the list a page at a time as the user
 * scrolls. onCreateView wires up the list, the scroll listener and pull-to-refresh, then asks
 * setData for page 1. setData fetches page_number for event_id and appends each result to
 * arrayList. The scroll listener and the refresh handler share isLoading, previoustotal and
 * page_number, and they update these around each setData call. The MediaPlayer created with the
 * view goes to the adapter and is released in onDestroy.
 */
package com.ixranix.ixranix_universal.PoemsManagment.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Model.PoemsManageModel;
import com.ixranix.ixranix_universal.Model.ResPoemsModel;
import com.ixranix.ixranix_universal.PoemsManagment.Adapter.PoemsDivAdapter;
import com.ixranix.ixranix_universal.R;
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

/**
 * Lists the poems of one event, identified by event_id, a page at a time in the event's order.
 */
public class FragmentDiv extends Fragment {

    View view;
    RecyclerView recyclerView;
    AVLoadingIndicatorView progressbar;
    PoemsDivAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MediaPlayer mediaPlayer;
    ArrayList<PoemsManageModel> arrayList = new ArrayList<>();
    /**
     * Paging waits until a page has grown the item count past previoustotal, then loads the next
     * one when 10 or fewer items remain below the screen.
     */
    private boolean isLoading = true;
    private int previoustotal = 0, view_threshold = 10, page_number = 1;
    int event_id;
    Context context;

    // The system re-creates the fragment through this one; onCreateView reads its event back.
    public FragmentDiv() {
    }

    /**
     * The constructor's fields do not survive re-creation, but the Bundle does, which is why
     * onCreateView reads event_id back from it.
     */
    public FragmentDiv(int event_id, Context context) {
        this.event_id = event_id;
        this.context = context;
        Bundle args = new Bundle();
        args.putInt("event_id", event_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        event_id = getArguments().getInt("event_id");
        // The constructor's context is replaced by the attached activity, because a re-created
        // fragment never received a context.
        context = getActivity();
        view = inflater.inflate(R.layout.fragment_div, container, false);
        recyclerView = view.findViewById(R.id.rec_div);
        progressbar = view.findViewById(R.id.progress_rec_div);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_fragment_div);

        mediaPlayer = new MediaPlayer();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given arrayList and this fragment's MediaPlayer. setData later appends to
        // arrayList and then notifies the adapter.
        adapter = new PoemsDivAdapter(arrayList, context, "", "", "", "", mediaPlayer, "online",
                new AppPreferenceTools(context).getUserId(), 0, 0, 0, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = layoutManager.getItemCount();
                // Once a page has arrived and the count has passed previoustotal, loading counts
                // as finished. The new count becomes the mark the next page must exceed.
                if (isLoading && totalItemCount > previoustotal) {
                    isLoading = false;
                    previoustotal = totalItemCount;
                }
                // Example: with 20 rows, 6 on screen and the first visible row at 4, the test is
                // 20 - 6 = 14 <= 4 + 10, so page 2 is requested. A page that adds no rows never
                // clears isLoading, which stops any further paging.
                if (!isLoading && (totalItemCount - layoutManager.getChildCount()) <= (layoutManager.findFirstVisibleItemPosition() + view_threshold)) {
                    page_number++;
                    setData();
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
                // Resets the counters to their starting values, so the threshold test starts over
                // and setData fetches page 1 again.
                adapter.clear();
                page_number = 1;
                previoustotal = 0;
                isLoading = true;
                setData();
            }
        });

        // A view made again, e.g. on return from the back stack, loads the list from page 1.
        arrayList.clear();
        page_number = 1;
        previoustotal = 0;
        isLoading = true;
        progressbar.show();
        setData();
        return view;
    }

    private void setData() {
        // A new Retrofit instance is built on every call. The request carries event_id and
        // page_number as they are at the moment of the call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://content.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content-type", "application/json");
        retrofit.create(RetroService.class).getSubsetDiv(hashMap, event_id, page_number).enqueue(new Callback<List<ResPoemsModel>>() {
            @Override
            public void onResponse(Call<List<ResPoemsModel>> call, Response<List<ResPoemsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each result is copied field by field into a PoemsManageModel and appended
                    // after the rows already loaded, keeping the server's order.
                    for (ResPoemsModel m : response.body()) {
                        arrayList.add(new PoemsManageModel(m.getArticle_id(), m.getTitle(), m.getBody(), m.getPoet_id(), m.getPoet(),
                                m.getSectionId(), m.getCatId(), m.getSectionName(), m.getCatName(), m.getSabk(), m.getState(),
                                m.getIs_visited(), m.getProfile(), m.getTotal_fav(), m.getHits(), m.getFollowers(), m.getSabkNum(),
                                m.getPoemNum(), m.getUpdated_add(), m.getCount_comment()));
                    }
                    adapter.notifyDataSetChanged();
                }
                // Both indicators stop whether or not the response carried rows, so an error reply
                // still ends the spinner and the pull-to-refresh.
                progressbar.hide();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<List<ResPoemsModel>> call, Throwable t) {
                // A failure appends nothing. Like an empty page, it leaves isLoading set, so
                // scrolling asks for no more pages until a refresh.
                progressbar.hide();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player that was handed to the adapter; the player must not be used after
        // this.
        mediaPlayer.release();
    }
}
