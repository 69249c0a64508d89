/*
 * Wires the views of a reports layout into the fields of a ReportsFragment and later releases
 * them, following the ButterKnife Unbinder contract. The constructor must run after the layout
 * holding these ids has been built. It fills all thirteen fields from that layout. unbind() must
 * then be called once, before the views are discarded.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.nsquare_delivery.R;

public class ReportsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while the bindings are live; a null value marks them as already
   * cleared.
   */
  private ReportsFragment target;

  public ReportsFragment_ViewBinding(ReportsFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id, casts the view to the given class, and throws if the
    // view is absent or of another type. The quoted field name appears in that error. A failure
    // midway leaves earlier fields already assigned.
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtTotalEarning = Utils.findRequiredViewAsType(source, R.id.txt_total_earning, "field 'txtTotalEarning'", TextView.class);
    target.txtOrders = Utils.findRequiredViewAsType(source, R.id.txt_orders, "field 'txtOrders'", TextView.class);
    target.txtEarning = Utils.findRequiredViewAsType(source, R.id.txt_earning, "field 'txtEarning'", TextView.class);
    target.txtPetrol = Utils.findRequiredViewAsType(source, R.id.txt_petrol, "field 'txtPetrol'", TextView.class);
    target.txtIncentives = Utils.findRequiredViewAsType(source, R.id.txt_incentives, "field 'txtIncentives'", TextView.class);
    target.txtPod = Utils.findRequiredViewAsType(source, R.id.txt_pod, "field 'txtPod'", TextView.class);
    target.txtTotalPod = Utils.findRequiredViewAsType(source, R.id.txt_total_pod, "field 'txtTotalPod'", TextView.class);
    target.txtUpi = Utils.findRequiredViewAsType(source, R.id.txt_upi, "field 'txtUpi'", TextView.class);
    target.txtTotalUpi = Utils.findRequiredViewAsType(source, R.id.txt_total_upi, "field 'txtTotalUpi'", TextView.class);
    // Both date fields are bound as EditText, so the fragment must declare them with a type that
    // accepts an EditText.
    target.txtFromDate = Utils.findRequiredViewAsType(source, R.id.txt_from_date, "field 'txtFromDate'", EditText.class);
    target.txtToDate = Utils.findRequiredViewAsType(source, R.id.txt_to_date, "field 'txtToDate'", EditText.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", Button.class);
  }

  @Override
  public void unbind() {
    ReportsFragment target = this.target;
    // A second unbind() call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of the released layout.
    target.txtDistance = null;
    target.txtTotalEarning = null;
    target.txtOrders = null;
    target.txtEarning = null;
    target.txtPetrol = null;
    target.txtIncentives = null;
    target.txtPod = null;
    target.txtTotalPod = null;
    target.txtUpi = null;
    target.txtTotalUpi = null;
    target.txtFromDate = null;
    target.txtToDate = null;
    target.filter = null;
  }
}
