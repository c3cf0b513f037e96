/*
 * Activity that checks a five-digit SMS code, either to finish a new signup or to start a password
 * reset, chosen by the "mode" extra. onCreate reads the extras, builds an SMS receiver and starts
 * the SMS User Consent listener. When a message arrives, the receiver opens the consent screen,
 * and onActivityResult fills the code field with the first five digits of the approved message.
 * The verify button calls sendCode, which posts the code with Retrofit. On a good answer it either
 * saves the auth data and moves on to MainActivity or SignupPersonal, or opens ResetPassword.
 */
package com.ixranix.ixranix_universal.Login;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SignupCode extends AppCompatActivity {
    /**
     * Request code that links the consent screen started by the receiver to the result handled in
     * onActivityResult.
     */
    private static final int SMS_CONSENT_REQUEST = 202;
    AVLoadingIndicatorView progressbar;
    EditText edt_code;
    String msg_err;
    Button btn_verify;
    /**
     * Trimmed text of the code field, read again on each sendCode call.
     */
    String code;
    /**
     * Picks the branch in sendCode: "new_signUp" or "reset_password"; any other value matches no
     * case, so no request is sent.
     */
    String mode;
    String mobile;
    /**
     * Sent only with the reset request and passed on to ResetPassword; mobile is sent only with
     * the signup request.
     */
    String user_id;
    Cue cue;
    private boolean timerIsRunning;
    private static final long START_TIME = 20000;  //= 20 Sec
    private long mTimeLeftInMillis = START_TIME;
    private CountDownTimer countDownTimer;
    /**
     * Created in onCreate, which runs before onStart registers it; onDestroy unregisters it.
     */
    SmsReceiver smsReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The permission argument limits delivery to senders that hold
        // SmsRetriever.SEND_PERMISSION.
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(smsReceiver!=null){
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_code);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        edt_code = findViewById(R.id.edt_codeVerif_reset);
        btn_verify = findViewById(R.id.btn_codeVerif_reset);
        progressbar = findViewById(R.id.progress_signUp);


        // The caller must pass "mode", because sendCode switches on it.
        Bundle bundle = getIntent().getExtras();
        // Without extras, mode, user_id and mobile all stay null.
        if (bundle != null) {
            mode = bundle.getString("mode");
            user_id = bundle.getString("user_id");
            mobile = bundle.getString("mobile");
        }
        cue=new Cue();

        // Anonymous subclass of the empty SmsReceiver, so the handler can call
        // startActivityForResult on this activity.
        smsReceiver = new SmsReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                    Bundle extras = intent.getExtras();
                    Status status = null;
                    if (extras != null) {
                        status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    }

                    // Only a SUCCESS status carries a consent intent; other statuses, such as a
                    // timeout, are ignored.
                    if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                        Log.i("smss", "onReceive Suc");
                        // The consent intent shows the user the message and asks to share it; its
                        // result returns to onActivityResult under SMS_CONSENT_REQUEST.
                        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                        // If no activity can handle the consent intent, the exception is swallowed
                        // and the user must type the code by hand.
                        try {
                            // Start activity to show consent dialog to user
                            startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            }
        };

        // A null sender lets a message from any number start the consent flow; onSuccess only
        // means listening began, and the message itself arrives later through the receiver.
        Task<Void> task = SmsRetriever.getClient(this).startSmsUserConsent(null);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.i("smss", "onSuccess: ");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i("smss", "onFailure: ");

            }
        });


        // The spinner is shown before sendCode, which hides it again on a bad length and in each
        // callback.
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressbar.show();
                sendCode(mode);
            }
        });
    }


    /**
     * Sends the entered code to the server. The trimmed code must be exactly five characters. The
     * button stays disabled while the request runs and is enabled again once it has answered.
     */
    public void sendCode(String mode) {
        // Trimming drops pasted spaces: " 12345 " becomes "12345" and passes, while "1234" has
        // length 4 and is rejected with "wrong_verify".
        code = edt_code.getText().toString().trim();
        Log.i("TAGg", "resetPass: " + code + "--" + mode + "--" + mobile);
        if (code.length() != 5) {
            progressbar.hide();
            cue.cue(this,"wrong_verify");
            return;
        }
        // Disabled only after the length check, so a rejected code leaves the button usable; each
        // callback enables it again.
        btn_verify.setEnabled(false);
        // A new Retrofit client is built on every press; the base URL ends in a slash, as Retrofit
        // requires for relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-server.example/api/auth/sms/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");
        RetroService retroService = retrofit.create(RetroService.class);
        Log.i("modee", "resetPass: " + mobile + "--" + mode);
        switch (mode) {
            case "new_signUp":
                if (code.length() != 5) {
                    progressbar.hide();
                    cue.cue(this,"wrong_verify");
                }
                // The signup request sends the mobile number with the code.
                retroService.send_code(headerMap, mobile, code).enqueue(new Callback<AuthResp>() {
                    @Override
                    public void onResponse(Call<AuthResp> call, Response<AuthResp> response) {
                        btn_verify.setEnabled(true);
                        progressbar.hide();
                        // An HTTP error status shows "wrong_server"; a successful status with a
                        // null body shows nothing.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {

                                    // The auth response is saved before either next screen starts.
                                    AppPreferenceTools appPreferenceTools = new AppPreferenceTools(getBaseContext());
                                    appPreferenceTools.saveUserAuthenticationInfo(response.body());
                                    // A returned name of two or more characters sends the user to
                                    // MainActivity; a null or one-character name sends them to
                                    // SignupPersonal to set name and password.
                                    if (response.body().getName()!=null && response.body().getName().length()>1) {
                                        Intent intent = new Intent(SignupCode.this, MainActivity.class);
                                        startActivity(intent);
                                        // finishAffinity closes this activity and the ones below
                                        // it in the task with the same affinity, so back does not
                                        // return to the login screens.
                                        finishAffinity();
                                    } else {
                                        Intent intent = new Intent(SignupCode.this, SignupPersonal.class);
                                        startActivity(intent);
                                        Animatoo.animateSwipeLeft(SignupCode.this);
                                        finishAffinity();
                                    }
                                } else {
                                    // Prefixing with an empty string turns a null message into
                                    // "null", which matches no case, so an unknown or missing
                                    // message shows nothing.
                                    String msg = "" + response.body().getMessage();
                                    switch (msg) {
                                        case "wrong_code":
                                            msg_err = "کد وارد شده معتبر نمی باشد";
                                            cue.cue(SignupCode.this,"wrong_code");
                                            break;
                                        case "expired":
                                            msg_err = "این کد منقضی شده است مجددا تلاش کنید";
                                            cue.cue(SignupCode.this,"expired");
                                            break;
                                    }
                                }
                            }
                        } else cue.cue(SignupCode.this, "wrong_server");
                    }

                    @Override
                    public void onFailure(Call<AuthResp> call, Throwable t) {
                        btn_verify.setEnabled(true);
                        progressbar.hide();
                    }
                });
                break;
            case "reset_password":

                // The reset request sends the code with user_id instead of the mobile number.
                retroService.send_reset_code(headerMap, code, user_id).enqueue(new Callback<AuthResp>() {
                    @Override
                    public void onResponse(Call<AuthResp> call, Response<AuthResp> response) {
                        btn_verify.setEnabled(true);
                        progressbar.hide();
                        // Failing any of these three tests falls to the else branch below.
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    Intent intent = new Intent(SignupCode.this, ResetPassword.class);
                                    intent.putExtra("user_id", user_id);
                                    // This activity is not finished here, so back from
                                    // ResetPassword returns to it.
                                    startActivity(intent);
                                    Animatoo.animateSwipeLeft(SignupCode.this);
                                    progressbar.hide();
                                }
                            }
                        } else {
                            // Retrofit leaves body null for HTTP error statuses, so those show
                            // "wrong_server"; a successful status whose body reports failure goes
                            // through the message switch.
                            if (response.body() != null) {
                                String msg = "" + response.body().getMessage();
                                switch (msg) {
                                    case "wrong_code":
                                        msg_err = "کد وارد شده معتبر نمی باشد";
                                        cue.cue(SignupCode.this,"wrong_code");
                                        progressbar.hide();
                                        break;
                                    case "expired":
                                        msg_err = "این کد منقضی شده است مجددا تلاش کنید";
                                        cue.cue(SignupCode.this,"expired");
                                        progressbar.hide();
                                        break;
                                }
                            } else cue.cue(SignupCode.this, "wrong_server");
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthResp> call, Throwable t) {
                        progressbar.hide();
                        btn_verify.setEnabled(true);
                        progressbar.hide();
                    }
                });


                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super has finished the activity, so the swipe-right transition applies to
        // leaving this screen.
        Animatoo.animateSwipeRight(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A declined consent or a different request code leaves the field unchanged.
        if (requestCode == SMS_CONSENT_REQUEST && resultCode == RESULT_OK) {
            // Get SMS message contents
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            if (message != null) {
                // Keep only the first five digits of the message as the code
                String digits = message.replaceAll("[^0-9]", "");
                // For "Code 12345 valid 2 min" the digits are "123452" and the field gets "12345";
                // a message with fewer than five digits is skipped.
                if (digits.length() >= 5) {
                    Log.i("smssA", "onActivityResult: " + digits.substring(0, 5));
                    edt_code.setText(digits.substring(0, 5));
                }
            }
        }

    }
}
