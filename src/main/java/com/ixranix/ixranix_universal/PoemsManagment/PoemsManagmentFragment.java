/*
 * Activity that hosts two tabs for one event, both given the event_id passed in its launch intent.
 * It picks a dark or light theme from a stored night-mode setting, builds a ViewPager holding
 * FragmentDiv and FragmentSubDiv, links it to a TabLayout and installs the toolbar.
 */
package com.ixranix.ixranix_universal.PoemsManagment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.PoemsManagment.Fragment.FragmentDiv;
import com.ixranix.ixranix_universal.PoemsManagment.Fragment.FragmentSubDiv;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.material.tabs.TabLayout;

public class PoemsManagmentFragment extends AppCompatActivity {

    int event_id;
    AppPreferenceTools appPreferenceTools;

    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    VPAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the inflated
        // views use it.
        appPreferenceTools = new AppPreferenceTools(this);
        if (appPreferenceTools.loadNightState()) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poems_managment_fragment);
        // Takes the same orientation as the activity beneath it in the stack.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);

        Bundle extras = getIntent().getExtras();
        // Without extras, event_id keeps its default of 0; getInt also returns 0 when the key is
        // absent.
        if (extras != null) {
            event_id = extras.getInt("event_id");
        }

        toolbar = findViewById(R.id.toolbar_changeManage);
        tabLayout = findViewById(R.id.tabLayout_changeManage);
        viewPager = findViewById(R.id.viewPager_changeManage);

        adapter = new VPAdapter(getSupportFragmentManager());
        adapter.AddFragment(new FragmentDiv(event_id, this), "فهرست اشعار جلسه");
        adapter.AddFragment(new FragmentSubDiv(event_id, this), "اشعار جلسه");

        // Calling setupWithViewPager before setAdapter still works, because the TabLayout listens
        // for adapter changes and builds its tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);

        setToolbar();
    }

    private void setToolbar() {
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("مدیریت جلسات و اشعار");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Plays a slide-right transition when the user returns to this screen.
        Animatoo.animateSlideRight(this); //animate
    }
}
