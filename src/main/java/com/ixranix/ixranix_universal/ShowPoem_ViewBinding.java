/*
 * Assigns five views of ShowPoem from the given root to its fields: the comment box, its send
 * button, a progress indicator, a layout and a text view. unbind clears them again.
 * findRequiredViewAsType throws when an id is missing or its view has another type, so a layout
 * that drops one of these ids fails at bind time.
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

public class ShowPoem_ViewBinding implements Unbinder {
  private ShowPoem target;

  public ShowPoem_ViewBinding(ShowPoem target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPoem_ViewBinding(ShowPoem target, View source) {
    this.target = target;

    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment_showPoem, "field 'edtComment'", EditText.class);
    target.sendComment = Utils.findRequiredViewAsType(source, R.id.btn_send_comment_showPoem, "field 'sendComment'", Button.class);
    target.progressComment = Utils.findRequiredViewAsType(source, R.id.progress_send_showPoem, "field 'progressComment'", AVLoadingIndicatorView.class);
    target.lnrVisibleComment = Utils.findRequiredViewAsType(source, R.id.lnrVisibleComment, "field 'lnrVisibleComment'", LinearLayout.class);
    target.txtNotComment = Utils.findRequiredViewAsType(source, R.id.txtNotComment, "field 'txtNotComment'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPoem target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtComment = null;
    target.sendComment = null;
    target.progressComment = null;
    target.lnrVisibleComment = null;
    target.txtNotComment = null;
  }
}
