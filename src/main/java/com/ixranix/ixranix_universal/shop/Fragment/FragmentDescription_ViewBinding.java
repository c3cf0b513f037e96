/*
 * Connects FragmentDescription's textFullDesc field to the view with id text_full_desc when
 * ButterKnife.bind runs, and clears the field on unbind. The lookup throws if that view is missing
 * or is not a TextView.
 */
package com.ixranix.ixranix_universal.shop.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;

public class FragmentDescription_ViewBinding implements Unbinder {
    private FragmentDescription target;

    @UiThread
    public FragmentDescription_ViewBinding(FragmentDescription target, View source) {
        this.target = target;

        target.textFullDesc = Utils.findRequiredViewAsType(source, R.id.text_full_desc, "field 'textFullDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentDescription target = this.target;
        // The first unbind clears target, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textFullDesc = null;
    }
}
