/*
 * Shows the user's favourites in two swipeable tabs, backed by FragmentFavPoems and
 * FragmentFavDiv. onCreate picks the stored theme and inflates the layout. It then fills a
 * VPAdapter with the two fragments and their titles and links the TabLayout to the ViewPager.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentFavDiv;
import com.ixranix.ixranix_universal.MainActivity.Fragment.FragmentFavPoems;
import com.ixranix.ixranix_universal.R;
import com.ixranix.ixranix_universal.Utilities.AppPreferenceTools;
import com.google.android.material.tabs.TabLayout;

public class MyFavPoem extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    VPAdapter adapter;
    AppPreferenceTools appPreferenceTools;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appPreferenceTools = new AppPreferenceTools(this);
        // Picks the dark or default style from the stored night state before the layout is
        // inflated.
        if (appPreferenceTools.loadNightState() == true) {
            setTheme(R.style.darkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_my_fav_poem);
        tabLayout=findViewById(R.id.MyFavTab);
        viewPager=findViewById(R.id.MyFav_vp);
        adapter=new VPAdapter(getSupportFragmentManager());
        // The order of AddFragment calls sets the page order, so the poems page comes first and
        // the categories page second.
        adapter.AddFragment(new FragmentFavPoems(this),"اشعار");
        adapter.AddFragment(new FragmentFavDiv(this),"دسته بندی ها");
        viewPager.setAdapter(adapter);
        // The tabs are built from the pager's adapter, so there is one tab per page added above.
        tabLayout.setupWithViewPager(viewPager);

    }
}
