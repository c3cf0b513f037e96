// Stand-in for BubbleNavigation's listener: told the tab view and position the user switched to.
package com.gauravk.bubblenavigation.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
