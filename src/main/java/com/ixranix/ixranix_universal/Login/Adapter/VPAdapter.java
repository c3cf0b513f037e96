/*
 * Feeds a ViewPager fragments and tab titles from two parallel lists that AddFragment fills
 * together, so the entries at index i of both lists always belong to the same page. getItem,
 * getCount and getPageTitle all read by that shared position.
 */
package com.ixranix.ixranix_universal.Login.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments; each title added with a fragment is the label of its tab.
 */
public class VPAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public VPAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    /**
     * The title is stored at the fragment's position, so the order of the calls sets the order of
     * the tabs.
     */
    public void AddFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }
}
