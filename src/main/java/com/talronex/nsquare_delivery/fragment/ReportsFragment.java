/*
 * Shows the delivery user's report totals for a date range. Two text fields hold the from and to
 * dates as dd-MM-yyyy, and both start at today. Tapping one records which field it was in
 * selDateId and opens a date picker limited to the last eight days; onDateSet then writes the
 * chosen date back to that field. onCreateView and the filter button call getAssistReport, which
 * converts both dates to yyyy-MM-dd and posts them with deli_code. callback with tag "1" parses
 * the reply into Assist and fills ten text views.
 */
package com.talronex.nsquare_delivery.fragment;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.model.Assist;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ReportsFragment extends Fragment implements GetResult.MyListener, DatePickerDialog.OnDateSetListener {


    SessionManager sessionManager;
    /**
     * Today's date, taken when the fragment object is constructed, is the default for both date
     * fields.
     */
    String date = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());




    @BindView(R.id.txt_distance)
    TextView txtDistance;
    @BindView(R.id.txt_earning)
    TextView txtEarning;
    @BindView(R.id.txt_incentives)
    TextView txtIncentives;
    @BindView(R.id.txt_pod)
    TextView txtPod;
    @BindView(R.id.txt_upi)
    TextView txtUpi;
    @BindView(R.id.txt_total_earning)
    TextView txtTotalEarning;
    @BindView(R.id.txt_total_pod)
    TextView txtTotalPod;
    @BindView(R.id.txt_total_upi)
    TextView txtTotalUpi;
    @BindView(R.id.txt_petrol)
    TextView txtPetrol;
    @BindView(R.id.txt_orders)
    TextView txtOrders;
    @BindView(R.id.filter)
    Button filter;
    CustomUsage custPrograssbar;

    User user;


    @BindView(R.id.txt_from_date)
    EditText txtFromDate;
    @BindView(R.id.txt_to_date)
    EditText txtToDate;
    /**
     * Both formats use dd-MM-yyyy. onDateSet parses with one and formats with the other, which
     * pads day and month to two digits.
     */
    SimpleDateFormat fromFormat = new SimpleDateFormat("dd-MM-yyyy");
    SimpleDateFormat toFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * After onCreateView this holds the current time minus eight days, which sets the earliest
     * date the picker allows.
     */
    Calendar c;
    /**
     * The picker's initial selection, with month 0-based as Calendar gives it. onDateSet
     * overwrites these, so the next picker opens on the last chosen date.
     */
    private int year, month, day;
    /**
     * Id of the field that opened the picker; it stays 0 until a field is tapped.
     */
    int selDateId;
    String todate;

    public static ReportsFragment newInstance(String param1, String param2) {
        return new ReportsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        ButterKnife.bind(this, view);

        sessionManager = new SessionManager(getActivity());
        custPrograssbar = new CustomUsage(getActivity());
        user = sessionManager.getUserDetails();

        todate = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Shifted after year, month and day are read, so the picker still opens on today while its
        // minimum is eight days back.
        c.add(Calendar.DAY_OF_MONTH, -8);

        txtFromDate.setText(date);
        txtToDate.setText(date);


        txtFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDateId = R.id.txt_from_date;
                showDatePicker();
            }
        });


        txtToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDateId = R.id.txt_to_date;
                showDatePicker();
            }
        });
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAssistReport(txtFromDate.getText().toString(), txtToDate.getText().toString());
            }
        });
        // The first load uses today for both ends of the range.
        getAssistReport(txtFromDate.getText().toString(), txtToDate.getText().toString());


        return view;
    }

    /**
     * Converts dd-MM-yyyy to yyyy-MM-dd, so "05-03-<year>" becomes "<year>-03-05". On a
     * ParseException it returns null, and org.json's put with a null value drops the key, so the
     * request then lacks that date. SimpleDateFormat parses leniently by default, so an
     * out-of-range day rolls into the next month.
     */
    public String formatdate(String fdate) {
        String datetime = null;
        DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date convertedDate = inputFormat.parse(fdate);
            datetime = d.format(convertedDate);
        } catch (ParseException e) {

        }
        return datetime;
    }

    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), R.style.TimePickerTheme, this, year, month, day);
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
        // The latest selectable day is now.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        year = selectedYear;
        month = selectedMonth;
        day = selectedDay;
        try {
            // The picker's month is 0-based, hence the +1. Picking day 5 of the third month gives
            // "5-3-<year>", which the parse and format below turn into "05-03-<year>".
            String seldate = day + "-" + (month + 1) + "-" + year;
            Date newDate = fromFormat.parse(seldate);
            String toDate = toFormat.format(newDate);

            // Any id other than the from field, including the initial 0, writes to the to field.
            switch (selDateId) {

                case R.id.txt_from_date:
                    txtFromDate.setText(toDate);
                    break;
                default:
                    txtToDate.setText(toDate);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * The todate parameter shadows the field of the same name. The request posts deli_code and the
     * two converted dates, and the reply comes back to callback with tag "1".
     */
    private void getAssistReport(String fromdate, String todate) {
        InfoActivity.server_temp_code=1;
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deli_code", user.getDeliCode());
            jsonObject.put("from_date", formatdate(fromdate));
            jsonObject.put("to_date", formatdate(todate));
            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call = APIClient.getInterface().getAssistReport((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the user's id as rid with tag "2"; unlike getAssistReport, it leaves server_temp_code
     * untouched.
     */
    private void orderStatus() {
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("rid", user.getId());
            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call = APIClient.getInterface().getStatus((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                Assist ostatus = gson.fromJson(result.toString(), Assist.class);
                txtDistance.setText(ostatus.getOrderData().getmTotalDistance() + " km");
                txtTotalEarning.setText("₹ " + ostatus.getOrderData().getTotalEarn());
                txtOrders.setText(ostatus.getOrderData().getTotalOrders());
                txtEarning.setText("₹ " + ostatus.getOrderData().getDeliEarn());
                txtPetrol.setText("₹ " + ostatus.getOrderData().getPetrol());
                txtIncentives.setText("₹ " + ostatus.getOrderData().getIncentives());
                txtPod.setText(ostatus.getOrderData().getmTotalCODOrder());
                // COD and UPI amounts arrive as text and are rounded to whole rupees, so "123.6"
                // shows as "₹ 124". A null or non-numeric amount throws and stops the remaining
                // updates.
                txtTotalPod.setText("₹ "+ Math.round(Float.parseFloat(ostatus.getOrderData().getmTotalCODAmount())));
                txtUpi.setText(ostatus.getOrderData().getmTotalUPIOrder());
                txtTotalUpi.setText("₹ " + Math.round(Float.parseFloat(ostatus.getOrderData().getmTotaUPIAmount())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every reply, successful or not, returning the shared flag to 0.
        InfoActivity.server_temp_code = 0;
    }


    /**
     * Adds nothing to the default behaviour; the report reloads only on view creation and filter
     * taps.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


}
