/*
 * Shows one course's screen and runs its purchase. onCreate first picks the theme. It then finds
 * the course mode, taken from the launching intent or, after a gateway return, from the payment
 * preferences file. It builds the comments, course and description tabs, checks the intent URI for
 * a payment result, and calls setData to load title, teacher and purchase state. Buying goes from
 * the confirm dialog to sendstartPay, which gets a factor id and price, then savepayPref, then
 * payRequest, which opens the gateway. The verification callback later reads that factor id back
 * through loadPayPref and reports it with sendInfoPay, while title and teacher name are cached per
 * mode for offline use.
 */
package com.ixranix.ixranix_universal.Education;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.Education.Fragment.FragmentComments;
import com.ixranix.ixranix_universal.Education.Fragment.FragmentCourse;
import com.ixranix.ixranix_universal.Education.Fragment.FragmentDesc;
import com.ixranix.ixranix_universal.Model.Edu_General_Model;
import com.ixranix.ixranix_universal.Model.GetInfoPayModel;
import com.ixranix.ixranix_universal.Model.StartReqPayModel;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.zarinpal.ewallets.purchase.OnCallbackRequestPaymentListener;
import com.zarinpal.ewallets.purchase.OnCallbackVerificationPaymentListener;
import com.zarinpal.ewallets.purchase.PaymentRequest;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Every server call, tab fragment and cache file is keyed by the mode field; sendInfoPay can
 * replace it after a purchase, so later reads see the server's value.
 */
public class EduActivity extends AppCompatActivity {


    TabLayout tabLayout;
    ViewPager viewPager;
    private FragmentComments fragmentComments;
    private FragmentDesc fragmentDesc;
    private FragmentCourse fragmentCourse;

    String mode;
    ImageView titleImage, teacherImg;
    TextView title, nameTeacher, txtBought;

    String imgTitle, imgTeacher;
    VPAdapter adapter;
    TextView buyDownload, buyPost;

    AppPreferenceTools appPreferenceTools;
    /**
     * Set to true when the gateway request is accepted and when a verification result arrives.
     */
    public boolean back_status;
    ConnectionDetector connectionDetector;

    //payment
    long factor_id;
    /**
     * Read once in onCreate and sent with the course fetch, the start-pay request and the purchase
     * report.
     */
    String user_id;
    AVLoadingIndicatorView progress;
    CoordinatorLayout backgroundLayout;
    //Permission
    private static final int req_permission = 17;
    String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    String Title1, TeacherName1;
    /**
     * Filled by setData from the server; only the value 1 hides the buy button.
     */
    int isBought;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //whether night mood is enabled or not
        appPreferenceTools = new AppPreferenceTools(this);
        // setTheme runs before super.onCreate and setContentView so the inflated views get the
        // dark or default theme.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu);
        //Leaving screen orientation to the system
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {

            mode = bundle.getString("mode");

        }
        // The gateway's return carries no extras, so the course is the one whose payment started.
        if (mode == null) {
            // Falls back to the mode that savepayPref stored; if neither source has one, mode
            // stays null and is passed on as is.
            mode = getSharedPreferences("dataPaySeda1", MODE_PRIVATE).getString("mode", null);
        }

        connectionDetector = new ConnectionDetector(this);
        user_id = appPreferenceTools.getUserId();

        buyDownload = findViewById(R.id.buy_download);
        backgroundLayout = findViewById(R.id.layout_education);
        progress = findViewById(R.id.progress_education);
        txtBought = findViewById(R.id.txt_bought);
        // Hidden until the buy button is tapped.
        progress.hide();

