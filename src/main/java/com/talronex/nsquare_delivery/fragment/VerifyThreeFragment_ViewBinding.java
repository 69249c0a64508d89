/*
 * Wires the fragment's bound view fields to the views of the inflated layout and later releases
 * them. The constructor looks up each id under source and assigns the view to the matching field
 * of target. unbind sets all of those fields back to null. ButterKnife.bind in VerifyThreeFragment
 * returns this object as its Unbinder, and unbind may run only once because it clears target.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.R;

public class VerifyThreeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this object fills; it becomes null once unbind has run, which marks the
   * binding as cleared.
   */
  private VerifyThreeFragment target;

  /**
   * Each lookup finds the id in source and casts the view to the given class. The quoted field
   * name labels the error raised when a view is missing or has another type.
   */
  public VerifyThreeFragment_ViewBinding(VerifyThreeFragment target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.btnPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'btnPrev'", Button.class);
    target.panImage = Utils.findRequiredViewAsType(source, R.id.pan_image, "field 'panImage'", ImageView.class);
    target.dlImage = Utils.findRequiredViewAsType(source, R.id.dl_image, "field 'dlImage'", ImageView.class);
    target.panUpload = Utils.findRequiredViewAsType(source, R.id.pan_upload, "field 'panUpload'", TextView.class);
    target.panRemove = Utils.findRequiredViewAsType(source, R.id.pan_remove, "field 'panRemove'", TextView.class);
    target.dlUpload = Utils.findRequiredViewAsType(source, R.id.dl_upload, "field 'dlUpload'", TextView.class);
    target.dlRemove = Utils.findRequiredViewAsType(source, R.id.dl_remove, "field 'dlRemove'", TextView.class);
    target.txPan = Utils.findRequiredViewAsType(source, R.id.tx_pan, "field 'txPan'", TextInputEditText.class);
    target.txAadhar = Utils.findRequiredViewAsType(source, R.id.tx_aadhar, "field 'txAadhar'", TextInputEditText.class);
    target.txDrivingLicense = Utils.findRequiredViewAsType(source, R.id.tx_driving_license, "field 'txDrivingLicense'", TextInputEditText.class);
    target.txVehicleNo = Utils.findRequiredViewAsType(source, R.id.tx_vehicle_no, "field 'txVehicleNo'", TextInputEditText.class);
    target.txVehicleModel = Utils.findRequiredViewAsType(source, R.id.tx_vehicle_model, "field 'txVehicleModel'", TextInputEditText.class);
    target.tlPan = Utils.findRequiredViewAsType(source, R.id.tl_pan, "field 'tlPan'", TextInputLayout.class);
    target.tlAadhar = Utils.findRequiredViewAsType(source, R.id.tl_aadhar, "field 'tlAadhar'", TextInputLayout.class);
    target.tlDrivingLicense = Utils.findRequiredViewAsType(source, R.id.tl_driving_license, "field 'tlDrivingLicense'", TextInputLayout.class);
    target.tlVehicleNo = Utils.findRequiredViewAsType(source, R.id.tl_vehicle_no, "field 'tlVehicleNo'", TextInputLayout.class);
    target.tlVehicleModel = Utils.findRequiredViewAsType(source, R.id.tl_vehicle_model, "field 'tlVehicleModel'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    VerifyThreeFragment target = this.target;
    // A second unbind finds target null and throws IllegalStateException rather than returning
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this object stops holding the fragment.
    this.target = null;

    target.btnNext = null;
    target.btnPrev = null;
    target.panImage = null;
    target.dlImage = null;
    target.panUpload = null;
    target.panRemove = null;
    target.dlUpload = null;
    target.dlRemove = null;
    target.txPan = null;
    target.txAadhar = null;
    target.txDrivingLicense = null;
    target.txVehicleNo = null;
    target.txVehicleModel = null;
    target.tlPan = null;
    target.tlAadhar = null;
    target.tlDrivingLicense = null;
    target.tlVehicleNo = null;
    target.tlVehicleModel = null;
  }
}
