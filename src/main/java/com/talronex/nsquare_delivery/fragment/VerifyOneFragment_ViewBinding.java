/*
 * Connects VerifyOneFragment's @BindView fields to views in the inflated layout, and later clears
 * them. The constructor looks up each id in source and casts it to the field's type, and a missing
 * view fails with the quoted field description. unbind nulls the same fields, then drops the
 * target, so a second call throws.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.R;

public class VerifyOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which nulls it.
   */
  private VerifyOneFragment target;

  public VerifyOneFragment_ViewBinding(VerifyOneFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.txFirstname = Utils.findRequiredViewAsType(source, R.id.tx_first_name, "field 'txFirstname'", TextInputEditText.class);
    target.tlFirstname = Utils.findRequiredViewAsType(source, R.id.tl_first_name, "field 'tlFirstname'", TextInputLayout.class);
    target.txLastname = Utils.findRequiredViewAsType(source, R.id.tx_last_name, "field 'txLastname'", TextInputEditText.class);
    target.tlLastname = Utils.findRequiredViewAsType(source, R.id.tl_last_name, "field 'tlLastname'", TextInputLayout.class);
    target.txEmail = Utils.findRequiredViewAsType(source, R.id.tx_email, "field 'txEmail'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'tlEmail'", TextInputLayout.class);
    target.txPhone = Utils.findRequiredViewAsType(source, R.id.tx_phone, "field 'txPhone'", TextInputEditText.class);
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.tl_phone, "field 'tlPhone'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    VerifyOneFragment target = this.target;
    // Guards against a second unbind, which would otherwise write to a fragment that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.txFirstname = null;
    target.tlFirstname = null;
    target.txLastname = null;
    target.tlLastname = null;
    target.txEmail = null;
    target.tlEmail = null;
    target.txPhone = null;
    target.tlPhone = null;
  }
}