        buyDownload.setOnClickListener(v -> {

                    // The spinner shows on tap; "No" hides it, while "Yes" leaves it visible until
                    // sendstartPay gets a successful answer.
                    progress.show();

                    AlertDialog.Builder builder = new AlertDialog.Builder(EduActivity.this);
                    builder.setMessage("آیا مطمئن به خرید هستید؟");
                    builder.setPositiveButton("بله", (dialog, which) -> {

                        sendstartPay(user_id);

                        dialog.dismiss();
                    });
                    builder.setNegativeButton("خیر", (dialog, which) -> progress.hide());

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
        );

        tabLayout = findViewById(R.id.tabLayout_edu);
        viewPager = findViewById(R.id.viewPager_edu);
        titleImage = findViewById(R.id.img_edu);
        title = findViewById(R.id.name_edu);
        teacherImg = findViewById(R.id.img_rec_teacher);
        nameTeacher = findViewById(R.id.name_teacher_seda1);


        adapter = new VPAdapter(getSupportFragmentManager());
        // The order of AddFragment calls sets the tab indexes 0, 1 and 2; each fragment gets mode,
        // and the course tab also gets user_id, through its constructor.
        adapter.AddFragment(new FragmentComments(mode), "دیدگاه ها");
        adapter.AddFragment(new FragmentCourse(user_id, mode), "سر فصل های دوره");
        adapter.AddFragment(new FragmentDesc(mode), "توضیحات");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Index 2 is the third tab added, the description, so the screen opens on it; the null
        // check covers having fewer than three tabs.
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        if (tab != null) {
            tab.select();
        }

        //Check for back from zarinpal
        Uri uri = getIntent().getData();
        // Called on every creation with the intent's data URI; only the callback's reported
        // outcome decides what follows.
        ZarinPal.getPurchase(this).verificationPayment(uri, new OnCallbackVerificationPaymentListener() {
            @Override
            public void onCallbackResultVerificationPayment(boolean isPaymentSuccess, String refID, PaymentRequest paymentRequest) {
                back_status = true;
                if (isPaymentSuccess) {

                    //Save Data for download
                    appPreferenceTools = new AppPreferenceTools(getApplicationContext());
                    // Stores a subscription flag together with the current time in milliseconds
                    // since the epoch.
                    appPreferenceTools.setSubscription(true, new Date().getTime());

                    Log.i("payy3", new Date().getTime() + "**" + new Date().toString());

                    Toast.makeText(getApplicationContext(), "پرداخت شما با موفقیت صورت گرفت ", Toast.LENGTH_SHORT).show();
                    loadPayPref();
                    Log.i("payy4", refID + "--" + loadPayPref());
                    // loadPayPref returns the factor id saved before the gateway was opened, or 0
                    // if none was saved, so the server can pair this refID with that invoice.
                    sendInfoPay(user_id, refID, loadPayPref());

                } else {
                    Toast.makeText(getApplicationContext(), "متاسفانه پرداخت شما با اشکال مواجه شد", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Offline, the cached title and teacher name for this mode fill the views at once; setData
        // still runs, and its onFailure loads the same cache.
        if (!connectionDetector.is_connected()) {

            loadDatafromPref();
        }

        setData(mode);

    }

    //This method does request the payment , then the user redirects to the browser with redirect link .
    private void payRequest(int price) {

        final ZarinPal purchase = ZarinPal.getPurchase(this);
        PaymentRequest payment = ZarinPal.getPaymentRequest();
        appPreferenceTools = new AppPreferenceTools(EduActivity.this);
        Log.i("payment", "Start payment");
        payment.setMerchantID("YOUR_ZARINPAL_MERCHANT_ID");
        // The price comes unchanged from the start-pay response.
        payment.setAmount(price);

        // loadPayPref runs right after savepayPref's apply, which updates the in-memory
        // preferences at once, so the description carries the new factor id.
        payment.setDescription(" شناسه کاربری: " + " " + appPreferenceTools.getUserId() + "  " + " شماره فاکتور: " + " " + loadPayPref());

        // The gateway returns to this URI; onCreate then passes the returning intent's data to
        // verificationPayment.
        payment.setCallbackURL("app://zarinpalpayment_universal");
        payment.setMobile(appPreferenceTools.getUserPhone());
        payment.setEmail(appPreferenceTools.getUserEmail());


        purchase.startPayment(payment, new OnCallbackRequestPaymentListener() {
            @Override
            public void onCallbackResultPaymentRequest(int status, String authority, Uri paymentGatewayUri, Intent intent) {
                // Only status 100 counts as an accepted request; any other value shows a failure
                // toast and opens no gateway.
                if (status == 100) {

                    back_status = true;

                    Log.i("payy2", "SEND REQUEST for payment ");
                    //Start the intent that redirects to the payment gateway
                    startActivity(intent);

                } else {
                    Log.i("payE1", "Failed ");
                    Toast.makeText(getApplicationContext(), "پرداخت شما متاسفانه با مشکل مواجه شد", Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    /**
     * Puts the given fragment into the pager's container with a fade transition; commit schedules
     * the change rather than running it immediately.
     */
    private void loadFragment(Fragment fragment) {
        //replacing fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.viewPager_edu, fragment);
        transaction.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }

    //fetch the course's general info for this user from the server
    private void setData(String mode) {

        // Each of the three server methods builds its own Retrofit instance with the same base URL
        // and JSON converter.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        retroService.get_Video_general(header, mode, user_id).enqueue(new Callback<Edu_General_Model>() {
            @Override
            public void onResponse(Call<com.ixranix.ixranix_universal.Model.Edu_General_Model> call, Response<Edu_General_Model> response) {

                // Views and cache change only for a successful response with a body; an error
                // status leaves them as they were.
                if (response.isSuccessful() && response.body() != null) {

                    isBought = response.body().getIsBought();
                    Log.i("ggg", "" + isBought);
                    title.setText(response.body().getTitle());
                    nameTeacher.setText(response.body().getTeacher_name());


                    imgTitle = response.body().getTitle_img();
                    imgTeacher = response.body().getTeacher_img();

                    // A missing URL or one shorter than eight characters is replaced by the logo
                    // image; for example, null falls back, while a URL of exactly eight characters
                    // is kept.
                    if (imgTitle == null || imgTitle.length() < 8)
                        imgTitle = "https://app.example/images/icons/logo_orange.png";

                    if (imgTeacher == null || imgTeacher.length() < 8)
                        imgTeacher = "https://app.example/images/icons/logo_orange.png";

                    Uri url_img_title = Uri.parse(imgTitle);
                    Uri url_img_teacher = Uri.parse(imgTeacher);

                    //Loading thumbnails
                    Picasso.get().load(url_img_title).fit().into(titleImage);
                    Picasso.get().load(url_img_teacher).fit().into(teacherImg);

                    //if user bought , here we have to prevent payment
                    if (isBought == 1) {
                        // Once bought, the buy button is removed from the layout and the bought
                        // label shown, so no second payment can start from this screen.
                        buyDownload.setVisibility(View.GONE);
                        txtBought.setVisibility(View.VISIBLE);
                    }

                    // Saves the text just set on the views, so the cache holds the server's title
                    // and teacher name under this mode.
                    saveDatatoPref();
                }

            }

            @Override
            public void onFailure(Call<com.ixranix.ixranix_universal.Model.Edu_General_Model> call, Throwable t) {

                try {
                    // A network failure falls back to the per-mode cache; the try stops an
                    // exception thrown there from escaping the callback.
                    loadDatafromPref();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //after payment this method is called, if payment was successful then we save user buy info.
    private void sendInfoPay(String user, String refId, long factType) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        // factType carries the factor id read from the payment preferences.
        retroService.send_info_buy(header, user, refId, factType).enqueue(new Callback<GetInfoPayModel>() {
            @Override
            public void onResponse(Call<GetInfoPayModel> call, Response<GetInfoPayModel> response) {

                if (response.isSuccessful() && response.body() != null) {

                    response.body().isSuccess();
                    // The server's mode replaces the field, so later cache reads and writes use
                    // it.
                    mode = response.body().getMode();
                }
            }

            @Override
            public void onFailure(Call<GetInfoPayModel> call, Throwable t) {
            }
        });
    }

    private void sendstartPay(String user) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.example/api/apps/universal/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        // Sends the current mode, so the factor id and price returned belong to this course.
        retroService.sendReq_startPay(header, user, mode).enqueue(new Callback<StartReqPayModel>() {
            @Override
            public void onResponse(Call<StartReqPayModel> call, Response<StartReqPayModel> response) {

                if (response.isSuccessful() && response.body() != null) {

                    long fac_id = response.body().getFactor_id();
                    boolean success = response.body().isSuccess();
                    int price = response.body().getPrice();

                    // Only a true success flag continues; the factor id is saved before payRequest
                    // so both the payment description and the later verification can read it.
                    if (success) {

                        progress.hide();
                        savepayPref(fac_id);
                        payRequest(price);
                    }
                }
            }

            @Override
            public void onFailure(Call<StartReqPayModel> call, Throwable t) {

            }
        });
    }

    private void saveDatatoPref() {

        // Each course mode has its own file, so one course's title is never shown for another.
        SharedPreferences sharedPreferences = getSharedPreferences("dataSaving" + mode, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("title", title.getText().toString());
        editor.putString("teacherName", nameTeacher.getText().toString());

        editor.apply();
    }

    private void loadDatafromPref() {

        SharedPreferences sharedPreferences = getSharedPreferences("dataSaving" + mode, MODE_PRIVATE);
        // Each value defaults to empty text when nothing was cached for this mode.
        Title1 = sharedPreferences.getString("title", "");
        TeacherName1 = sharedPreferences.getString("teacherName", "");

        title.setText(Title1);
        nameTeacher.setText(TeacherName1);

    }

    private void savepayPref(long fac) {

        SharedPreferences sharedPreferences = getSharedPreferences("dataPaySeda1", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        editor.putLong("factor_id", fac);
        // Storing mode next to the factor id lets onCreate recover the course when the gateway's
        // return intent has no extras.
        editor.putString("mode", mode);
        Log.i("payy2", "" + fac);
        editor.apply();
    }

    /**
     * Also stores the value in the factor_id field; 0 means no factor has been saved in this file.
     */
    private long loadPayPref() {

        SharedPreferences sharedPreferences = getSharedPreferences("dataPaySeda1", MODE_PRIVATE);
        factor_id = sharedPreferences.getLong("factor_id", 0);

        return factor_id;
    }


    /**
     * Wraps the base context with Calligraphy so its font handling applies to this activity's
     * views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
