/*
 * Lets the signed-in user change the stored display name and password. After theming and layout,
 * finview binds the inputs and the name field is prefilled from preferences. The button compares
 * the two password entries before sending the user id, name and password to the auth endpoint. The
 * reply's message picks a Persian notice shown with Cue, and only an "Updated" reply writes the
 * new name back to preferences.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Model.Auth_EditUser;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Services.RetroService;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class EditUser extends AppCompatActivity {


    private AppPreferenceTools appPreferenceTools;
    Button change_edit;
    private String name ,pass , phone ,conf_pass , message , userId;
    public boolean success;
    private EditText txt_name , txt_pass , txt_conf_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        appPreferenceTools = new AppPreferenceTools(this);
        // The theme is applied before super.onCreate so the layout inflates in the stored night or
        // default style.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user);
        super.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // finview must follow setContentView, since findViewById searches the layout just set.
        finview();
        // The tools are rebuilt on the application context, and this is the instance the click
        // handler later reads and writes.
        appPreferenceTools = new AppPreferenceTools(getApplicationContext());
        txt_name.setText(appPreferenceTools.getName());
        change_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and both password entries are trimmed, so surrounding spaces never
                // reach the server or the comparison.
                name = txt_name.getText().toString().trim();

                pass = txt_pass.getText().toString().trim();
                conf_pass = txt_conf_pass.getText().toString().trim();
                // A mismatch shows the wrong_samePass cue and stops before any request. Two empty
                // entries count as equal and go through.
                if (!pass.equals(conf_pass)) {
                    new com.ixranix.ixranix_universal.Dialog.Cue().cue(EditUser.this, "wrong_samePass");
                    return;
                }

                userId = appPreferenceTools.getUserId();
                // A new Retrofit instance is built on each click rather than taken from
                // RetrofitClient.
                Retrofit retrofit = new Retrofit.Builder()
                                                 .baseUrl("https://app.example/api/auth/")
                                                 .addConverterFactory(GsonConverterFactory.create())
                                                 .build();


                // The header map is sent empty.
                HashMap<String, String> header = new HashMap<>();

                RetroService service = retrofit.create(RetroService.class);
                Call<Auth_EditUser> call = service.EditUser(header,userId ,name , pass);
                call.enqueue(new Callback<Auth_EditUser>() {
                    @Override
                    public void onResponse(Call<Auth_EditUser> call, Response<Auth_EditUser> response) {
                        // Only a successful HTTP status is handled; other replies and network
                        // failures show nothing.
                        if (response.isSuccessful() ) {

                            success = response.body().isSuccess();
                            message = response.body().getMessage();
                            // msg starts empty, so a message other than the three cases still
                            // shows the cue with no text. For example, a no_User reply shows the
                            // not-found notice and leaves the stored name alone.
                            String msg = "";

                            switch (message) {

                                case "Updated":
                                    msg = "بروز رسانی با موفقیت انجام شد";
                                    // The new name is saved only after the server confirms the
                                    // update.
                                    appPreferenceTools.setName(name);
                                    break;

                                case "Invalid_param":
                                    msg = "مشکل در دریافت پارامترهای ورودی ";
                                    break;

                                case "no_User":
                                    msg = "چنین کاربری یافت نشد";
                                    break;
                            }
                            Cue.init()
                                    .with(EditUser.this)
                                    .setMessage(msg)
                                    .setGravity(Gravity.BOTTOM)
                                    .setDuration(Duration.LONG)
                                    .setBorderWidth(5)
                                    .setCornerRadius(10)
                                    .setPadding(10)
                                    .setTextSize(16)
                                    .setType(Type.INFO)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Auth_EditUser> call, Throwable t) {

                    }
                });
            }
        });

    }
    /**
     * Looks up the four form views by id; a field stays null if the current layout lacks its id.
     */
    private void finview() {
        txt_name = findViewById(R.id.edittxt_nameFamily_editProfile);
        txt_pass = findViewById(R.id.edit_txt_pass);
        txt_conf_pass = findViewById(R.id.edit_txt_pass_conf);
        change_edit = findViewById(R.id.btn_change_editUser);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onResume()
    {

        super.onResume();
        Animatoo.animateSlideLeft(this);
    }
}
