/*
 * Assigns the comment views of ShowRawPoem in the same way as the ShowPoem binder. The comment
 * box, send button and progress indicator use the raw-variant ids, while txtNotComment and
 * lnrVisibleComment share their ids with ShowPoem. unbind nulls every field it set.
 */
package com.ixranix.ixranix_universal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class ShowRawPoem_ViewBinding implements Unbinder {
  private ShowRawPoem target;

  public ShowRawPoem_ViewBinding(ShowRawPoem target) {
    // The decor view is the root, so this constructor only finds the views after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ShowRawPoem_ViewBinding(ShowRawPoem target, View source) {
    this.target = target;

    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment_raw, "field 'edtComment'", EditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment_raw, "field 'sendComment'", Button.class);
    target.progressComment = Utils.findRequiredViewAsType(source, R.id.progress_send_raw, "field 'progressComment'", AVLoadingIndicatorView.class);
    target.txtNotComment = Utils.findRequiredViewAsType(source, R.id.txtNotComment, "field 'txtNotComment'", TextView.class);
    target.lnrVisibleComment = Utils.findRequiredViewAsType(source, R.id.lnrVisibleComment, "field 'lnrVisibleComment'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShowRawPoem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    this.target = null;

    target.edtComment = null;
    target.sendComment = null;
    target.progressComment = null;
    target.txtNotComment = null;
    target.lnrVisibleComment = null;
  }
}
