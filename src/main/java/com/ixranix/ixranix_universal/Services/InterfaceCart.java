/*
 * Cart listener adding onItemClickAddOrMines and onAddItemCart to AdapterView item clicks.
 */
package com.ixranix.ixranix_universal.Services;

import android.view.View;
import android.widget.AdapterView;

public interface InterfaceCart extends AdapterView.OnItemClickListener {
    void onItemClickAddOrMines(View view, int position);

    void onAddItemCart();
}
