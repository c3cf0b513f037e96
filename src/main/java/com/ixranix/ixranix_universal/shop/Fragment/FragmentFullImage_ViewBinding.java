/*
 * Connects FragmentFullImage's sliderView field to the view with id full_image_product when
 * ButterKnife.bind runs, and nulls the field on unbind. The lookup throws if that view is missing
 * or is not a SliderView.
 */
package com.ixranix.ixranix_universal.shop.Fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.smarteist.autoimageslider.SliderView;

public class FragmentFullImage_ViewBinding implements Unbinder {
    private FragmentFullImage target;

    @UiThread
    public FragmentFullImage_ViewBinding(FragmentFullImage target, View source) {
        this.target = target;

        target.sliderView = Utils.findRequiredViewAsType(source, R.id.full_image_product, "field 'sliderView'", SliderView.class);
    }

    @Override
    public void unbind() {
        FragmentFullImage target = this.target;
        // The target reference is cleared on the first unbind, so calling unbind again throws
        // instead of clearing the field twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sliderView = null;
    }
}
