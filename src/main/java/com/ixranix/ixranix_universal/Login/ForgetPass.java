/*
 * Lets a user ask for a password-reset SMS by entering their mobile number. A tap on the button
 * first checks for an active network, then runs check_phone, then send_reset_sms, which posts the
 * number to the SMS auth API through a Retrofit instance built for that call. When the server
 * reports that the SMS was sent, the screen opens SignupCode in reset_password mode with the
 * mobile number and the returned user id. The mobile number and the result flag are fields shared
 * between the validation step and the network callback.
 */
package com.ixranix.ixranix_universal.Login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.Model.Auth_Sms_ResetPass;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ForgetPass extends AppCompatActivity {
    EditText edt_mobile;
    Button btn_ok;
    AVLoadingIndicatorView progressBar;
    boolean result;
    String mobile;
    Cue cue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pass);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        cue=new Cue();
        edt_mobile = findViewById(R.id.edt_mobileReset);
        btn_ok = findViewById(R.id.btn_resetPasss);
        progressBar = findViewById(R.id.progress_resetPass);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network a "notConnected" cue is shown and neither validation nor the
                // request runs.
                if (isNetworkConnected()) {

                    if (check_phone()) {
                        send_reset_sms();
                    }
                } else{
                    Cue cue=new Cue();
                    cue.cue(getApplicationContext(),"notConnected");
                }
            }
        });

    }

    void send_reset_sms() {
        // The button stays disabled while the request runs, so repeated taps cannot send several
        // SMS requests. Every answer enables it again.
        btn_ok.setEnabled(false);
        result = false;
        mobile = edt_mobile.getText().toString().trim();
        // A separate Retrofit instance is built for this base URL on every request, instead of
        // using a shared client.
        Retrofit retrofitAuthSmsreset = new Retrofit.Builder().baseUrl("https://app-host.example/api/auth/sms/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        RetroService retroService = retrofitAuthSmsreset.create(RetroService.class);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        Call<Auth_Sms_ResetPass> resetPassCall = retroService.resetPass(headers, mobile);

        resetPassCall.enqueue(new Callback<Auth_Sms_ResetPass>() {
            @Override
            public void onResponse(Call<Auth_Sms_ResetPass> call, Response<Auth_Sms_ResetPass> response) {
                if (response.isSuccessful()) {
                    Boolean sent = response.body().getSms_status();
                    String user_id = response.body().getUser_id();
                    // A successful HTTP response can still report that no SMS was sent, and that
                    // case shows the "wrong_Nosignup" cue instead of moving on.
                    if (sent) {
                        Intent i = new Intent(ForgetPass.this, SignupCode.class);
                        i.putExtra("mode", "reset_password");
                        i.putExtra("mobile", mobile);
                        i.putExtra("user_id", user_id);
                        result = true;
                        startActivity(i);
                        btn_ok.setEnabled(true);
                        progressBar.hide();
                        Animatoo.animateSwipeLeft(ForgetPass.this);
                    } else {
                        cue.cue(ForgetPass.this,"wrong_Nosignup");
                        result = false;
                        btn_ok.setEnabled(true);
                        progressBar.hide();
                    }

                } else {
                    result = false;
                    btn_ok.setEnabled(true);
                    progressBar.hide();
                }
            }

            @Override
            public void onFailure(Call<Auth_Sms_ResetPass> call, Throwable t) {
                btn_ok.setEnabled(true);
            }
        });

    }

    /**
     * Accepts any trimmed input that is exactly 11 characters long, without checking that it is
     * all digits. It shows the progress indicator only after the input passes, so a rejected
     * number never starts the spinner.
     */
    boolean check_phone() {
        mobile = edt_mobile.getText().toString().trim();
        if (mobile.length() != 11) {
            cue.cue(this,"wrong_signup");
            return false;
        }
        progressBar.show();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The swipe-right animation mirrors the swipe-left used when SignupCode is opened.
        Animatoo.animateSwipeRight(this);
    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so that check has to
        // come before isConnected is called.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}
