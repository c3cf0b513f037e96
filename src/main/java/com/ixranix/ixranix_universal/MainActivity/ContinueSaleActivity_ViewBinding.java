/*
 * Binds ContinueSaleActivity's annotated view fields to views inside a source view and clears them
 * again. ButterKnife.bind(this) in the activity creates this binding with the window's decor view.
 * That call comes after setContentView so the ids resolve. unbind nulls each field and may be
 * called only once per binding.
 */
package com.ixranix.ixranix_universal.MainActivity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixranix.ixranix_universal.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class ContinueSaleActivity_ViewBinding implements Unbinder {
  private ContinueSaleActivity target;

  /**
   * Uses the decor view as the search root, so the activity's content must already be set.
   */
  public ContinueSaleActivity_ViewBinding(ContinueSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of another type throws with the quoted field
   * name in the message, and the fields after it stay unassigned.
   */
  public ContinueSaleActivity_ViewBinding(ContinueSaleActivity target, View source) {
    this.target = target;

    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
    target.toolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar2, "field 'toolbar2'", Toolbar.class);
    target.edtInputName = Utils.findRequiredViewAsType(source, R.id.edt_inputName, "field 'edtInputName'", TextInputEditText.class);
    target.txtInputName = Utils.findRequiredViewAsType(source, R.id.txt_inputName, "field 'txtInputName'", TextInputLayout.class);
    target.edtInputMobile = Utils.findRequiredViewAsType(source, R.id.edt_inputMobile, "field 'edtInputMobile'", TextInputEditText.class);
    target.txtInputMobile = Utils.findRequiredViewAsType(source, R.id.txt_inputMobile, "field 'txtInputMobile'", TextInputLayout.class);
    target.edtInputAddress = Utils.findRequiredViewAsType(source, R.id.edt_inputAddress, "field 'edtInputAddress'", TextInputEditText.class);
    target.txtInputAddress = Utils.findRequiredViewAsType(source, R.id.txt_inputAddress, "field 'txtInputAddress'", TextInputLayout.class);
    target.edtInputCodePosti = Utils.findRequiredViewAsType(source, R.id.edt_inputCodePosti, "field 'edtInputCodePosti'", TextInputEditText.class);
    target.txtInputCodePosti = Utils.findRequiredViewAsType(source, R.id.txt_inputCodePosti, "field 'txtInputCodePosti'", TextInputLayout.class);
    target.btnPaySale = Utils.findRequiredViewAsType(source, R.id.btn_paySale, "field 'btnPaySale'", TextView.class);
    target.edtInputNote = Utils.findRequiredViewAsType(source, R.id.edt_inputNote, "field 'edtInputNote'", TextInputEditText.class);
    target.progressPayy = Utils.findRequiredViewAsType(source, R.id.progress_payy, "field 'progressPayy'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind finds null and throws instead of running twice.
    ContinueSaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // released.
    target.spinner1 = null;
    target.spinner2 = null;
    target.toolbar2 = null;
    target.edtInputName = null;
    target.txtInputName = null;
    target.edtInputMobile = null;
    target.txtInputMobile = null;
    target.edtInputAddress = null;
    target.txtInputAddress = null;
    target.edtInputCodePosti = null;
    target.txtInputCodePosti = null;
    target.btnPaySale = null;
    target.edtInputNote = null;
    target.progressPayy = null;
  }
}
