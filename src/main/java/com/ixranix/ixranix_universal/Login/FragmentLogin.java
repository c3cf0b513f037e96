/*
 * Shows a login form where the user enters a mobile identifier and a password, then posts them
 * with the device's Android ID and app version to the server through Retrofit. On a successful
 * reply it stores the returned auth data through AppPreferenceTools and opens MainActivity,
 * clearing the task. When the device is offline and a user id is already stored, onViewCreated
 * skips the form and opens MainActivity directly. A Google sign-in path builds a
 * GoogleSignInClient in onCreateView, and its result arrives in onActivityResult, where the
 * account profile is saved locally and the email and id go to a second endpoint.
 */
package com.ixranix.ixranix_universal.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.ConnectionDetector;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * onClick serves both the login button and the forgot-password link, telling them apart by view
 * id.
 */
public class FragmentLogin extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    View view;
    EditText edtMobile;
    EditText edtPass;
    Button btnLogin;
    TextView forgetPass;
    AVLoadingIndicatorView progressBar;
    AppPreferenceTools appPreferenceTools;
    String mobile;
    String pass;
    ConnectionDetector connectionDetector;
    Cue cue;
    SignInButton signInButton;
    /**
     * Set by the one-argument constructor and again by onAttach, so once the fragment is attached
     * it holds the host context; onCreateView builds ConnectionDetector, AppPreferenceTools and
     * the Google client from it.
     */
    public Context context;
    public FragmentLogin(Context context) {
        this.context = context;
    }
    /** For the system, which re-creates the fragment with this constructor; onAttach sets the context. */
    public FragmentLogin() {
    }
    /**
     * The request code passed with the Google sign-in intent; onActivityResult handles only
     * results that carry this same code.
     */
    public static  final int req_code=9001;
    /**
     * These fields are static, so every instance shares them, and each onCreateView call replaces
     * googleSignInOptions and googleSignInClient.
     */
    public static GoogleSignInOptions googleSignInOptions;
    public static GoogleApiClient googleApiClient;
    /**
     * Profile values from the last Google account handled in handleSignInResult.
     */
    String email_google,name_google,img_url_google;
    String id_google;
    public static GoogleSignInClient googleSignInClient;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_login, container, false);
        edtMobile=view.findViewById(R.id.edt_mobile_login);
        edtPass=view.findViewById(R.id.edt_pass_login);
        progressBar=view.findViewById(R.id.progress_login);
        forgetPass=view.findViewById(R.id.forgetPass);
        btnLogin=view.findViewById(R.id.btn_login);
        cue=new Cue();
        // context must be non-null here; in the fragment lifecycle onAttach runs before
        // onCreateView, so it is set even after the system re-creates the fragment.
        connectionDetector=new ConnectionDetector(context);
        appPreferenceTools = new AppPreferenceTools(context);
        /*   Check Username   */
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i=start; i<end; i++){
                    if(!Character.isLetterOrDigit(source.charAt(i))){
                        return "";
                    }
                }
                return null;
            }
        };
        // setFilters replaces, rather than adds to, any filters the field already had.
        edtMobile.setFilters(new InputFilter[]{filter});


        /*      <<<< GOOGLE LOGIN >>>>      */
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
         googleSignInOptions=new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // Build a GoogleSignInClient with the options specified by googleSignInOptions.
        googleSignInClient= GoogleSignIn.getClient(context,googleSignInOptions);

        /*      <<<< GOOGLE LOGIN >>>>      */
        btnLogin.setOnClickListener(this);
        /*start forget-pass Activity*/
        forgetPass.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The offline cue is shown here, and the next check tests the connection again to decide
        // whether to skip the form.
        if (!connectionDetector.is_connected()) cue.cue(getContext(), "not_connection");
        String user_id = appPreferenceTools.getUserId();
        // Only when offline and the stored user id is non-empty does MainActivity open without a
        // server call; finishAffinity closes this activity and any below it in the task, so Back
        // cannot return to login. Online, the form is always shown, even with a stored id.
        if (!connectionDetector.is_connected()) {
            if (user_id.length()>0){
                startActivity(new Intent(getContext(),MainActivity.class));
                Animatoo.animateSlideLeft(context);
                getActivity().finishAffinity();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch with no action.
        switch (v.getId()) {
            case R.id.btn_login:
                Log.i("loginE", "clicked");

                // The indicator is shown before validation, so each early return in login_user has
                // to hide it again.
                progressBar.show();
                login_user();
                break;
            case R.id.forgetPass:
                // The current activity is not finished, so Back from ForgetPass returns to this
                // screen.
                Intent intent = new Intent(context, ForgetPass.class);
                startActivity(intent);
                Animatoo.animateSwipeLeft(context);
                break;


        }

    }
    /**
     * Validates the trimmed input, then sends the sign-in request asynchronously; the Callback
     * hides the progress indicator on every outcome, including the successful one after
     * MainActivity is started.
     */
    private void login_user (){

        mobile=edtMobile.getText().toString().trim();
        pass=edtPass.getText().toString().trim();
        // Mobile is checked before password, so when both are empty only the login_mobile cue
        // appears.
        if (mobile.isEmpty()){
            cue.cue(getContext(),"login_mobile");
            progressBar.hide();
            return;
        }
        if (pass.isEmpty()){
            cue.cue(getContext(),"login_pass");
            progressBar.hide();
            return;
        }
        // A new Retrofit instance and service are built on every login attempt.
        Retrofit retrofit=new Retrofit.Builder().baseUrl("https://app-server.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
        // This header map is sent empty, whereas sendInfoGoogle puts a content-type entry in its
        // own map.
        HashMap<String,String> header=new HashMap<>();
        // The device's Settings.Secure.ANDROID_ID is sent with the credentials and
        // MainActivity.app_version.
        String androidId = android.provider.Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        RetroService retroService=retrofit.create(RetroService.class);
        Call<AuthResp> call;
        // Arguments follow the RetroService.signIn parameter order: header, mobile, password, the
        // literal "ixranix_universal", device id, app version and "json".
        call=retroService.signIn(header,mobile,pass, "ixranix_universal",androidId, MainActivity.app_version,"json");
        Log.i("loginE", header+"--"+mobile+"--ixranix_universal--"+androidId+"--3.6");

        call.enqueue(new Callback<AuthResp>() {
            @Override
            public void onResponse(Call<AuthResp> call, Response<AuthResp> response) {
                // A 2xx status is not enough on its own: the body's success flag must also be
                // true. A 200 reply with a null body gives success false, so the wrong_login cue
                // is shown.
                if (response.isSuccessful()) {
                    Log.i("loginE", "onResponse: ");
                    Boolean success = response.body() != null ? response.body().success : false;
                    if (success) {
                        // Rebuilt from getContext(), which returns non-null only while the
                        // fragment is attached.
                        appPreferenceTools = new AppPreferenceTools(getContext());

                        if (response.body() != null) {
                            appPreferenceTools.saveUserAuthenticationInfo(response.body());
                        }
                        // The animation is set up before startActivity, and finishAffinity then
                        // removes the login screens from the task.
                        Animatoo.animateSwipeLeft(view.getContext());
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finishAffinity();
                    } else cue.cue(getActivity(), "wrong_login");

                    progressBar.hide();

                } else {
                    // A non-2xx status is reported as a server error, not as wrong credentials.
                    cue.cue(getActivity(), "wrong_server");
                    progressBar.hide();
                }
            }
            @Override
            public void onFailure(Call<AuthResp> call, Throwable t) {
                // Transport failures are split by a fresh connection check: offline gives
                // not_connection, anything else gives wrong_server.
                if (!connectionDetector.is_connected()) cue.cue(getActivity(), "not_connection");
                     else cue.cue(getActivity(), "wrong_server");

                Log.i("loginE", "" + t.getMessage());
                progressBar.hide();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*      <<<< GOOGLE LOGIN >>>>      */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
    /**
     * Launches Google's account chooser; the outcome comes back to onActivityResult tagged with
     * req_code.
     */
    private void signInGoogle(){
        Intent signIntent=googleSignInClient.getSignInIntent();
        startActivityForResult(signIntent,req_code);
    }
    /**
     * getResult throws ApiException when sign-in failed; the exception is only printed, so nothing
     * is saved or sent.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask){
        Log.i("connne", "handler");

        try{
            GoogleSignInAccount account=completedTask.getResult(ApiException.class);
            if (account!=null){
                 email_google = account.getEmail();
                 name_google = account.getDisplayName();
                 // Concatenating with "" turns a null photo Uri into the string "null" instead of
                 // throwing.
                 img_url_google = account.getPhotoUrl() + "";
                 id_google = account.getId();
                // The profile is stored locally before the server call, and the local save does
                // not depend on the server reply.
                saveInfoUser(name_google, img_url_google, email_google);
                sendInfoGoogle(email_google,id_google);
        Log.i("connne", name_google + "--" + img_url_google + "--" + email_google + "--" + account.getId());
            }
        }catch (ApiException e){
            e.printStackTrace();
        }

    }
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==req_code){
            Task<GoogleSignInAccount>task=GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
    /*      <<<< GOOGLE LOGIN >>>>      */
    private void sendInfoGoogle(String email,String access_token){
        Retrofit retrofit=new Retrofit.Builder().baseUrl("https://app-server.example/api/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String,String> header=new HashMap<>();
        header.put("content-type","application/json");
        String androidId = android.provider.Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        RetroService retroService=retrofit.create(RetroService.class);
        Call<AuthResp> call;
        call=retroService.sendInfoGoogle(header, access_token,email,androidId, MainActivity.app_version);
        Log.i("androidId", androidId +"--3.6");

        call.enqueue(new Callback<AuthResp>() {
            @Override
            public void onResponse(Call<AuthResp> call, Response<AuthResp> response) {
                if (response.isSuccessful()) {
                    if(response.body()!= null) {
                        boolean isSuccessBoolean=response.body().isSuccess();
                        Log.i("user_idd", response.body().getUser_id() + "--" + isSuccessBoolean);
                        if(isSuccessBoolean) {
                            appPreferenceTools = new AppPreferenceTools(getContext());

                            if (response.body() != null) {
                                appPreferenceTools.saveUserAuthenticationInfo(response.body());
                            }
                            Intent intent;
                            intent = new Intent(context, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AuthResp> call, Throwable t) {
            }
        });
    }



    /**
     * Writes into the app-private "infoUser" preferences, setting "check" to true alongside the
     * profile values. apply() updates the in-memory values at once and writes to disk later, and
     * Objects.requireNonNull throws if the fragment is detached.
     */
    private void saveInfoUser(String name,String image,String email){
        SharedPreferences.Editor editor = Objects.requireNonNull(getActivity()).getSharedPreferences("infoUser", Context.MODE_PRIVATE).edit();

        editor.putBoolean("check", true);
        editor.putString("name", name);
        editor.putString("image", image);
        editor.putString("email", email);
        editor.apply();
        Log.i("prefff", name + "--" + image + "--" + email);
    }
}
