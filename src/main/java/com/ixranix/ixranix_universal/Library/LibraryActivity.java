/*
 * Shows the ebook library and handles the return from a ZarinPal payment. onCreate picks the light
 * or dark theme from saved preferences and wires a RecyclerView to a LibraryAdapter over the
 * shared libraryModel list. It then passes the intent's data URI to verificationFactor before
 * loading the list with setData, and pull-to-refresh calls setData again. A verified payment
 * stores a subscription timestamp and reports the user id, reference id and stored factor id to
 * the server.
 */
package com.ixranix.ixranix_universal.Library;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Library.Adapter.LibraryAdapter;
import com.ixranix.ixranix_universal.Model.LibraryModel;
import com.ixranix.ixranix_universal.Model.SuccessModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetrofitClient;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LibraryActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private AVLoadingIndicatorView progressLibrary;
    private SwipeRefreshLayout swipeRefreshLayout;

    private LibraryAdapter adapter;

    /**
     * Scratch fields reused for each item while a response is copied; afterwards they hold only
     * the last item's values.
     */
    private int id, poemNum, sabkNum, price, clicks;
    private String title, shortDsec, desc, author, picture, url, gid;

    /**
     * The adapter holds this same list instance, so it is edited in place and the adapter notified
     * afterwards, never replaced.
     */
    private ArrayList<LibraryModel> libraryModel = new ArrayList<>();

    private AppPreferenceTools appPreferenceTools;
    boolean back_status = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appPreferenceTools = new AppPreferenceTools(this);
        // setTheme must run before super.onCreate and setContentView, or the views inflate with
        // the default theme.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        findViews();

        adapter = new LibraryAdapter(this, libraryModel);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN,
                Color.BLUE, Color.RED, Color.CYAN);
        // A short pull of 20 pixels is enough to trigger a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(() -> setData());

        Uri data = getIntent().getData();

        // Called on each creation, before the list loads, with the intent's data URI, which is
        // null when the activity was started without one.
        verificationFactor(data);

        setData();
    }


    private void setData() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        Call<List<LibraryModel>> call = RetrofitClient.getApiRetroService().libraryData(headers);
        call.enqueue(new Callback<List<LibraryModel>>() {
            @Override
            public void onResponse(Call<List<LibraryModel>> call, Response<List<LibraryModel>> response) {
                // On an unsuccessful or empty response the loop is skipped, but the adapter is
                // still notified and the spinner hidden, so the old list stays on screen.
                if (response.isSuccessful() && response.body() != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    Log.i("loggss", "ok");
                    // a refresh replaces the list instead of appending to it
                    libraryModel.clear();
                    for (LibraryModel x : response.body()) {

                        id = x.getId();
                        title = x.getTitle();
                        shortDsec = x.getShort_desc();
                        desc = x.getDesc();
                        poemNum = x.getPoemNum();
                        sabkNum = x.getSabkNum();
                        author = x.getAuthor();
                        price = x.getPrice();
                        clicks = x.getClicks();
                        picture = x.getThumbail_pic();
                        gid = x.getGrouping_id();


                        // Copies each server item field by field into a new model before adding
                        // it, so the list holds new objects rather than the parsed ones.
                        libraryModel.add(new LibraryModel(id, title, shortDsec, desc, poemNum, sabkNum, author, price, clicks, picture, gid));
                    }
                }
                adapter.notifyDataSetChanged();
                progressLibrary.hide();
            }

            @Override
            public void onFailure(Call<List<LibraryModel>> call, Throwable t) {
                // On a network failure the list is left unchanged and the adapter is not notified.
                progressLibrary.hide();
                swipeRefreshLayout.setRefreshing(false);
                Log.i("loggss", "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * get back data factor
     */

    private void verificationFactor(Uri data) {
        ZarinPal purchase = ZarinPal.getPurchase(this);
        purchase.verificationPayment(data, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                back_status = true;
                if (isPaymentSuccess) {

                    appPreferenceTools = new AppPreferenceTools(getApplicationContext());
                    // Saves the subscription as active, stamped with the current time in
                    // milliseconds since the epoch.
                    appPreferenceTools.setSubscription(true, new Date().getTime());
                    Toast.makeText(getApplicationContext(), "پرداخت شما با موفقیت صورت گرفت ", Toast.LENGTH_SHORT).show();
                    // loadPayPref returns 0 when no factor id was stored.
                    sendInfoPay(appPreferenceTools.getUserId(), refID, loadPayPref());
                } else {
                    Toast.makeText(getApplicationContext(), "متاسفانه پرداخت شما با اشکال مواجه شد", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void sendInfoPay(String userId, String refId, long pref) {
        // Uses getRetroService, while setData uses getApiRetroService. The result is only logged,
        // so a failed report is not retried and the subscription stays set locally.
        Call<SuccessModel> call = RetrofitClient.getRetroService().send_info_buyEbook(userId, refId, pref);
        Log.i("loggggg", userId + "--" + refId + "--" + pref);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Log.i("loggggg", "onResponse: ");
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                Log.i("loggggg", "onFailure: " + t.getMessage());
            }
        });
    }

    void findViews() {
        recyclerView = findViewById(R.id.rec_library);
        progressLibrary = findViewById(R.id.progress_library);
        swipeRefreshLayout = findViewById(R.id.refresh_library);
    }

    /////////////////////////////////////////////////////
    /////////////////////////////////////////////////////
    //////////////// preference ebook ////////////////////
    /////////////////////////////////////////////////////
    /////////////////////////////////////////////////////
    private long loadPayPref() {
        SharedPreferences payEbook = getSharedPreferences("dataPayEbook", Context.MODE_PRIVATE);
        // Returns 0 when the key is absent, and that 0 is then sent to the server as the factor
        // id.
        long fId = payEbook.getLong("factor_id", 0);
        return fId;
    }
}
