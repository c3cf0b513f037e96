/*
 * Connects FragmentPassMyCart's one RecyclerView field to its view by id, and sets that field back
 * to null on unbind. Looking up a missing id or a wrong type throws, and a second unbind call
 * throws too.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;

public class FragmentPassMyCart_ViewBinding implements Unbinder {
  private FragmentPassMyCart target;

  @UiThread
  public FragmentPassMyCart_ViewBinding(FragmentPassMyCart target, View source) {
    this.target = target;

    // This throws if rec_passMyCart is absent from the layout or is not a RecyclerView.
    target.recPassMyCart = Utils.findRequiredViewAsType(source, R.id.rec_passMyCart, "field 'recPassMyCart'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPassMyCart target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so the next unbind call fails at the check above.
    this.target = null;

    target.recPassMyCart = null;
  }
}
