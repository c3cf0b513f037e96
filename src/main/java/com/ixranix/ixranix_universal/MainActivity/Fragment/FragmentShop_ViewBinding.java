/*
 * Connects FragmentShop's seven annotated fields to the views in its inflated layout, and later
 * releases them. The constructor looks each view up by ID under the given root and casts it,
 * failing at once if a view is missing or has another type. unbind clears the same fields, and it
 * may run only once.
 */
package com.ixranix.ixranix_universal.MainActivity.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.smarteist.autoimageslider.SliderView;

public class FragmentShop_ViewBinding implements Unbinder {
  private FragmentShop target;

  public FragmentShop_ViewBinding(FragmentShop target, View source) {
    this.target = target;

    // The string names the field in the error raised when the lookup fails.
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.imageSlider_shop, "field 'sliderView'", SliderView.class);
    target.recOffer = Utils.findRequiredViewAsType(source, R.id.rec_offer, "field 'recOffer'", RecyclerView.class);
    target.recBazdid = Utils.findRequiredViewAsType(source, R.id.rec_bazdid, "field 'recBazdid'", RecyclerView.class);
    target.recRandom = Utils.findRequiredViewAsType(source, R.id.rec_random, "field 'recRandom'", RecyclerView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", RoundedImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", RoundedImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    FragmentShop target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderView = null;
    target.recOffer = null;
    target.recBazdid = null;
    target.recRandom = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
  }
}
