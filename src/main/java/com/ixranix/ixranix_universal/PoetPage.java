/*
 * Shows a portrait-only screen with a toolbar and two swipeable tabs, each backed by a fragment
 * held in a VpAdapterPoet pager adapter. onCreate inflates the layout, binds the views through
 * findView, fills the adapter, links the tab bar to the pager, and then sets up the toolbar.
 */
package com.ixranix.ixranix_universal;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ixranix.ixranix_universal.Adapter.VpAdapterPoet;
import com.ixranix.ixranix_universal.Fragment.FragmentMadah;
import com.ixranix.ixranix_universal.Fragment.FragmentPoet;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PoetPage extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    VpAdapterPoet adapter;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poet_page);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This must run before the adapter and toolbar steps, because they use the views it
        // assigns.
        findView();
        adapter = new VpAdapterPoet(getSupportFragmentManager());
        // Fragments are added in page order, so this one becomes the first tab.
        adapter.AddFragment(new FragmentPoet(), "شاعران");
        adapter.AddFragment(new FragmentMadah(), "مداحان");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        setToolbar();
    }

    private void findView() {
        tabLayout = findViewById(R.id.tabLayout_poetPage);
        viewPager = findViewById(R.id.viewPager_poetPage);
        toolbar=findViewById(R.id.toolbar_poet);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setToolbar() {
        // The toolbar is registered first so that getSupportActionBar returns it, giving the title
        // call below an action bar to act on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("صفحه شاعران");
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
    }
}
