/*
 * Binds and clears the two view fields of the cart fragment. The constructor looks up the tab bar
 * and pager in the inflated view and fails if either is missing or has the wrong type, and unbind
 * drops them.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.google.android.material.tabs.TabLayout;

public class FragmentCart_ViewBinding implements Unbinder {
  private FragmentCart target;

  public FragmentCart_ViewBinding(FragmentCart target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_cart, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage_cart, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentCart target = this.target;
    // A second unbind throws rather than doing nothing, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
