/*
 * Wires the grid and two loading indicators of Div2Product to their views by id and type, and
 * clears them on unbind. The one-argument constructor searches the activity's window decor view.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.ixranix.ixranix_universal.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.wang.avi.AVLoadingIndicatorView;

public class Div2Product_ViewBinding implements Unbinder {
  private Div2Product target;

  public Div2Product_ViewBinding(Div2Product target) {
    this(target, target.getWindow().getDecorView());
  }

  public Div2Product_ViewBinding(Div2Product target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field if the id is absent or the view
    // has another type.
    target.recDiv2Product = Utils.findRequiredViewAsType(source, R.id.recDiv2Product, "field 'recDiv2Product'", RecyclerView.class);
    target.progressDivPr = Utils.findRequiredViewAsType(source, R.id.progress_divPr, "field 'progressDivPr'", AVLoadingIndicatorView.class);
    target.progressPage = Utils.findRequiredViewAsType(source, R.id.progress_divp2_Pagination, "field 'progressPage'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    Div2Product target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recDiv2Product = null;
    target.progressDivPr = null;
    target.progressPage = null;
  }
}
