/*
 * Shows the subscription plans a user can buy and checks a payment result handed back to this
 * screen. On create, the theme is picked from the saved night setting, the plan list is bound to a
 * recycler view, and the payment library checks the intent's data URI. On success, the
 * subscription is marked with the current time, a success flag is saved, and the user id, gateway
 * reference and stored factor id go to the server. Plans are fetched with Retrofit at start and
 * again on each swipe-to-refresh; the adapter and the activity share the same list.
 */
package com.ixranix.ixranix_universal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixranix.ixranix_universal.Adapter.PaySubAdapter;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.SubscribeModel;
import com.ixranix.ixranix_universal.Model.SuccessModel;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Payment extends AppCompatActivity {
    ConnectionDetector connectionDetector;
    RecyclerView recyclerView;
    /**
     * The adapter is built over this list, so rows added here show up once the adapter is
     * notified.
     */
    ArrayList<SubscribeModel> arrayList=new ArrayList<>();
    PaySubAdapter adapter;
    boolean click;
    SwipeRefreshLayout swipeRefreshLayout;
    AVLoadingIndicatorView progressbar;
    String user_id;
    private AppPreferenceTools appPreferenceTools;
    Cue cue;
    private ImageView card6,card3,card1;
    long factor_id;
    /**
     * Stays false until the gateway verification callback runs, whatever the payment outcome.
     */
    public boolean back_status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // An instance is needed before super.onCreate so the theme is set before any view is
        // inflated.
        appPreferenceTools=new AppPreferenceTools(Payment.this);
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        }
        else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        back_status=false;
        findview();
        // Replaced with one bound to the application context; the activity-bound instance above
        // only serves the theme choice.
        appPreferenceTools=new AppPreferenceTools(getApplicationContext());
        connectionDetector=new ConnectionDetector(getApplicationContext());
        cue=new Cue();

        // The user id is read once here and passed to the adapter and to the report sent after a
        // successful payment.
        String userId=appPreferenceTools.getUserId();
        user_id=userId;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new PaySubAdapter(arrayList,this,user_id);
        recyclerView.setAdapter(adapter);

        // Verify the payment result delivered to this activity by the payment gateway
        final Uri uri = getIntent().getData();
        ZarinPal purchase = ZarinPal.getPurchase(this);
        purchase.verificationPayment(uri, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                // Set before the success check, so it also becomes true when the payment failed.
                back_status=true;
                if (isPaymentSuccess){
                    // Stores the subscription as active with the current time in epoch
                    // milliseconds as its start.
                    appPreferenceTools.setSubscription(true,new Date().getTime());
                    Toast.makeText(getApplicationContext(), "پرداخت شما با موفقیت صورت گرفت ", Toast.LENGTH_SHORT).show();
                    loadPayPref();
                    saveSucPay(true);
                    // The factor id comes from local preferences rather than from the gateway, so
                    // it is 0 if nothing was stored.
                    sendInfoPay(user_id,refID,loadPayPref());
                } else {
                    Toast.makeText(getApplicationContext(), "متاسفانه پرداخت شما با اشکال مواجه شد", Toast.LENGTH_SHORT).show();
                }
            }
        });


        swipeRefreshLayout.setColorSchemeColors(Color.GRAY, Color.GREEN, Color.BLUE, Color.RED,Color.CYAN);
        // A pull of only 20 pixels is enough to start a refresh.
        swipeRefreshLayout.setDistanceToTriggerSync(20);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInfoSub("ref");
            }
        });
        // First load when the screen opens; later loads come from the refresh gesture.
        getInfoSub("def");
    }
    private void getInfoSub(String mode) {
        progressbar.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.ApiKey_baseUrl_Apps)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Map<String,String> headers=new HashMap<>();
        headers.put("content-type","application/json");
        RetroService retroService=retrofit.create(RetroService.class);
        Call<List<SubscribeModel>> call=retroService.getInfoSub(headers);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which allows direct view and adapter updates.
        call.enqueue(new Callback<List<SubscribeModel>>() {
            @Override
            public void onResponse(Call<List<SubscribeModel>> call, Response<List<SubscribeModel>> response) {
                if (response.isSuccessful() && response.body()!=null){
                    adapter.clear();
                    for(SubscribeModel dataModel:response.body()){
                        // Each plan is copied into a new model that keeps only its id, title and
                        // amount.
                        arrayList.add(new SubscribeModel(dataModel.getId(),dataModel.getTitle(),dataModel.getAmount()));
                    }
                    adapter.notifyDataSetChanged();
                    // Indicators are hidden only on this path; a non-successful reply or empty
                    // body leaves them as they are.
                    swipeRefreshLayout.setRefreshing(false);
                    progressbar.hide();
                }
            }

            @Override
            public void onFailure(Call<List<SubscribeModel>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                progressbar.hide();
                // Shows the message registered in the cue helper under the key "NotLoadPay".
                cue.cue(getApplicationContext(),"NotLoadPay");
            }
        });
    }


    private void findview() {
        recyclerView=findViewById(R.id.rec_paySub);
        swipeRefreshLayout=findViewById(R.id.swipe_pay);
        progressbar=findViewById(R.id.progress_recPay);
    }

    private long loadPayPref() {
        SharedPreferences setdate = getSharedPreferences("saveFacSub", 0);
        // Mode 0 is a private preferences file; the read value is also kept in the factor_id
        // field.
        factor_id=setdate.getLong("factor_id", 0);
        return factor_id;
    }
    private void sendInfoPay(String user_id, String refId, long factor_id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.ApiKey_baseUrl_Apps)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        // Sends the user id, gateway reference and factor id to the universal app API.
        Call<SuccessModel> call=retroService.send_info_buySub(headers,user_id,refId,factor_id);
        call.enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, Response<SuccessModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The success flag is read but nothing here acts on it.
                    response.body().isSuccess();
                }
            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {

            }
        });

    }
    private void saveSucPay(boolean condition) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = pref.edit();
        // Kept in the default preferences under "boolSucPay"; apply writes to disk in the
        // background.
        edit.putBoolean("boolSucPay",condition);
        edit.apply();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

}
