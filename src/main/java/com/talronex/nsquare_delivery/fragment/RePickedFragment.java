/*
 * Fetches and lists the orders the agent has picked. onCreateView binds the views, reads the
 * stored user and calls getPendingOrder, which the refresh icon also calls. getPendingOrder marks
 * InfoActivity.server_temp_code as busy and posts the delivery code. callback parses the reply
 * into PendingOrder, switches between the list and the empty view, and resets the flag.
 * PendingAdepter renders each CompleteOrderItem and opens its details on tap.
 */
package com.talronex.nsquare_delivery.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Lists the agent's picked (pending) orders, like ReDeliveryFragment does the completed ones. A
 * row opens the order's details (origin "2"). The support icon has no action.
 */
public class RePickedFragment extends Fragment implements GetResult.MyListener {

    @BindView(R.id.txt_itmecount)
    TextView txtItmecount;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.support)
    ImageView imSupport;
    @BindView(R.id.recycle_pending)
    RecyclerView recyclePending;
    @BindView(R.id.txtNodata)
    LinearLayout txtNodata;
    CustomUsage custPrograssbar;
    SessionManager sessionManager;
    /**
     * Read once per view creation; its delivery code is sent with every request, so a change of
     * signed-in user shows only after the fragment is rebuilt.
     */
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_re_picked, container, false);
        ButterKnife.bind(this, view);
        // The layout manager is set before any request so callback only has to attach an adapter.
        recyclePending.setLayoutManager(new LinearLayoutManager(getActivity()));
        custPrograssbar = new CustomUsage(getActivity());
        sessionManager = new SessionManager(getActivity());
        user = sessionManager.getUserDetails();

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPendingOrder();
            }
        });
        // The list loads each time the view is created, for example each time the bar in
        // MainActivity rebuilds this fragment.
        getPendingOrder();
        return view;
    }

    private void getPendingOrder() {
        // Set before the request and cleared at the end of callback.
        InfoActivity.server_temp_code = 1;
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deli_code", user.getDeliCode());
            JsonParser jsonParser = new JsonParser();
            // Picked orders come through getRecideInterface, while sign-in and registration use
            // getInterface.
            Call<JsonObject> call = APIClient.getRecideInterface().getPendingOrders((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // Tag "1" is the only call number callback acts on.
            getResult.callForLogin(call, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // Hidden first, so a parse failure does not leave the progress showing.
            custPrograssbar.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                PendingOrder pendingOrder = gson.fromJson(result.toString(), PendingOrder.class);
                if (pendingOrder.getResult().equalsIgnoreCase("true")) {
                    // The count is set before the empty check; with zero orders the line is
                    // hidden, so text such as "You Picked 3 Orders" shows only alongside the list.
                    txtItmecount.setText("You Picked " + pendingOrder.getComOrderData().size() + " Orders");
                    // An empty list and a non-"true" result both end with only the no-data view
                    // visible.
                    if (pendingOrder.getComOrderData().size() == 0) {
                        txtNodata.setVisibility(View.VISIBLE);
                        txtItmecount.setVisibility(View.GONE);
                        recyclePending.setVisibility(View.GONE);
                    } else {
                        txtNodata.setVisibility(View.GONE);
                        txtItmecount.setVisibility(View.VISIBLE);
                        recyclePending.setVisibility(View.VISIBLE);
                        // Each load attaches a new adapter, replacing the old rows instead of
                        // updating them.
                        recyclePending.setAdapter(new PendingAdepter(pendingOrder.getComOrderData()));
                    }
                } else {
                    txtNodata.setVisibility(View.VISIBLE);
                    txtItmecount.setVisibility(View.GONE);
                    recyclePending.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try so the flag is reset even when parsing throws.
        InfoActivity.server_temp_code = 0;
    }

    /**
     * Holds the list it was built with for its whole life; a reload builds a new adapter.
     */
    public class PendingAdepter extends RecyclerView.Adapter<PendingAdepter.ViewHolder> {

        private List<CompleteOrderItem> pendinglist;

        public PendingAdepter(List<CompleteOrderItem> pendinglist) {
            this.pendinglist = pendinglist;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deliveri_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // A new listener is made on every bind, so a reused holder always opens the order of
            // its current row.
            final CompleteOrderItem order = pendinglist.get(position);
            holder.txtOderid.setText("#" + order.getOrderid());
            holder.txtStatus.setText(order.getShop() + " Order is " + order.getStatus());
            // Date and time as the server sends them (yyyy-MM-dd , HH:mm:ss).
            holder.txtDateandstatus.setText(order.getOdate() + " , " + order.getTimesloat());
            // The empty-string prefix makes the value a String before it is passed to setText.
            holder.txtType.setText("" + order.getPMethod());
            holder.txtPricetotla.setText("₹ " + order.getTotal());
            holder.txtEarn.setText("Earnings : ₹ " + order.getTotalEarn());
            // The value is shown as sent with " km" appended; for example 2.5 becomes "Distance :
            // 2.5 km".
            holder.txtDistance.setText("Distance : " + order.getDistance() + " km");

            holder.lvlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Origin "2" marks a picked order for the details screen; the ring alert
                    // passes "1".
                    startActivity(new Intent(getActivity(), OrderDeliverDetailsActivity.class).putExtra("origin", "2").putExtra("order_id", order.getOrderid()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return pendinglist.size();
        }

        /**
         * Finds each row view once when the holder is created, so binding only sets text and the
         * listener.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtOderid;
            TextView txtPricetotla;
            TextView txtDateandstatus;
            TextView txtType;
            TextView txtStatus;
            TextView txtEarn;
            TextView txtDistance;
            LinearLayout lvlClick;

            public ViewHolder(View view) {
                super(view);
                txtOderid = view.findViewById(R.id.txt_oderid);
                txtPricetotla = view.findViewById(R.id.txt_pricetotla);
                txtDateandstatus = view.findViewById(R.id.txt_dateandstatus);
                txtType = view.findViewById(R.id.txt_type);
                txtStatus = view.findViewById(R.id.txt_status);
                txtEarn = view.findViewById(R.id.txt_earning);
                txtDistance = view.findViewById(R.id.txt_distance);
                lvlClick = view.findViewById(R.id.lvl_click);
            }
        }
    }
}
