/*
 * Fills the four view fields of ReDeliveryFragment from its inflated layout when
 * ButterKnife.bind(this, view) runs in onCreateView, and nulls them on unbind. The view with id
 * refresh lands in the field im_refresh. Each lookup throws when its id is absent or the view
 * there has a different type.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.nsquare_delivery.R;

public class ReDeliveryFragment_ViewBinding implements Unbinder {
  private ReDeliveryFragment target;

  public ReDeliveryFragment_ViewBinding(ReDeliveryFragment target, View source) {
    this.target = target;

    target.txtItmecount = Utils.findRequiredViewAsType(source, R.id.txt_itmecount, "field 'txtItmecount'", TextView.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txt_nodata, "field 'txtNodata'", TextView.class);
    target.im_refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'im_refresh'", ImageView.class);
    target.recycleDelivery = Utils.findRequiredViewAsType(source, R.id.recycle_delivery, "field 'recycleDelivery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReDeliveryFragment target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItmecount = null;
    target.txtNodata = null;
    target.im_refresh = null;
    target.recycleDelivery = null;
  }
}
