/*
 * Collects a mobile number for registration, and offers the device's known phone numbers through
 * the Credentials hint picker as soon as the view is created. A number of 11 or 13 characters is
 * sent with the Android ID and app version to the SMS auth endpoint. Any successful HTTP reply
 * opens SignupCode with the number and the mode "new_signUp". The signup button is disabled while
 * a request is in flight and re-enabled on every reply or failure.
 */
package com.ixranix.ixranix_universal.Login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.Auth_Sms_response;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentSignup extends Fragment implements View.OnClickListener {
    View view;
    Button btnSignup;
    EditText edtMobile;
    AVLoadingIndicatorView progressBar;
    String mobile;
    ConnectionDetector connectionDetector;
    Cue cue;
    public boolean result;
    Context context;
    String mode="";
    /**
     * The request code for the hint picker; onActivityResult acts only when this code arrives
     * together with RESULT_OK.
     */
    private static final int CREDENTIAL_PICKER_REQUEST = 1;
    public FragmentSignup(Context context){
        this.context=context;
    }
    /** For the system, which re-creates the fragment with this constructor; onAttach sets the context. */
    public FragmentSignup(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_signup, container, false);
        edtMobile=view.findViewById(R.id.edt_mobile);

        btnSignup=view.findViewById(R.id.btn_signup);
        progressBar=view.findViewById(R.id.progress_login);
        /*Initialize dialog  */
        cue=new Cue();
        btnSignup.setOnClickListener(this);
        connectionDetector = new ConnectionDetector(getContext());
        if (!connectionDetector.is_connected()) cue.cue(getContext(), "not_connection");
        /*      Get mobile number to show      */
        HintRequest hintRequest=new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true).build();
        // The picker is launched from onCreateView, so it appears again each time the view is
        // rebuilt. Calling startIntentSenderForResult on the fragment sends the result back to
        // this fragment's onActivityResult.
        PendingIntent intent= Credentials.getClient(view.getContext()).getHintPickerIntent(hintRequest);
        try {
            startIntentSenderForResult(intent.getIntentSender(), CREDENTIAL_PICKER_REQUEST, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_signup:
                progressBar.show();
                // check_phone hides the indicator itself when it rejects the number, so only an
                // accepted number leaves the indicator showing until the callback runs.
                if (check_phone()) {
                    signup_user();
                }
                break;
        }
    }

    /**
     * Checks only the length after trimming, not which characters are used: "01234567890" (11
     * characters) and "+981234567890" (13) pass, while "1234567890" (10) fails with the
     * wrong_signup cue.
     */
    boolean check_phone() {
        mobile=edtMobile.getText().toString().trim();
        if (mobile.length()==11||mobile.length()==13) return true;
        else cue.cue(getContext(),"wrong_signup");
        progressBar.hide();
        btnSignup.setEnabled(true);
        return false;
    }

    void signup_user(){
        // Disabled before the call is queued, so repeated taps cannot send a second request while
        // one is pending.
        btnSignup.setEnabled(false);
        result=false;
        mobile=edtMobile.getText().toString().trim();
        // Uses a base URL that ends in auth/sms/, unlike the login request.
        Retrofit retrofit=new Retrofit.Builder().baseUrl("https://app-server.example/api/auth/sms/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String,String> header=new HashMap<>();
        header.put("content-type","application/json");
        RetroService retroService=retrofit.create(RetroService.class);
        Call<Auth_Sms_response> call;
        String androidId = android.provider.Settings.Secure.getString(getContext().getContentResolver(),Settings.Secure.ANDROID_ID);
        call=retroService.signUp(header,mobile,androidId, MainActivity.app_version);
        Log.i("androidId", androidId + "--3.6");

        call.enqueue(new Callback<Auth_Sms_response>() {
            @Override
            public void onResponse(Call<Auth_Sms_response> call, Response<Auth_Sms_response> response) {
                // Re-enabled before the response is inspected, so every server reply frees the
                // button.
                btnSignup.setEnabled(true);
                // Any 2xx status counts as success and the body is never read; SignupCode receives
                // the number as "mobile" and the mode as "mode".
                if (response.isSuccessful()) {
                        Intent intent = new Intent(getActivity(), SignupCode.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("mode", "new_signUp");
                        startActivity(intent);
                    progressBar.hide();
                    Animatoo.animateSwipeLeft(context);

                } else {
                    cue.cue(getActivity(), "wrong_server");
                    progressBar.hide();
                }
            }

            @Override
            public void onFailure(Call<Auth_Sms_response> call, Throwable t) {
                // The same split as login: offline gives not_connection, otherwise wrong_server.
                if (!connectionDetector.is_connected()) cue.cue(getActivity(), "not_connection");
                else {
                    cue.cue(getActivity(), "wrong_server");
                }
                progressBar.hide();
                btnSignup.setEnabled(true);
            }
        });

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick is used, so a cancelled picker leaves the field as the user typed
        // it.
        if (requestCode == CREDENTIAL_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // Obtain the phone number from the result
            Credential credentials = data.getParcelableExtra(Credential.EXTRA_KEY);
            if (credentials!=null) {
                // A leading "+98" becomes "0" and any other id passes unchanged; for example
                // "+981234567890" becomes "01234567890", 11 characters, which check_phone accepts.
                String phone = credentials.getId().startsWith("+98") ? "0" + credentials.getId().substring(3) : credentials.getId();
                edtMobile.setText(phone);
            }
        }
    }


}
