/*
 * Connects DashboardFragment's annotated fields to views in its layout and routes taps on the
 * logout icon to the fragment's onClick. The constructor looks up each view by id and casts it to
 * the field's type. unbind clears those fields and the click listener, and it works only once: a
 * second call throws.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.talronex.nsquare_delivery.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View imgLogoutView;

  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_logout, "field 'imgLogout' and method 'onClick'");
    target.imgLogout = Utils.castView(view, R.id.img_logout, "field 'imgLogout'", ImageView.class);
    imgLogoutView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", LabeledSwitch.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.txtComplet = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txtComplet'", TextView.class);
    target.txtCencel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCencel'", TextView.class);
    target.txtOrders = Utils.findRequiredViewAsType(source, R.id.txt_orders, "field 'txtOrders'", TextView.class);
    target.viewHistory = Utils.findRequiredViewAsType(source, R.id.view_history, "field 'viewHistory'", Button.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Because target is cleared first, a second unbind fails here instead of reaching the null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogout = null;
    target.switch1 = null;
    target.txtName = null;
    target.imgEdit = null;
    target.txtComplet = null;
    target.txtCencel = null;
    target.txtOrders = null;
    target.viewHistory = null;

    imgLogoutView.setOnClickListener(null);
    imgLogoutView = null;
  }
}
