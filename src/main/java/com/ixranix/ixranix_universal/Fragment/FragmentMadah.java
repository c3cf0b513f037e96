/*
 * Lists poets in a two-column grid, filling it page by page from a Retrofit web call. The initial
 * load, the scroll listener and pull-to-refresh all go through poetRequest, which appends each
 * fetched page to the shared poetModels list and notifies the adapter. isLoading and previoustotal
 * keep the scroll listener from firing another request until the item count has grown past the
 * last total it saw. A refresh fetches the next page number and appends it rather than reloading
 * from the first page.
 */
package com.ixranix.ixranix_universal.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixranix.ixranix_universal.Adapter.MadahAdapter;
import com.ixranix.ixranix_universal.Model.PoetsPageModel;
import com.ixranix.ixranix_universal.Model.ResPoetsPage;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentMadah extends Fragment {

    View view;
    private RecyclerView recyclerView;
    MadahAdapter adapter;
    /**
     * Backing list for the adapter; poetRequest only ever appends to it and nothing here clears
     * it.
     */
    ArrayList<PoetsPageModel> poetModels = new ArrayList<>();
    private int page_number = 1;
    GridLayoutManager layoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Starts true so the first scroll events only record the item count instead of requesting a
     * page while the initial load is still pending.
     */
    private Boolean isLoading = true;
    SwipeRefreshLayout swipeRefreshLayout;
    private int previoustotal = 0;
    /**
     * How many items may remain below the visible window before the next page is requested.
     */
    private int view_threshold = 10;
    private int page_num = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_madah, container, false);
        recyclerView = view.findViewById(R.id.rec_madah);
        adapter = new MadahAdapter(poetModels, getContext());

        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                // Once a request has added rows, the first scroll that sees a larger total clears
                // isLoading and stores that total; if a page adds nothing, isLoading stays true.
                if(isLoading){
                    if(totalItemCount>previoustotal){
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }

                // poetRequest advances page_num itself
                if(!isLoading && (totalItemCount - visibleItemCount) <= (pastVisibleItems + view_threshold)){
                    // Example with 20 items, 6 visible and the first visible at position 4: 20 - 6
                    // = 14 and 4 + 10 = 14, so 14 <= 14 and the next page is requested.
                    poetRequest();
                    // Set right after the call is queued, so later scroll events wait until the
                    // total grows again.
                    isLoading = true;
                }
            }
        });

        swipeRefreshLayout = view.findViewById(R.id.swwipe_madah);
        swipeRefreshLayout.setColorSchemeColors(Color.GRAY,Color.GREEN,Color.BLUE,Color.RED,Color.CYAN);
        // The trigger distance is in pixels, so a pull of 20 pixels is enough to start a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                poetRequest();
            }
        });

        recyclerView.setAdapter(adapter);
        // Initial load. page_num becomes 2 once its page has arrived.
        poetRequest();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




    }

    private void poetRequest() {
        Log.i("testfor", "https://poems-service.example/api/apps/universal/");
        // A new Retrofit instance and service proxy are built on every call, and Gson turns the
        // JSON body into ResPoetsPage objects.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://poems-service.example/api/apps/universal/").addConverterFactory(GsonConverterFactory.create()).
                build();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        // page_num is read when the call is built, so two requests fired before either returns
        // both ask for the same page.
        Call<List<ResPoetsPage>> call = retrofit.create(RetroService.class).loadPoets(headers, page_num);
        call.enqueue(new Callback<List<ResPoetsPage>>() {
            @Override
            public void onResponse(Call<List<ResPoetsPage>> call, Response<List<ResPoetsPage>> response) {
                if(response.isSuccessful()&&response.body()!=null){
                    // Incremented only once the page has arrived, so a failed page is requested
                    // again by the next load.
                    page_num++;
                    for (ResPoetsPage item : response.body()){
                        // Each response item is copied into a PoetsPageModel as id, name, title,
                        // family and profile image, in that constructor order.
                        poetModels.add(new PoetsPageModel(item.getId(), item.getName(), item.getTitle(), item.getFamily(), item.getProfile_image()));
                    }
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);

                } else {
                    // An error status or an empty body ends the load as a failure does.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<List<ResPoetsPage>> call, Throwable t) {
                // A failure only stops the refresh spinner; page_num and the list are left as they
                // were.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
