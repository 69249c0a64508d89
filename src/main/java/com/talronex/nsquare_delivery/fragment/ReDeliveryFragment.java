/*
 * Lists the logged-in delivery user's completed orders. onCreateView binds the views, reads the
 * User from SessionManager and calls getCumpletOrder, which posts the user's deli_code to the
 * server. GetResult hands the reply to callback with tag "1", which parses it into PendingOrder
 * and then either fills the RecyclerView through PendingAdepter or shows the no-data text.
 * InfoActivity.server_temp_code is set to 1 when a request starts and back to 0 when callback
 * finishes. Tapping a row opens OrderDeliverDetailsActivity for that order.
 */
package com.talronex.nsquare_delivery.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.OrderDeliverDetailsActivity;
import com.talronex.nsquare_delivery.model.CompleteOrderItem;
import com.talronex.nsquare_delivery.model.PendingOrder;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ReDeliveryFragment extends Fragment implements GetResult.MyListener {


    @BindView(R.id.txt_itmecount)
    TextView txtItmecount;
    @BindView(R.id.refresh)
    ImageView im_refresh;
    @BindView(R.id.recycle_delivery)
    RecyclerView recycleDelivery;
    @BindView(R.id.txt_nodata)
    TextView txtNodata;
    PendingAdepter myOrderAdepter;
    CustomUsage custPrograssbar;
    User user;
    /**
     * Starts empty, and each successful reply that has orders replaces it rather than appending to
     * it.
     */
    List<CompleteOrderItem> pendinglistMain = new ArrayList<CompleteOrderItem>();

    SessionManager sessionManager;

    /**
     * Both parameters are ignored, and the fragment gets an empty argument bundle.
     */
    public static ReDeliveryFragment newInstance(String param1, String param2) {
        ReDeliveryFragment fragment = new ReDeliveryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_re_delivery, container, false);
        // Must run before the view fields below are used, because it fills them through
        // ReDeliveryFragment_ViewBinding.
        ButterKnife.bind(this, view);
        recycleDelivery.setLayoutManager(new LinearLayoutManager(getActivity()));
        custPrograssbar = new CustomUsage(getActivity());
        sessionManager = new SessionManager(getActivity());
        // The user read here supplies deli_code for every request, so getCumpletOrder must not run
        // before this line.
        user = sessionManager.getUserDetails();

        // Refresh repeats the same request, and the list is rebuilt when the reply arrives.
        im_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCumpletOrder();

            }
        });
        getCumpletOrder();


        return view;
    }

    private void getCumpletOrder() {
        InfoActivity.server_temp_code=1;
        // The progress shown here is hidden at the start of callback.
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deli_code", user.getDeliCode());
            JsonParser jsonParser = new JsonParser();
            // The body is built with org.json and re-parsed into a Gson JsonObject, the type the
            // API method takes.
            Call<JsonObject> call = APIClient.getRecideInterface().getCompleteOrders((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // Tag "1" is what callback checks to treat this reply as the order list.
            getResult.callForLogin(call, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders each CompleteOrderItem as a row. It keeps the list reference it is given, so it
     * shows whatever that list holds at bind time.
     */
    public class PendingAdepter extends RecyclerView.Adapter<PendingAdepter.ViewHolder> {


        private List<CompleteOrderItem> completelist;

        public PendingAdepter(List<CompleteOrderItem> completelist) {
            this.completelist = completelist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.deliveri_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            Log.e("position", position + "");
            final CompleteOrderItem order = completelist.get(position);
            holder.txtOderid.setText("#" + order.getOrderid());
            holder.txtStatus.setText(order.getShop() + " Order is " + order.getStatus());
            // Date and time go through changeDate and changeTime; for example, a time slot of
            // "14:05:00" shows as "2:05 pm".
            holder.txtDateandstatus.setText(changeDate(order.getOdate()) + " , " + changeTime(order.getTimesloat()));
            holder.txtType.setText("" + order.getPMethod());
            // Prices and earnings are printed as the model returns them, prefixed with the rupee
            // sign.
            holder.txtPricetotla.setText("₹ " + order.getTotal());
            holder.txtEarn.setText("Earnings : ₹ " + order.getTotalEarn());
            holder.txtDistance.setText("Distance : " + order.getDistance() + " km");

            holder.lvlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes origin "2" and the order id to the details screen. The listener
                    // captures this row's order, so a recycled row gets a new listener on each
                    // bind.
                    startActivity(new Intent(getActivity(), OrderDeliverDetailsActivity.class).putExtra("origin", "2").putExtra("order_id", order.getOrderid()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return completelist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_oderid)
            TextView txtOderid;
            @BindView(R.id.txt_pricetotla)
            TextView txtPricetotla;
            @BindView(R.id.txt_dateandstatus)
            TextView txtDateandstatus;
            @BindView(R.id.txt_type)
            TextView txtType;
            @BindView(R.id.txt_status)
            TextView txtStatus;
            @BindView(R.id.txt_earning)
            TextView txtEarn;
            @BindView(R.id.txt_distance)
            TextView txtDistance;
            @BindView(R.id.lvl_click)
            LinearLayout lvlClick;
            @BindView(R.id.img_right)
            ImageView imgRight;


            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Reverses a dash-separated date: year, month and day tokens come back as day-month-year, each
     * token kept as written, so padding is unchanged. Input with fewer than three dash-separated
     * tokens throws NoSuchElementException from onBindViewHolder.
     */
    private String changeDate(String Date) {
        StringTokenizer st = new StringTokenizer(Date, "-");
        String year = st.nextToken();
        String month = st.nextToken();
        String day = st.nextToken();
        return String.join("-", day, month, year);
    }


    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                PendingOrder pendingOrder = gson.fromJson(result.toString(), PendingOrder.class);
                // Success means only a result field equal to "true", ignoring case; any other
                // value shows the no-data text.
                if (pendingOrder.getResult().equalsIgnoreCase("true")) {
                    // The count is written even when it is zero, but the branch below then hides
                    // it.
                    txtItmecount.setText("You Completed " + pendingOrder.getComOrderData().size() + " Orders");
                    if (pendingOrder.getComOrderData().size() == 0) {
                        txtNodata.setVisibility(View.VISIBLE);
                        txtItmecount.setVisibility(View.GONE);
                        recycleDelivery.setVisibility(View.GONE);
                    } else {
                        txtNodata.setVisibility(View.GONE);
                        txtItmecount.setVisibility(View.VISIBLE);
                        recycleDelivery.setVisibility(View.VISIBLE);
                        pendinglistMain = pendingOrder.getComOrderData();
                        // A new adapter is built for every reply instead of updating the old one.
                        myOrderAdepter = new PendingAdepter(pendinglistMain);
                        recycleDelivery.setAdapter(myOrderAdepter);
                    }
                } else {
                    txtNodata.setVisibility(View.VISIBLE);
                    txtItmecount.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        // Returns the shared flag to 0 after every reply, whatever the outcome.
        InfoActivity.server_temp_code = 0;
    }

    /**
     * Turns a 24-hour "HH:mm:ss" string into 12-hour text: "00:30:00" gives "12:30 am", "09:15:00"
     * gives "09:15 am" (the hour keeps its leading zero), "12:40:00" gives "12:40 pm" and
     * "14:05:00" gives "2:05 pm". An empty string returns "", and a value without the seconds
     * token throws NoSuchElementException.
     */
    private String changeTime(String Time) {
        String newtime = "";
        if (!Time.equalsIgnoreCase("")) {
            StringTokenizer st = new StringTokenizer(Time, ":");
            String hour = st.nextToken();
            String min = st.nextToken();
            // The seconds token is read only to be discarded.
            st.nextToken();
            if (Integer.parseInt(hour) < 12) {
                if (hour.equalsIgnoreCase("00")) {
                    newtime = 12 + ":" + min + " am";
                } else {
                    newtime = hour + ":" + min + " am";
                }
            } else {
                if (hour.equalsIgnoreCase("12")) {
                    newtime = hour + ":" + min + " pm";
                } else {
                    newtime = Integer.parseInt(hour) - 12 + ":" + min + " pm";
                }
            }
        }
        return newtime;
    }

}
