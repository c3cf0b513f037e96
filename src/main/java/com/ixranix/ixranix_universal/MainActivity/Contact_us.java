/*
 * Shows the contact screen with the same setup as the about screen, minus the orientation lock.
 * The stored night-mode flag picks the theme, Calligraphy wraps the base context, and every resume
 * plays a slide-left transition.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Contact_us extends AppCompatActivity {

    AppPreferenceTools appPreferenceTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appPreferenceTools = new AppPreferenceTools(this);

        // Choosing the style before super.onCreate lets the layout set just after it inflate with
        // that style.
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);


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
