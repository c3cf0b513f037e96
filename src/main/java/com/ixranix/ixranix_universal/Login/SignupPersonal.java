/*
 * Activity that completes a new signup by sending a name and password for the user id held in
 * AppPreferenceTools. The send button reads and trims the three fields, and check_information
 * checks the passwords. Only if that passes does EditPersonal post them. On a successful answer
 * the name is stored locally and the user moves to MainActivity with the earlier screens cleared.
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
import com.ixranix.ixranix_universal.Model.Auth_EditPersonal;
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

public class SignupPersonal extends AppCompatActivity {
   /**
    * Trimmed copies taken on each press; name is the value later saved with setName.
    */
   String name,pass,passRepeat;
   EditText edt_name,edt_pass,edt_passRepeat;
    Button btn_send;
    AVLoadingIndicatorView progressbar;
    Cue cue;
    AppPreferenceTools appPreferenceTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_personal);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        appPreferenceTools=new AppPreferenceTools(this);

        edt_name=findViewById(R.id.edt_namePersonal);
        edt_pass=findViewById(R.id.edt_passPersonal);
        edt_passRepeat=findViewById(R.id.edt_passRpersonal);
        btn_send=findViewById(R.id.btn_sendPersonal);

        progressbar = findViewById(R.id.progress_personal);
        cue=new Cue();

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before validation, so each failed check in
                // check_information hides it again.
                progressbar.show();
                name=edt_name.getText().toString().trim();
                pass=edt_pass.getText().toString().trim();
                passRepeat=edt_passRepeat.getText().toString().trim();
                if(check_information()){
                    EditPersonal();
                }
            }
        });
    }

    /**
     * Disables the button while the request runs; onFailure enables it again.
     */
    private void EditPersonal() {
        btn_send.setEnabled(false);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://app-server.example/api/auth/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Sent empty; no content-type header is added here.
        HashMap<String, String> headerMap = new HashMap<>();
        String userId = appPreferenceTools.getUserId();
        RetroService retroService = retrofit.create(RetroService.class);
        // Name and password are read again from the fields and trimmed the same way as in the
        // click handler.
        retroService.editPersonal(headerMap,edt_name.getText().toString().trim(),edt_pass.getText().toString().trim(),userId).enqueue(new Callback<Auth_EditPersonal>() {
            @Override
            public void onResponse(Call<Auth_EditPersonal> call, Response<Auth_EditPersonal> response) {
                // A non-success HTTP status only hides the spinner and shows no message.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Stores the name captured at click time before leaving.
                        appPreferenceTools.setName(name);
                        Intent intent=new Intent(SignupPersonal.this, MainActivity.class);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it with the same
                        // affinity, so back does not return to the signup screens.
                        finishAffinity();
                        progressbar.hide();
                        Animatoo.animateSwipeLeft(SignupPersonal.this);
                    } else {
                        cue.cue(SignupPersonal.this,"failed");
                        progressbar.hide();
                    }
                } else {
                    progressbar.hide();
                }
            }

            @Override
            public void onFailure(Call<Auth_EditPersonal> call, Throwable t) {
                btn_send.setEnabled(true);
                progressbar.hide();
            }
        });

    }
    /**
     * Returns false and hides the spinner on the first failed rule: each password must have at
     * least four characters after trimming, then both must match. For example, "abc" fails the
     * length rule, while "abcd" with "abcx" passes length but fails with "wrong_samePass". The
     * name is not checked.
     */
    boolean check_information(){
        if(pass==null||pass.length()<4){
            cue.cue(this,"wrong_pass");
            progressbar.hide();
            return false;
        }
        else if(passRepeat==null||passRepeat.length()<4){
            cue.cue(this,"wrong_pass");
            progressbar.hide();
            return false;
        }
        else if(pass.compareTo(passRepeat)!=0){
            cue.cue(this,"wrong_samePass");
            progressbar.hide();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Runs after super has finished the activity, so the swipe-right transition applies to
        // leaving.
        super.onBackPressed();
        Animatoo.animateSwipeRight(this);
    }
}
