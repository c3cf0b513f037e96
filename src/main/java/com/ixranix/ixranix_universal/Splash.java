/*
 * Routes each launch: a stored user id opens MainActivity, otherwise Login opens, and
 * finishAffinity then closes this activity so Back never returns here.
 */
package com.ixranix.ixranix_universal;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixranix.ixranix_universal.Login.Login;
import com.ixranix.ixranix_universal.MainActivity.MainActivity;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

/**
 * Opens the main screen when a user id is stored, otherwise the login screen.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferenceTools appPreferenceTools = new AppPreferenceTools(this);
        // getUserId returns an empty string when nothing is stored, and that counts as signed out.
        if (appPreferenceTools.getUserId().length() > 0) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, Login.class));
        }
        finishAffinity();
    }
}
