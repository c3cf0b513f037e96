/*
 * Connects DivProduct's annotated fields to their views. The constructors look each id up in a
 * source view, which defaults to the window's decor view, and unbind clears the fields so the
 * activity no longer holds them.
 */
package com.ixranix.ixranix_universal.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.wang.avi.AVLoadingIndicatorView;

public class DivProduct_ViewBinding implements Unbinder {
  private DivProduct target;

  @UiThread
  public DivProduct_ViewBinding(DivProduct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DivProduct_ViewBinding(DivProduct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or its view is not of the expected type.
    target.recDivProduct = Utils.findRequiredViewAsType(source, R.id.recDivProduct, "field 'recDivProduct'", RecyclerView.class);
    target.progressDivP = Utils.findRequiredViewAsType(source, R.id.progress_divP, "field 'progressDivP'", AVLoadingIndicatorView.class);
    target.progressbarPage = Utils.findRequiredViewAsType(source, R.id.progress_divp_Pagination, "field 'progressbarPage'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DivProduct target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recDivProduct = null;
    target.progressDivP = null;
    target.progressbarPage = null;
  }
}
