/*
 * Binds Login's loginGoogle field to the ImageView with id login_google, finding it in the
 * window's decor view unless a source view is given, and clears the field on unbind.
 */
package com.ixranix.ixranix_universal.Login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  @UiThread
  public Login_ViewBinding(Login target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    target.loginGoogle = Utils.findRequiredViewAsType(source, R.id.login_google, "field 'loginGoogle'", ImageView.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    // target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginGoogle = null;
  }
}
