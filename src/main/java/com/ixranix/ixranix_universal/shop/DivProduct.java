/*
 * Lists a shop's products page by page. onCreate applies the saved day or night theme, binds the
 * views, reads the shop id, attaches DivProductAdapter to a shared list and requests page 1. A
 * scroll listener watches how close the user is to the end and, once the previous page has
 * arrived, raises page_number and calls setData again. setData appends each returned product to
 * the shared list, refreshes the adapter and hides both loading indicators; an unsuccessful or
 * empty-body response takes the same path as a network error and shows a server-error cue.
 */
package com.ixranix.ixranix_universal.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.ixranix.ixranix_universal.shop.Adapter.DivProductAdapter;
import com.ixranix.ixranix_universal.shop.Model.DivProModel;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DivProduct extends AppCompatActivity {
    @BindView(R.id.recDivProduct)
    RecyclerView recDivProduct;
    @BindView(R.id.progress_divP)
    AVLoadingIndicatorView progressDivP;
    @BindView(R.id.progress_divp_Pagination)
    AVLoadingIndicatorView progressbarPage;

    private RetroService retroService;
    /**
     * Shared with the adapter by reference. Each page's products are appended here, and the list
     * is never replaced.
     */
    ArrayList<DivProModel> list = new ArrayList<>();
    DivProductAdapter adapter;
    LinearLayoutManager layoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisibleItems;
    /**
     * Starts true, so nothing paginates until the first page has raised the item count above
     * previoustotal.
     */
    private Boolean isLoading = true;
    /**
     * The item count recorded when the last page arrived; only a larger count ends the loading
     * state.
     */
    private int previoustotal = 0;
    /**
     * Set to 1 by the first setData call; after that, scroll-triggered loads are allowed.
     */
    private int pagination_flag = 0;
    /**
     * How many items past the first visible one may remain before the next page is requested.
     */
    private int view_threshold = 10;
    private int page_number = 1;
    String shop_id;
    AppPreferenceTools appPreferenceTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferenceTools = new AppPreferenceTools(DivProduct.this);
        // The theme must be set before setContentView so that the inflated views pick it up.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_div_product);
        // Must come after setContentView, because the generated binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, shop_id stays null.
            shop_id = extras.getString("shop_id");
        }
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);
        recDivProduct.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(DivProduct.this);
        recDivProduct.setLayoutManager(layoutManager);
        adapter = new DivProductAdapter(list, DivProduct.this);
        recDivProduct.setAdapter(adapter);
        recDivProduct.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                // The first scroll event after a page lands sees a larger total, clears isLoading
                // and records that total. An empty page leaves the total unchanged, so isLoading
                // stays true and no further page is requested.
                if (isLoading) {
                    if (totalItemCount > previoustotal) {
                        isLoading = false;
                        previoustotal = totalItemCount;
                    }
                }
                // Example: with 30 items, 5 visible and the first visible at position 15, 30 - 5 =
                // 25 ≤ 15 + 10, so the next page is requested.
                if (!isLoading && (totalItemCount - visibleItemCount)
                        <= (pastVisibleItems + view_threshold)) {
                    // Near the end of the list: load the next page
                    page_number++;

                    if (pagination_flag == 1) {
                        progressbarPage.setVisibility(View.VISIBLE);

                        setData();

                        // enqueue returns at once, so setting the flag here stops later scroll
                        // events from sending duplicate requests while this page is in flight.
                        isLoading = true;
                    }
                }

            }
        });
        // Loads the first page; page_number is still 1 at this point.
        setData();
    }

    private void setData() {
        pagination_flag = 1;
        // enqueue runs the request off the main thread and delivers both callbacks on Android's
        // main thread, so the list and the views can be touched directly.
        retroService.getProducts(shop_id, page_number).enqueue(new Callback<List<DivProModel>>() {
            @Override
            public void onResponse(Call<List<DivProModel>> call, Response<List<DivProModel>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        for (DivProModel model : response.body()) {
                            // Each product is copied into a new model that carries only these six
                            // fields.
                            list.add(new DivProModel(model.getProduct_id(),
                                    model.getProduct_name(),
                                    model.getProduct_intro(),
                                    model.getProduct_thumb_image(),
                                    model.getProduct_price(),
                                    model.getShop_type_id()));
                        }
                        // Rebinds every row. Both indicators are hidden here and on any failure.
                        adapter.notifyDataSetChanged();
                        progressDivP.setVisibility(View.GONE);
                        progressbarPage.setVisibility(View.GONE);
                        return;
                    }
                }
                // Unsuccessful statuses and null bodies are routed through onFailure with the HTTP
                // code in the exception, so there is a single error path.
                onFailure(call, new IOException("shop_products answered HTTP " + response.code()));
            }

            @Override
            public void onFailure(Call<List<DivProModel>> call, Throwable t) {
                progressDivP.setVisibility(View.GONE);
                progressbarPage.setVisibility(View.GONE);
                // The key "wrong_server" selects the message to show; the exception itself is not
                // displayed.
                new Cue().cue(DivProduct.this, "wrong_server");
            }
        });
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its configured fonts to the views
        // inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
