/*
 * Shows two cart pages in tabs. Once the view is inflated and its tab bar and pager are bound, a
 * child pager adapter gets a purchase-list page and a cart page, and the pager and tab bar are
 * linked. The second tab is then selected, so the cart page opens first. The cart page receives
 * the context given to the constructor, or else the host from onAttach.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixranix.ixranix_universal.Login.Adapter.VPAdapter;
import com.ixranix.ixranix_universal.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentCart extends Fragment {

    Context context;
    View view;

    @BindView(R.id.tab_cart)
    TabLayout tabLayout;
    @BindView(R.id.viewPage_cart)
    ViewPager viewPager;
    VPAdapter adapter;

    /** For the fragment manager, which re-creates the fragment through this constructor. */
    public FragmentCart() {
    }

    /**
     * Keeps the caller's context so it can later be passed to the cart page.
     */
    public FragmentCart(Context context) {
        this.context = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A re-created fragment has no context of its own and takes its host's.
        if (this.context == null) this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cart, container, false);
        // Binding fills tabLayout and viewPager, and onViewCreated runs after this and needs both.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The child fragment manager ties the lifetimes of the pager's pages to this fragment.
        adapter = new VPAdapter(getChildFragmentManager());
        adapter.AddFragment(new FragmentPassMyCart(), "لیست خریدهای من");
        adapter.AddFragment(new FragmentMyCart(context), "سبد خرید");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Index 1 is the second page added, the cart page. getTabAt can return null, hence the
        // check.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab != null)
            tab.select();
    }
}
