/*
 * Copies nine views from one order row into the fields of ReDeliveryFragment's row holder and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary name and runs its constructor. Each lookup throws when the row layout lacks
 * the id or the view there has another type, so the layout and these fields must change together.
 */
package com.talronex.nsquare_delivery.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.nsquare_delivery.R;

public class ReDeliveryFragment$PendingAdepter$ViewHolder_ViewBinding implements Unbinder {
  private ReDeliveryFragment.PendingAdepter.ViewHolder target;

  public ReDeliveryFragment$PendingAdepter$ViewHolder_ViewBinding(
      ReDeliveryFragment.PendingAdepter.ViewHolder target, View source) {
    // Kept so unbind can reach the same holder; setting it to null afterwards marks the binding as
    // cleared.
    this.target = target;

    target.txtOderid = Utils.findRequiredViewAsType(source, R.id.txt_oderid, "field 'txtOderid'", TextView.class);
    target.txtPricetotla = Utils.findRequiredViewAsType(source, R.id.txt_pricetotla, "field 'txtPricetotla'", TextView.class);
    target.txtDateandstatus = Utils.findRequiredViewAsType(source, R.id.txt_dateandstatus, "field 'txtDateandstatus'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txtType'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtEarn = Utils.findRequiredViewAsType(source, R.id.txt_earning, "field 'txtEarn'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.lvlClick = Utils.findRequiredViewAsType(source, R.id.lvl_click, "field 'lvlClick'", LinearLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReDeliveryFragment.PendingAdepter.ViewHolder target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOderid = null;
    target.txtPricetotla = null;
    target.txtDateandstatus = null;
    target.txtType = null;
    target.txtStatus = null;
    target.txtEarn = null;
    target.txtDistance = null;
    target.lvlClick = null;
    target.imgRight = null;
  }
}
