/*
 * Wires the bound fields of DetailsProduct to their views and clears them again. The one-argument
 * constructor searches the activity's window decor view; the two-argument one takes any source
 * view and sets each field by id and type. unbind clears them once.
 */
package com.ixranix.ixranix_universal.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.smarteist.autoimageslider.SliderView;
import com.wang.avi.AVLoadingIndicatorView;

public class DetailsProduct_ViewBinding implements Unbinder {
  private DetailsProduct target;

  public DetailsProduct_ViewBinding(DetailsProduct target) {
    // Searches the whole window, so it only finds the views after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DetailsProduct_ViewBinding(DetailsProduct target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // source or the view has another type.
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.imageSliderProduct, "field 'sliderView'", SliderView.class);
    target.nameDetailProduct = Utils.findRequiredViewAsType(source, R.id.name_detail_product, "field 'nameDetailProduct'", TextView.class);
    target.skuDetailProduct = Utils.findRequiredViewAsType(source, R.id.sku_detail_product, "field 'skuDetailProduct'", TextView.class);
    target.introDetailProduct = Utils.findRequiredViewAsType(source, R.id.intro_detail_product, "field 'introDetailProduct'", TextView.class);
    target.storeAdd = Utils.findRequiredViewAsType(source, R.id.store_add, "field 'storeAdd'", TextView.class);
    target.storePrice = Utils.findRequiredViewAsType(source, R.id.store_price, "field 'storePrice'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.desc_detail_product, "field 'txt_desc'", TextView.class);
    target.progressCart = Utils.findRequiredViewAsType(source, R.id.progress_cart, "field 'progressCart'", AVLoadingIndicatorView.class);
    target.txtShowCart = Utils.findRequiredViewAsType(source, R.id.txt_show_cart, "field 'txtShowCart'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsProduct target = this.target;
    // A second unbind throws instead of running again; the target reference is dropped first, then
    // each view field is nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderView = null;
    target.nameDetailProduct = null;
    target.skuDetailProduct = null;
    target.introDetailProduct = null;
    target.storeAdd = null;
    target.storePrice = null;
    target.txt_desc = null;
    target.progressCart = null;
    target.txtShowCart = null;
  }
}
