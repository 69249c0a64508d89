/*
 * Shows the details of one delivery order. onCreate reads "order_id" and "origin" from the
 * launching Intent, hides the full layout and calls getOrderDetails. That method posts the id
 * through one of two API interfaces chosen by origin. GetResult then calls back into callback with
 * call number "1", which parses a PendingOrder, fills the text views from the first order entry
 * and builds one row per product through setProductList. InfoActivity.server_temp_code is 1 while
 * the request is pending and is set back to 0 in callback.
 */
package com.talronex.nsquare_delivery.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.model.PendingOrder;
import com.talronex.nsquare_delivery.model.Productinfo;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements GetResult.MyListener so that the network response arrives in callback on this
 * instance.
 */
public class OrderDeliverDetailsActivity extends AppCompatActivity implements GetResult.MyListener {
    @BindView(R.id.txt_orderid)
    TextView txtOrderid;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_date)
    TextView txtDate;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_qty)
    TextView txtQty;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_d_time)
    TextView txtDtime;
    @BindView(R.id.txt_paymode)
    TextView txtPaymode;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_earning)
    TextView txtEarn;
    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_shop)
    TextView txtShop;
    @BindView(R.id.lvl_items)
    LinearLayout lvlItems;
    @BindView(R.id.full_lay)
    LinearLayout layFull;
    SessionManager sessionManager;
    User user;
    /**
     * Must be present in the Intent, because getOrderDetails calls equalsIgnoreCase on it; "1"
     * selects APIClient.getInterface() and any other value selects getRecideInterface().
     */
    String origin;
    /**
     * Shown before the request is sent and hidden as the first step of callback.
     */
    CustomUsage custPrograssbar;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen instead of going through the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_deliver_details);
        ButterKnife.bind(this);
        sessionManager = new SessionManager(this);
        user = sessionManager.getUserDetails();
        custPrograssbar = new CustomUsage(getApplicationContext());
        // Stays hidden until a response with result "true" fills the fields, so the empty layout
        // is never shown.
        layFull.setVisibility(View.GONE);
        String orderid= getIntent().getStringExtra("order_id");
        origin= getIntent().getStringExtra("origin");
        getOrderDetails(orderid);
    }
    private void getOrderDetails(String orderid) {
        // Marks a request as in flight; callback resets it to 0 after handling the response.
        InfoActivity.server_temp_code=1;
        custPrograssbar.Showprogress(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderid);
            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call;
            if(origin.equalsIgnoreCase("1")){
                // The org.json object is serialized and reparsed with JsonParser because the
                // Retrofit method takes a Gson JsonObject.
                call = APIClient.getInterface().getOrderDetails((JsonObject) jsonParser.parse(jsonObject.toString()));
            }
            else {
                call = APIClient.getRecideInterface().getOrderDetails((JsonObject) jsonParser.parse(jsonObject.toString()));
            }
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // The "1" tag comes back as callNo, and callback only handles that value.
            getResult.callForLogin(call, "1");

        } catch (JSONException e) {

            e.printStackTrace();
        }


    }
    /**
     * Expects "HH:mm:ss" and returns 12-hour text. For example, "00:30:00" becomes "12:30 am",
     * "09:05:00" becomes "09:05 am" with the leading zero kept, "12:15:00" becomes "12:15 pm" and
     * "17:45:00" becomes "5:45 pm". An empty input returns an empty string.
     */
    private String changeTime(String Time) {
        String newtime="";
        if (!Time.equalsIgnoreCase("")) {
            StringTokenizer st = new StringTokenizer(Time, ":");
            String hour = st.nextToken();
            String min = st.nextToken();
            // The seconds token is read and discarded, but it must exist, or nextToken throws
            // NoSuchElementException.
            st.nextToken();
            if (Integer.parseInt(hour) < 12) {

                if(hour.equalsIgnoreCase("00")){
                    hour="12";
                    newtime = hour + ":" + min + " am";
                }
                else {
                    newtime = hour + ":" + min + " am";
                }
            } else {
                if (hour.equalsIgnoreCase("12")) {

                    newtime = hour + ":" + min + " pm";
                } else {
                    hour = String.valueOf(Integer.parseInt(hour) - 12);
                    newtime = hour + ":" + min + " pm";
                }

            }
        }
        return newtime;
    }
    /**
     * Reorders a "yyyy-MM-dd" string into "dd-MM-yyyy" by splitting on "-". Each part is kept as
     * written, with no parsing or validation.
     */
    private String changeDate(String Date) {
        StringTokenizer st = new StringTokenizer(Date, "-");
        String year = st.nextToken();
        String month = st.nextToken();
        String day = st.nextToken();

        return String.join("-", day, month, year);
    }
    private void setProductList(LinearLayout lnrView, ArrayList<Productinfo> productinfoArrayList) {
        // Clears old rows first so that a repeated call replaces the list instead of appending to
        // it.
        lnrView.removeAllViews();
        for (int i = 0; i < productinfoArrayList.size(); i++) {
            Productinfo listdatum = productinfoArrayList.get(i);




            // Inflated without a parent; the row is attached by addView at the end of each loop
            // pass.
            View member = LayoutInflater.from(this).inflate(R.layout.pending_order_item, null);
            ImageView imgView = member.findViewById(R.id.imageView);
            TextView txtTitle = member.findViewById(R.id.txt_title);
            TextView txtItems = member.findViewById(R.id.txt_items);
            TextView txt_wight = member.findViewById(R.id.txt_wight);
            TextView txt_price = member.findViewById(R.id.txt_price);
            TextView txt_pricedis = member.findViewById(R.id.txt_pricedis);
            Glide
                    .with(this)
                    .load(listdatum.getProductImage())
                    .placeholder(R.drawable.nsquare)
                    .into(imgView);
            txtTitle.setText(listdatum.getProductName() + "");
            txtItems.setText(listdatum.getProductQty());
            txt_wight.setText(" " + listdatum.getProductWeight());
            // A discount of zero shows only the plain price and hides the struck-through field.
            if(Double.parseDouble(listdatum.getDiscount())==0)
            {
                txt_pricedis.setVisibility(View.GONE);
                txt_price.setText("₹ " + listdatum.getProductPrice());
            }
            else
            {
                // The discount is treated as a percentage. For a price of 200 and a discount of
                // 10, 20 is taken off and "₹ 180.0" is shown, formatted as a double. The original
                // 200 is shown struck through.
                double ress=(Double.parseDouble(listdatum.getProductPrice())* Double.parseDouble(listdatum.getDiscount()))/100;
                ress=(Double.parseDouble(listdatum.getProductPrice())  -  ress);
                txt_price.setText("₹ " + ress);
                txt_pricedis.setPaintFlags(txt_pricedis.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                txt_pricedis.setText("₹ " + listdatum.getProductPrice());
            }
            lnrView.addView(member);
        }

    }
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.Hideprogress(this);
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                PendingOrder pendingOrder = gson.fromJson(result.toString(), PendingOrder.class);
                // Only a result of "true" reveals and fills the layout; any other value leaves the
                // screen hidden with the progress indicator gone.
                if(pendingOrder.getResult().equalsIgnoreCase("true"))
                {
                    layFull.setVisibility(View.VISIBLE);
                    // Only the first element of getComOrderData is used, so the list must hold at
                    // least one order.
                    txtOrderid.setText("#"+pendingOrder.getComOrderData().get(0).getOrderid());
                    txtTotal.setText("₹ "+pendingOrder.getComOrderData().get(0).getTotal());
                    txtTime.setText(changeTime(pendingOrder.getComOrderData().get(0).getTimesloat()));
                    txtDate.setText(changeDate(pendingOrder.getComOrderData().get(0).getOdate()));
                    // The count shown is the number of product entries, not the sum of their
                    // quantities.
                    txtQty.setText(""+pendingOrder.getComOrderData().get(0).getProductinfo().size());
                    txtAddress.setText(""+pendingOrder.getComOrderData().get(0).getDelivery());
                    // The delivery time goes through the same "HH:mm:ss" conversion as the time
                    // slot above.
                    txtDtime.setText(changeTime(pendingOrder.getComOrderData().get(0).getDtime()));
                    txtPaymode.setText(""+pendingOrder.getComOrderData().get(0).getPMethod());
                    txtName.setText(""+pendingOrder.getComOrderData().get(0).getName());
                    txtEarn.setText("Earnings : ₹ "+pendingOrder.getComOrderData().get(0).getTotalEarn());
                    txtDistance.setText("Distance : "+pendingOrder.getComOrderData().get(0).getDistance()+" km");
                    txtShop.setText(pendingOrder.getComOrderData().get(0).getShop());
                   setProductList(lvlItems,pendingOrder.getComOrderData().get(0).getProductinfo());


                }
            }
        } catch (Exception e) {

            e.toString();
        }

        // Runs after the try block whatever its outcome, so the in-flight flag returns to 0 even
        // when filling fails.
        InfoActivity.server_temp_code=0;
    }
}
