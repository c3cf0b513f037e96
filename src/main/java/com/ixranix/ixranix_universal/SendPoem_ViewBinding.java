/*
 * Binds the progress indicator of SendPoem: the constructor looks the view up by id under the
 * given root and assigns it to the activity field, and unbind clears that field. The one-argument
 * constructor uses the window's decor view as the root.
 */
package com.ixranix.ixranix_universal;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wang.avi.AVLoadingIndicatorView;

public class SendPoem_ViewBinding implements Unbinder {
  private SendPoem target;

  public SendPoem_ViewBinding(SendPoem target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendPoem_ViewBinding(SendPoem target, View source) {
    this.target = target;

    target.progressSendPoem = Utils.findRequiredViewAsType(source, R.id.progress_sendPoem, "field 'progressSendPoem'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    SendPoem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressSendPoem = null;
  }
}
