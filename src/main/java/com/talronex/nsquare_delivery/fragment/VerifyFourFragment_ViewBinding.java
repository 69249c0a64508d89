/*
 * Connects the fragment's annotated view fields to views in its inflated layout and later releases
 * them. The constructor assigns each field from the root view by id with a checked cast. unbind()
 * sets the same fields back to null so the fragment no longer holds the views.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.R;

public class VerifyFourFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind(); null afterwards marks the bindings as cleared.
   */
  private VerifyFourFragment target;

  @UiThread
  public VerifyFourFragment_ViewBinding(VerifyFourFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type. A layout change therefore shows up at bind time rather than as a
    // later null.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'btnPrev'", Button.class);
    target.passBook = Utils.findRequiredViewAsType(source, R.id.pass_book, "field 'passBook'", ImageView.class);
    target.passUpload = Utils.findRequiredViewAsType(source, R.id.pass_upload, "field 'passUpload'", TextView.class);
    target.passRemove = Utils.findRequiredViewAsType(source, R.id.pass_remove, "field 'passRemove'", TextView.class);
    target.txAccHolderName = Utils.findRequiredViewAsType(source, R.id.tx_acc_holder_name, "field 'txAccHolderName'", TextInputEditText.class);
    target.txAccNo = Utils.findRequiredViewAsType(source, R.id.tx_acc_no, "field 'txAccNo'", TextInputEditText.class);
    target.txConAccNo = Utils.findRequiredViewAsType(source, R.id.tx_con_acc_no, "field 'txConAccNo'", TextInputEditText.class);
    target.txIfscCode = Utils.findRequiredViewAsType(source, R.id.tx_ifsc_code, "field 'txIfscCode'", TextInputEditText.class);
    target.txBankName = Utils.findRequiredViewAsType(source, R.id.tx_bank_name, "field 'txBankName'", TextInputEditText.class);
    target.txBranch = Utils.findRequiredViewAsType(source, R.id.tx_branch, "field 'txBranch'", TextInputEditText.class);
    target.tlAccHolderName = Utils.findRequiredViewAsType(source, R.id.tl_acc_holder_name, "field 'tlAccHolderName'", TextInputLayout.class);
    target.tlAccNo = Utils.findRequiredViewAsType(source, R.id.tl_acc_no, "field 'tlAccNo'", TextInputLayout.class);
    target.tlConAccNo = Utils.findRequiredViewAsType(source, R.id.tl_con_acc_no, "field 'tlConAccNo'", TextInputLayout.class);
    target.tlIfscCode = Utils.findRequiredViewAsType(source, R.id.tl_ifsc_code, "field 'tlIfscCode'", TextInputLayout.class);
    target.tlBankName = Utils.findRequiredViewAsType(source, R.id.tl_bank_name, "field 'tlBankName'", TextInputLayout.class);
    target.tlBranch = Utils.findRequiredViewAsType(source, R.id.tl_branch, "field 'tlBranch'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyFourFragment target = this.target;
    // A second unbind() throws instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Each field assigned in the constructor is nulled here, one for one.
    target.btnNext = null;
    target.btnPrev = null;
    target.passBook = null;
    target.passUpload = null;
    target.passRemove = null;
    target.txAccHolderName = null;
    target.txAccNo = null;
    target.txConAccNo = null;
    target.txIfscCode = null;
    target.txBankName = null;
    target.txBranch = null;
    target.tlAccHolderName = null;
    target.tlAccNo = null;
    target.tlConAccNo = null;
    target.tlIfscCode = null;
    target.tlBankName = null;
    target.tlBranch = null;
  }
}
