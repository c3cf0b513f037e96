/*
 * Connects FragmentMyCart's ten view fields to the views of an inflated layout by id, and later
 * releases them. ButterKnife.bind(this, view) in the fragment finds this class by its name and
 * runs the constructor, which looks up each id. unbind sets every field back to null. It works
 * once per binding; a second call throws.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.wang.avi.AVLoadingIndicatorView;

public class FragmentMyCart_ViewBinding implements Unbinder {
  private FragmentMyCart target;

  @UiThread
  public FragmentMyCart_ViewBinding(FragmentMyCart target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. The quoted field name is used in that error message.
    target.recCart = Utils.findRequiredViewAsType(source, R.id.rec_cart, "field 'recCart'", RecyclerView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", TextView.class);
    target.txtNotFound = Utils.findRequiredViewAsType(source, R.id.txt_not_found, "field 'txtNotFound'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.constraintLayout8, "field 'layout'", ConstraintLayout.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_cart_Pagination, "field 'progressbar'", AVLoadingIndicatorView.class);
    target.txtQty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txtQty'", TextView.class);
    target.txtSum = Utils.findRequiredViewAsType(source, R.id.txt_sum, "field 'txtSum'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txtDiscount'", TextView.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txt_totalPrice, "field 'txtTotalPrice'", TextView.class);
    target.txtDis = Utils.findRequiredViewAsType(source, R.id.txt_dis, "field 'txtDis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMyCart target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree. Any later read of these
    // fields in the fragment then sees null.
    target.recCart = null;
    target.btnContinue = null;
    target.txtNotFound = null;
    target.layout = null;
    target.progressbar = null;
    target.txtQty = null;
    target.txtSum = null;
    target.txtDiscount = null;
    target.txtTotalPrice = null;
    target.txtDis = null;
  }
}
