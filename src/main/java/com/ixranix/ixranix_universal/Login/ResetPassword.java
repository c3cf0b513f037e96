/*
 * Lets a user set a new password at the end of a reset flow. The activity reads the user id from
 * its launch extras, validates the two password entries, and sends the new password with that id
 * to the SMS auth endpoint. When the reply reports isSuccess, its auth data is saved through
 * AppPreferenceTools. The screen moves to MainActivity only if the reply carries a name longer
 * than one character and the message login_successfull.
 */
package com.ixranix.ixranix_universal.Login;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Dialog.Cue;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Model.AuthResp;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ResetPassword extends AppCompatActivity {
    EditText edt_pass;
    EditText edt_passRepeat;
    String user_id;
    Button btn_sendPass;
    String pass;
    String passRepeat;
    Cue cue;
    AVLoadingIndicatorView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        edt_pass=findViewById(R.id.edt_resetPass);
        edt_passRepeat=findViewById(R.id.edt_resetPassRepeat);
        btn_sendPass=findViewById(R.id.btn_sendPass);
        progress=findViewById(R.id.progress_resetPassword);
        Bundle extras=getIntent().getExtras();
        // Without extras, user_id stays null and is sent that way.
        if (extras!=null) user_id=extras.getString("user_id");
        cue=new Cue();

        btn_sendPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pass=edt_pass.getText().toString().trim();
                passRepeat=edt_passRepeat.getText().toString().trim();
                // The indicator appears only after validation passes, so a checkPass failure has
                // nothing to hide.
                if (checkPass()){
                    progress.show();
                    sendPassReset();
                }
            }
        });
    }

    private void sendPassReset() {
        Retrofit retrofit=new Retrofit.Builder().baseUrl("https://app-server.example/api/auth/sms/").addConverterFactory(GsonConverterFactory.create()).build();
        HashMap<String,String> header=new HashMap<>();
        RetroService retroService=retrofit.create(RetroService.class);
        // Reads the field again instead of using the pass copy taken in onClick; both are trimmed
        // the same way.
        Call<AuthResp> call=retroService.send_reset_passConf(header, edt_pass.getText().toString().trim(),user_id);
        call.enqueue(new Callback<AuthResp>() {
            @Override
            public void onResponse(Call<AuthResp> call, Response<AuthResp> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        AppPreferenceTools appPreferenceTools=new AppPreferenceTools(getBaseContext());
                        appPreferenceTools.saveUserAuthenticationInfo(response.body());
                        // Auth data is already saved before this name test, so it stays stored
                        // even when the test fails and the screen does not change.
                        if (response.body().getName()!=null && response.body().getName().length()>1) {
                            // A message other than the two listed cases falls through with no cue,
                            // leaving the user on this screen.
                            switch (response.body().getMessage()) {
                                case "login_successfull":
                                    cue.cue(ResetPassword.this, "login_successfull");
                                    startActivity(new Intent(ResetPassword.this, MainActivity.class));
                                    Animatoo.animateSwipeLeft(ResetPassword.this);
                                    // finishAffinity clears this activity and any below it in the
                                    // task, so Back cannot return to the reset flow.
                                    finishAffinity();
                                    break;
                                case "failed":
                                    cue.cue(ResetPassword.this, "failed");
                                    break;
                            }
                            progress.hide();
                        }
                    }
                    else progress.hide();
                }else{
                    progress.hide();
                }
            }

            @Override
            public void onFailure(Call<AuthResp> call, Throwable t) {
                progress.hide();
                // A new Cue built on the application context is used here instead of the field.
                new Cue().cue(getApplicationContext(),"wrong_server");
            }
        });
    }

    /**
     * Requires at least 4 characters and an exact match with the repeated entry, since compareTo
     * returns 0 only for equal strings. "abc" fails on length, "abcd" with "abce" fails on the
     * match, and "abcd" with "abcd" passes.
     */
    private boolean checkPass(){
        if (pass==null || pass.length()<4) {
            cue.cue(this,"wrong_pass");
            return false;
        }
        if (pass.compareTo(passRepeat)!=0) {
            cue.cue(this,"wrong_samePass");
             return false;
         }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The swipe animation is applied after super.onBackPressed has begun finishing the
        // activity.
        Animatoo.animateSwipeRight(this);
    }
}
