/*
 * Lists the products of one shop, given by the shop_id extra, in a two-column grid and loads
 * further pages as the user scrolls. setData requests page_number, appends each returned item to
 * the list the adapter shows and hides the loading indicators. The scroll listener shares
 * isLoadingPro, previoustotalPro and page_number with setData: it requests the next page only
 * after the item count has grown past the last recorded total and the user is near the end.
 */
package com.ixranix.ixranix_universal.shop;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.ixranix.ixranix_universal.Utilities.RetrofitClient;
import com.ixranix.ixranix_universal.shop.Adapter.Div2ProductAdapter;
import com.ixranix.ixranix_universal.shop.Model.DivPro2Model;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Div2Product extends AppCompatActivity {
    @BindView(R.id.recDiv2Product)
    RecyclerView recDiv2Product;
    @BindView(R.id.progress_divPr)
    AVLoadingIndicatorView progressDivPr;
    @BindView(R.id.progress_divp2_Pagination)
    AVLoadingIndicatorView progressPage;
    ArrayList<DivPro2Model> list = new ArrayList<>();
    private RetroService retroService;
    Div2ProductAdapter adapter;
    String shop_id;
    GridLayoutManager layoutManager;
    /**
     * The first three are refreshed from the layout manager on every scroll; pagination_flag
     * becomes 1 once setData has run, and page_number is the page the next request asks for.
     */
    private int visibleProCount, totalProCount, pastVisibleProCount, pagination_flag, page_number;
    AppPreferenceTools appPreferenceTools;
    /**
     * Starts true so no further page is requested until the first page has raised the item count.
     */
    private Boolean isLoadingPro = true;
    private int previoustotalPro = 0;
    /**
     * Slack for the near-end test: with 20 items, 6 on screen and the first visible at position 4,
     * 20 - 6 <= 4 + 10 holds, so the next page is requested.
     */
    private int view_threshold = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferenceTools = new AppPreferenceTools(this);
        if (appPreferenceTools.loadNightState())
            setTheme(R.style.darkTheme);
        else
            setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_div2_product);
        ButterKnife.bind(this);

        // Counters start fresh for each new activity; page 1 is fetched by the setData call at the
        // end of onCreate.
        page_number = 1;
        pagination_flag = 0;
        visibleProCount = 0;
        totalProCount = 0;
        pastVisibleProCount = 0;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            shop_id = bundle.getString("shop_id");
        retroService = RetrofitClient.getRetrofit().create(RetroService.class);

        recDiv2Product.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recDiv2Product.setLayoutManager(layoutManager);

        adapter = new Div2ProductAdapter(list, this);
        recDiv2Product.setAdapter(adapter);
        recDiv2Product.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleProCount = layoutManager.getChildCount();
                totalProCount = layoutManager.getItemCount();
                pastVisibleProCount = layoutManager.findFirstVisibleItemPosition();

                // Loading ends only when the count exceeds the last recorded total, so a page that
                // adds nothing leaves isLoadingPro true and no later page is requested.
                if (isLoadingPro) {
                    if (totalProCount > previoustotalPro) {
                        isLoadingPro = false;
                        previoustotalPro = totalProCount;
                    }
                }
                if (!isLoadingPro && (totalProCount - visibleProCount) <= (pastVisibleProCount + view_threshold)) {
                    Log.i("knoww", "onScrolled: ");
                    // page_number advances before the request so setData asks for the following
                    // page.
                    page_number += 1;
                    if (pagination_flag == 1) {
                        progressPage.setVisibility(View.VISIBLE);
                        setData();
                        // Set after the call so further scroll events wait until that page grows
                        // the item count.
                        isLoadingPro = true;
                    }
                }
            }
        });

        setData();
    }

    private void setData() {
        pagination_flag = 1;
        retroService.get2Products(shop_id,page_number).enqueue(new Callback<List<DivPro2Model>>() {
            @Override
            public void onResponse(Call<List<DivPro2Model>> call, Response<List<DivPro2Model>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (DivPro2Model divPro2Model : response.body()) {
                        // Copies the six fields into a new model and appends it, so earlier pages
                        // stay in the list.
                        list.add(new DivPro2Model(divPro2Model.getProduct_id(), divPro2Model.getProduct_name(), divPro2Model.getProduct_intro(), divPro2Model.getProduct_thumb_image(), divPro2Model.getProduct_price(), divPro2Model.getShop_type_id()));
                    }
                    adapter.notifyDataSetChanged();
                    progressDivPr.setVisibility(View.GONE);
                    progressPage.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<List<DivPro2Model>> call, Throwable t) {
                // Only the paging indicator hides here; if the first page fails, the first-load
                // indicator stays on and isLoadingPro stays true.
                progressPage.setVisibility(View.GONE);
            }
        });
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
