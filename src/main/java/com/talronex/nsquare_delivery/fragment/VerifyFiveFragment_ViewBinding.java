/*
 * Binds the views of a verification step layout to the fields of a VerifyFiveFragment and clears
 * them again through the ButterKnife Unbinder interface. Construction needs a source view that
 * already contains every listed id. All twenty-one fields are assigned in order. unbind() reverses
 * this once. Any later call to unbind() throws.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.R;

public class VerifyFiveFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(), which uses the null value to detect a
   * repeated call.
   */
  private VerifyFiveFragment target;

  public VerifyFiveFragment_ViewBinding(VerifyFiveFragment target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing from source or the view cannot be cast to the
    // stated class. Fields bound before the failing one keep their values.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'btnPrev'", Button.class);
    // The work-hours and shirt-size inputs each come as a pair: a TextInputLayout here, and an
    // AutoCompleteTextView bound two lines later under a separate id.
    target.tlWorkHours = Utils.findRequiredViewAsType(source, R.id.tl_work_hours, "field 'tlWorkHours'", TextInputLayout.class);
    target.tlShirtSize = Utils.findRequiredViewAsType(source, R.id.tl_shirt_size, "field 'tlShirtSize'", TextInputLayout.class);
    target.txWorkHours = Utils.findRequiredViewAsType(source, R.id.tx_work_hours, "field 'txWorkHours'", AutoCompleteTextView.class);
    target.txShirtSize = Utils.findRequiredViewAsType(source, R.id.tx_shirt_size, "field 'txShirtSize'", AutoCompleteTextView.class);
    target.rdFirst = Utils.findRequiredViewAsType(source, R.id.rd_first, "field 'rdFirst'", RadioButton.class);
    target.rdSecond = Utils.findRequiredViewAsType(source, R.id.rd_second, "field 'rdSecond'", RadioButton.class);
    target.rdThird = Utils.findRequiredViewAsType(source, R.id.rd_third, "field 'rdThird'", RadioButton.class);
    target.imPayStatus = Utils.findRequiredViewAsType(source, R.id.im_pay_status, "field 'imPayStatus'", ImageView.class);
    target.txPayStatus = Utils.findRequiredViewAsType(source, R.id.tx_pay_status, "field 'txPayStatus'", TextView.class);
    // Start and end times follow the same pairing, with a TextInputEditText paired with its own
    // TextInputLayout.
    target.txstarttime = Utils.findRequiredViewAsType(source, R.id.tx_start_time, "field 'txstarttime'", TextInputEditText.class);
    target.tlstarttime = Utils.findRequiredViewAsType(source, R.id.tl_start_time, "field 'tlstarttime'", TextInputLayout.class);
    target.txendtime = Utils.findRequiredViewAsType(source, R.id.tx_end_time, "field 'txendtime'", TextInputEditText.class);
    target.tlendtime = Utils.findRequiredViewAsType(source, R.id.tl_end_time, "field 'tlendtime'", TextInputLayout.class);
    target.checkdeclare = Utils.findRequiredViewAsType(source, R.id.check_declare, "field 'checkdeclare'", CheckBox.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.check1, "field 'check1'", CheckBox.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.check2, "field 'check2'", CheckBox.class);
    // The field name and the layout id differ here: field tx_amount reads the view with id
    // txt_amount.
    target.tx_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'tx_amount'", TextView.class);
    // The two LinearLayout fields hold containers rather than input widgets.
    target.check_lay = Utils.findRequiredViewAsType(source, R.id.check_lay, "field 'check_lay'", LinearLayout.class);
    target.time_lay = Utils.findRequiredViewAsType(source, R.id.time_lay, "field 'time_lay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VerifyFiveFragment target = this.target;
    // Guards against clearing twice; the exception signals that the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled. An exception in the lines below would
    // therefore still leave this binder marked as cleared.
    this.target = null;

    // Resetting each field to null stops the fragment from keeping views of the discarded layout
    // reachable.
    target.btnPay = null;
    target.btnPrev = null;
    target.tlWorkHours = null;
    target.tlShirtSize = null;
    target.txWorkHours = null;
    target.txShirtSize = null;
    target.rdFirst = null;
    target.rdSecond = null;
    target.rdThird = null;
    target.imPayStatus = null;
    target.txPayStatus = null;
    target.txstarttime = null;
    target.tlstarttime = null;
    target.txendtime = null;
    target.tlendtime = null;
    target.checkdeclare = null;
    target.check1 = null;
    target.check2 = null;
    target.tx_amount = null;
    target.check_lay = null;
    target.time_lay = null;
  }
}
