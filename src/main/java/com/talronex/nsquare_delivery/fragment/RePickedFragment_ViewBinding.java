/*
 * Binds five views of RePickedFragment's layout to its fields and nulls them on unbind. Each
 * lookup throws if its id is missing or the view has a different class.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.nsquare_delivery.R;

public class RePickedFragment_ViewBinding implements Unbinder {
  private RePickedFragment target;

  public RePickedFragment_ViewBinding(RePickedFragment target, View source) {
    this.target = target;

    target.txtItmecount = Utils.findRequiredViewAsType(source, R.id.txt_itmecount, "field 'txtItmecount'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", ImageView.class);
    target.imSupport = Utils.findRequiredViewAsType(source, R.id.support, "field 'imSupport'", ImageView.class);
    target.recyclePending = Utils.findRequiredViewAsType(source, R.id.recycle_pending, "field 'recyclePending'", RecyclerView.class);
    // The txtNodata id is looked up as a LinearLayout, so the layout must hold a LinearLayout or a
    // subclass of it there, not a TextView.
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RePickedFragment target = this.target;
    // Only one unbind per binding succeeds; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItmecount = null;
    target.refresh = null;
    target.imSupport = null;
    target.recyclePending = null;
    target.txtNodata = null;
  }
}
