/*
 * ButterKnife.bind(this, view) constructs this class, which finds each bound view in the inflated
 * layout and assigns it to the fragment's matching field; unbind clears the fields again.
 */
package com.ixranix.ixranix_universal.PoetPage.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.google.android.material.appbar.AppBarLayout;

public class TextBottomFragment_ViewBinding implements Unbinder {
    private TextBottomFragment target;

    public TextBottomFragment_ViewBinding(TextBottomFragment target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted field description in its message, when the id is
        // missing or the view is of another type.
        target.appBarBottom = Utils.findRequiredViewAsType(source, R.id.appBarBottom, "field 'appBarBottom'", AppBarLayout.class);
        target.lnrTxtBottom = Utils.findRequiredViewAsType(source, R.id.lnr_txtBottom, "field 'lnrTxtBottom'", LinearLayout.class);
        target.imgCloseBottom = Utils.findRequiredViewAsType(source, R.id.imgCloseBottom, "field 'imgCloseBottom'", ImageView.class);
        target.txtTitleBottom = Utils.findRequiredViewAsType(source, R.id.txtTitleBottom, "field 'txtTitleBottom'", TextView.class);
        target.textBottom = Utils.findRequiredViewAsType(source, R.id.textBottom, "field 'textBottom'", TextView.class);
    }

    @Override
    public void unbind() {
        TextBottomFragment target = this.target;
        // Clearing target first makes this single-use, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarBottom = null;
        target.lnrTxtBottom = null;
        target.imgCloseBottom = null;
        target.txtTitleBottom = null;
        target.textBottom = null;
    }
}
