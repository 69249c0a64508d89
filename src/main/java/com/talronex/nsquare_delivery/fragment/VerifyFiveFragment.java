/*
 * Collects the last registration details and submits them. onCreateView binds the views, turns two
 * text fields into dropdowns and two time fields into pickers, and wires Prev back to step four
 * and Pay to validation. When every check passes, setBasicDetails posts the values with the stored
 * mobile and delivery code. callback shows the server message and, on "true", stores stage "6" and
 * replaces the timeline with MainActivity, so the next launch skips registration.
 */
package com.talronex.nsquare_delivery.fragment;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.MainActivity;
import com.talronex.nsquare_delivery.activity.TimelineActivity;
import com.talronex.nsquare_delivery.model.RestResponse;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Step five of the timeline: work hours, shirt size, shift and times, declaration. Pay saves them
 * with stage 5; a "true" reply stores stage "6" and opens MainActivity.
 */
public class VerifyFiveFragment extends Fragment implements GetResult.MyListener {

    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.tl_work_hours)
    TextInputLayout tlWorkHours;
    @BindView(R.id.tl_shirt_size)
    TextInputLayout tlShirtSize;
    @BindView(R.id.tx_work_hours)
    AutoCompleteTextView txWorkHours;
    @BindView(R.id.tx_shirt_size)
    AutoCompleteTextView txShirtSize;
    @BindView(R.id.rd_first)
    RadioButton rdFirst;
    @BindView(R.id.rd_second)
    RadioButton rdSecond;
    @BindView(R.id.rd_third)
    RadioButton rdThird;
    @BindView(R.id.im_pay_status)
    ImageView imPayStatus;
    @BindView(R.id.tx_pay_status)
    TextView txPayStatus;
    @BindView(R.id.tx_start_time)
    TextInputEditText txstarttime;
    @BindView(R.id.tl_start_time)
    TextInputLayout tlstarttime;
    @BindView(R.id.tx_end_time)
    TextInputEditText txendtime;
    @BindView(R.id.tl_end_time)
    TextInputLayout tlendtime;
    @BindView(R.id.check_declare)
    CheckBox checkdeclare;
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.check2)
    CheckBox check2;
    @BindView(R.id.txt_amount)
    TextView tx_amount;
    @BindView(R.id.check_lay)
    LinearLayout check_lay;
    @BindView(R.id.time_lay)
    LinearLayout time_lay;
    /**
     * Supplies the mobile and delivery code stored at sign-in, and receives the new stage.
     */
    SessionManager sessionManager;
    public CustomUsage customUsage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_five, container, false);
        ButterKnife.bind(this, view);
        customUsage = new CustomUsage(getContext());
        sessionManager = new SessionManager(getContext());

        // Each helper wires one field, so every call must pass a matching field and layout, plus
        // the array of choices for dropdowns.
        dropDown(txWorkHours, tlWorkHours, R.array.work_hours);
        dropDown(txShirtSize, tlShirtSize, R.array.shirt_sizes);
        timeField(txstarttime, tlstarttime);
        timeField(txendtime, tlendtime);

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back replaces this step through the activity and moves the indicator to
                // zero-based step 3, the fourth step, to match.
                TimelineActivity.getInstance().openFragment(new VerifyFourFragment());
                TimelineActivity.indicator.setCurrentStep(3);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    // Both values come from the session, not the form; InfoActivity stored them at
                    // sign-in.
                    setBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile), sessionManager.getStringData(SessionManager.assist_code));
                }
            }
        });
        return view;
    }

    /**
     * A tap shows the list of the string array; choosing an item fills the field and clears its
     * error.
     */
    private void dropDown(final AutoCompleteTextView field, final TextInputLayout layout, int arrayId) {
        // simple_dropdown_item_1line shows one string per row, and the items come straight from
        // the array resource.
        field.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(arrayId)));
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showDropDown opens the full list on a tap; with no typed text the
                // AutoCompleteTextView would otherwise show no suggestions.
                field.showDropDown();
            }
        });
        field.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the error is cleared here; the AutoCompleteTextView fills in the chosen
                // text itself.
                layout.setErrorEnabled(false);
            }
        });
    }

    /**
     * A tap opens a 24-hour time picker that fills the field with HH:mm and clears its error.
     */
    private void timeField(final TextInputEditText field, final TextInputLayout layout) {
        field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens at the current hour and minute, not at the field's earlier
                // value, and the final true selects 24-hour mode.
                new TimePickerDialog(getContext(), R.style.TimePickerTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // %02d pads each part to two digits; for example 9 and 5 become "09:05".
                        field.setText(String.format("%02d:%02d", hourOfDay, minute));
                        layout.setErrorEnabled(false);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        });
    }

    /**
     * Checks in screen order and stops at the first failure. check1 and check2 are optional.
     */
    public boolean validation() {
        // Text fields get inline errors, while shift and declaration have no layout and use a
        // toast. Errors are not cleared here; the dropdown and picker listeners clear them once a
        // value is chosen.
        if (txWorkHours.getText().toString().isEmpty()) {
            tlWorkHours.setErrorEnabled(true);
            tlWorkHours.setError("Select Work Hours");
            return false;
        } else if (txShirtSize.getText().toString().isEmpty()) {
            tlShirtSize.setErrorEnabled(true);
            tlShirtSize.setError("Select Shirt Size");
            return false;
        } else if (shift().isEmpty()) {
            customUsage.ErrorToast(getActivity(), "Select Shift");
            return false;
        } else if (txstarttime.getText().toString().isEmpty()) {
            tlstarttime.setErrorEnabled(true);
            tlstarttime.setError("Select Start Time");
            return false;
        } else if (txendtime.getText().toString().isEmpty()) {
            tlendtime.setErrorEnabled(true);
            tlendtime.setError("Select End Time");
            return false;
        } else if (!checkdeclare.isChecked()) {
            customUsage.ErrorToast(getActivity(), "Accept the Declaration");
            return false;
        }
        return true;
    }

    /**
     * The text of the chosen shift, or "" when none is chosen.
     */
    private String shift() {
        // The buttons are tried in order first, second, third, and the first checked one wins; the
        // server receives the button's visible label.
        if (rdFirst.isChecked()) {
            return rdFirst.getText().toString();
        } else if (rdSecond.isChecked()) {
            return rdSecond.getText().toString();
        } else if (rdThird.isChecked()) {
            return rdThird.getText().toString();
        }
        return "";
    }

    private void setBasicDetails(String mobile, String delicode) {
        JSONObject jsonObject = new JSONObject();
        customUsage.Showprogress(getActivity());
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("deli_code", delicode);
            jsonObject.put("work_hours", txWorkHours.getText().toString());
            jsonObject.put("shirt_size", txShirtSize.getText().toString());
            jsonObject.put("shift", shift());
            jsonObject.put("start_time", txstarttime.getText().toString());
            jsonObject.put("end_time", txendtime.getText().toString());
            // The stage goes as the number 5, while the session stores stages as strings.
            jsonObject.put("stage", 5);

            JsonParser jsonParser = new JsonParser();
            // The request goes through getInterface like sign-in, but this call passes the
            // activity to callForLogin.
            Call<JsonObject> call = APIClient.getInterface().SaveAssistBasicDetails((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // Tag "2" is the call number callback checks.
            getResult.callForLogin(getActivity(), call, "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            customUsage.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();
                RestResponse response = gson.fromJson(result.toString(), RestResponse.class);
                // The server message shows for both outcomes; only the icon differs.
                txPayStatus.setText(response.getResponseMsg());
                if (response.getResult().equals("true")) {
                    imPayStatus.setImageResource(android.R.drawable.checkbox_on_background);
                    // Storing "6" before leaving means InfoActivity opens MainActivity directly on
                    // the next launch.
                    sessionManager.setStringData(SessionManager.assist_stage, "6");
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // finish closes TimelineActivity, so Back from MainActivity does not return to
                    // registration.
                    getActivity().finish();
                } else {
                    // On failure the form stays filled, so the agent can press Pay again.
                    imPayStatus.setImageResource(android.R.drawable.ic_delete);
                }
            }
        } catch (Exception e) {
            // Parse errors are only logged, and the screen stays as it is.
            e.printStackTrace();
        }
    }
}
