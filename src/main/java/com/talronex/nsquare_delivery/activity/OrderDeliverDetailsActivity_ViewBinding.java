/*
 * Connects the layout views of OrderDeliverDetailsActivity to its fields in the ButterKnife
 * binding pattern. The one-argument constructor binds against the activity's window decor view.
 * The two-argument constructor looks up fourteen views by id and assigns them to the target, with
 * Utils.findRequiredViewAsType failing when a view is missing or of the wrong type. unbind
 * reverses this by nulling each field and the stored target.
 */
package com.talronex.nsquare_delivery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talronex.nsquare_delivery.R;

public class OrderDeliverDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which activity to clear; null once unbound.
   */
  private OrderDeliverDetailsActivity target;

  public OrderDeliverDetailsActivity_ViewBinding(OrderDeliverDetailsActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDeliverDetailsActivity_ViewBinding(OrderDeliverDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message if the lookup fails.
    target.txtOrderid = Utils.findRequiredViewAsType(source, R.id.txt_orderid, "field 'txtOrderid'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtQty = Utils.findRequiredViewAsType(source, R.id.txt_qty, "field 'txtQty'", TextView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtDtime = Utils.findRequiredViewAsType(source, R.id.txt_d_time, "field 'txtDtime'", TextView.class);
    target.txtPaymode = Utils.findRequiredViewAsType(source, R.id.txt_paymode, "field 'txtPaymode'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtEarn = Utils.findRequiredViewAsType(source, R.id.txt_earning, "field 'txtEarn'", TextView.class);
    target.txtDistance = Utils.findRequiredViewAsType(source, R.id.txt_distance, "field 'txtDistance'", TextView.class);
    target.txtShop = Utils.findRequiredViewAsType(source, R.id.txt_shop, "field 'txtShop'", TextView.class);
    // The last two bindings are LinearLayouts; every other one is a TextView.
    target.lvlItems = Utils.findRequiredViewAsType(source, R.id.lvl_items, "field 'lvlItems'", LinearLayout.class);
    target.layFull = Utils.findRequiredViewAsType(source, R.id.full_lay, "field 'layFull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderDeliverDetailsActivity target = this.target;
    // A second unbind throws rather than doing nothing, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any repeated call.
    this.target = null;

    target.txtOrderid = null;
    target.txtTotal = null;
    target.txtDate = null;
    target.txtTime = null;
    target.txtQty = null;
    target.txtAddress = null;
    target.txtDtime = null;
    target.txtPaymode = null;
    target.txtName = null;
    target.txtEarn = null;
    target.txtDistance = null;
    target.txtShop = null;
    target.lvlItems = null;
    target.layFull = null;
  }
}
