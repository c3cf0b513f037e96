/*
 * Lets the user whose id is kept in preferences submit a poem: the screen collects a title, a body
 * and a category, checks them in checkAll and, when the send button is tapped, posts them through
 * a Retrofit call. The spinner listener sets catid, and sendTextPoem reads it when the request is
 * built, so the category selected at send time is the one posted. On a reported success the
 * returned poem id is kept and a yes/no dialog either opens SendSabk with that id or shows a
 * notice and closes the screen. Every other outcome hides the progress indicator and shows an
 * error cue.
 */
package com.ixranix.ixranix_universal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.Send_Poem;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SendPoem extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Bound by ButterKnife in onCreate; the other views are looked up by hand in findView.
     */
    @BindView(R.id.progress_sendPoem)
    AVLoadingIndicatorView progressSendPoem;
    Spinner spinner;
    Cue cue;
    String txtTitle, txtDesc;
    Button btn_send;
    EditText edtTitle, edtDesc;
    /**
     * catid is the spinner position of the chosen category; poem_id keeps the id from the server
     * reply so the dialog's button handler can pass it on.
     */
    int catid, poem_id;
    AppPreferenceTools appPreferenceTools;
    String poet_id;
    AlertDialog alertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appPreferenceTools = new AppPreferenceTools(this);
        // The theme has to be set before super.onCreate and setContentView, or the inflated layout
        // would not use the saved night or day choice.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_poem);
        // Binding must follow setContentView because the view is looked up in the inflated layout.
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cue = new Cue();
        // findView must run before the spinner and button setup below, which use the views it
        // assigns.
        findView();
        appPreferenceTools = new AppPreferenceTools(this);
        // Read once here, so a change to the stored id while this screen is open is not sent.
        poet_id = appPreferenceTools.getUserId();

        //------------List Spinner
        String[] categories = {"اشعار شهادت و مصائب اهل بیت", "اشعار ولادت ها و اعیاد اسلامی", "اشعار ویژه ماه محرم و صفر", "اشعار غزلیات و مدایح اهل بیت", "مناسبت های ملی", "اشعار مناسبت های ویژه", "اشعار چاووشی خوانی", "اشعار مهدوی", "سایر موضوعات", "متن مقاتل و گریزهای مداحی", "اشعار مناجاتی", "ذکر مصائب", "اشعار ترکی", "دفاع مقدس و شهدا", "ترحیم نامه", "دعا", "مطالب اماکن زیارتی و عتبات عالیات"};
        // The array holds seventeen labels; their positions 0 to 16 become catid, so reordering
        // the array changes the category number sent to the server.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, categories);
        spinner.setAdapter(adapter);
        spinner.setPopupBackgroundResource(R.color.white);
        spinner.setOnItemSelectedListener(this);
        spinner.setAdapter(adapter);

        //----------------OnClick------------
        btn_send.setOnClickListener(view -> {
            // checkAll shows its own message on failure; once a send starts, only the network
            // callbacks hide the progress indicator again.
            if (checkAll()) {
                progressSendPoem.setVisibility(View.VISIBLE);
                sendTextPoem();
            }

        });
    }

    /**
     * Re-reads the trimmed fields and posts them with poet_id and catid; enqueue runs the call
     * asynchronously, and Retrofit on Android delivers onResponse or onFailure on the main thread,
     * so the callbacks can touch views directly.
     */
    private void sendTextPoem() {
        txtTitle = edtTitle.getText().toString().trim();
        txtDesc = edtDesc.getText().toString().trim();
        String baseUrl = "https://poems.example/api/apps/universal/";
        // A new Retrofit client is built on every send; GsonConverterFactory turns the JSON reply
        // into a Send_Poem.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        RetroService service = retrofit.create(RetroService.class);
        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");

        service.sendPoem(headers, poet_id, txtTitle, txtDesc, catid).enqueue(new Callback<Send_Poem>() {
            @Override
            public void onResponse(Call<Send_Poem> call, Response<Send_Poem> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        boolean success = response.body().isSuccess();
                        // Stored in a field because the positive button's handler reads it later,
                        // after this callback has returned.
                        poem_id = response.body().getPoem_id();
                        if (success) {
                            progressSendPoem.setVisibility(View.INVISIBLE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(SendPoem.this);
                            builder.setMessage("آیا شعر شما دارای سبک می باشد؟");

                            builder.setPositiveButton("بله", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This activity is not finished, so backing out of SendSabk
                                    // comes back to this form.
                                    Intent intent = new Intent(SendPoem.this, SendSabk.class);
                                    intent.putExtra("poem_id", poem_id);
                                    startActivity(intent);
                                }
                            });

                            builder.setNegativeButton("خیر", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    com.fxn.cue.Cue.init().with(SendPoem.this)
                                            .setMessage("در صورت تایید به لیست اشعار اضافه خواهد شد")
                                            .setGravity(Gravity.BOTTOM)
                                            .setDuration(Duration.LONG)
                                            .setBorderWidth(5)
                                            .setCornerRadius(10)
                                            .setPadding(10)
                                            .setTextSize(16)
                                            .setType(Type.INFO)
                                            .show();
                                    // Closes the form after the notice, returning to the previous
                                    // screen.
                                    finish();
                                }
                            });

                            alertDialog = builder.create();
                            alertDialog.show();


                        } else {
                            // The server replied but reported no success; the same key is used
                            // below for an error status or an empty body.
                            cue.cue(SendPoem.this, "NotSendPoem");
                            progressSendPoem.setVisibility(View.INVISIBLE);
                        }
                        // Returning here stops a handled body from also reaching the generic error
                        // path below.
                        return;
                    }
                }
                // An error status or an empty body: the poem was not sent.
                cue.cue(SendPoem.this, "NotSendPoem");
                progressSendPoem.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<Send_Poem> call, Throwable t) {
                // Retrofit calls this for transport failures such as no connection; HTTP error
                // statuses arrive in onResponse instead.
                progressSendPoem.setVisibility(View.INVISIBLE);
                com.fxn.cue.Cue.init().with(SendPoem.this)
                        .setMessage("خطایی پیش آمده است")
                        .setGravity(Gravity.BOTTOM)
                        .setDuration(Duration.LONG)
                        .setBorderWidth(5)
                        .setCornerRadius(10)
                        .setPadding(10)
                        .setTextSize(16)
                        .setType(Type.DANGER)
                        .show();
                // the dialog only exists after an earlier successful send
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });


    }

    /**
     * True only when the trimmed title has at least 2 characters and the trimmed body at least 5.
     * The title is checked first, so one tap shows at most one message; for example a title of " a
     * " trims to length 1 and fails even when the body is long.
     */
    boolean checkAll() {
        boolean valid;

        txtTitle = edtTitle.getText().toString().trim();
        txtDesc = edtDesc.getText().toString().trim();

        if (txtTitle.length() < 2) {
            com.fxn.cue.Cue.init().with(this)
                    .setMessage("عنوان شعر خود را وارد کنید")
                    .setGravity(Gravity.BOTTOM)
                    .setDuration(Duration.LONG)
                    .setBorderWidth(5)
                    .setCornerRadius(10)
                    .setPadding(10)
                    .setTextSize(16)
                    .setType(Type.INFO)
                    .show();

            valid = false;
        } else if (txtDesc.length() < 5) {
            com.fxn.cue.Cue.init().with(this)
                    .setMessage("متن شعر خود را وارد کنید")
                    .setGravity(Gravity.BOTTOM)
                    .setDuration(Duration.LONG)
                    .setBorderWidth(5)
                    .setCornerRadius(10)
                    .setPadding(10)
                    .setTextSize(16)
                    .setType(Type.INFO)
                    .show();

            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    private void findView(){
        spinner = findViewById(R.id.spinner_sendPoem);
        edtTitle= findViewById(R.id.title_sendPoem);
        edtDesc= findViewById(R.id.desc_sendPoem);
        btn_send= findViewById(R.id.btn_sendPoem);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        ((TextView) adapterView.getChildAt(0)).setTextColor(Color.WHITE);
        catid = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
