/*
 * Shows a delivery person's dashboard: their name, order totals and an on/off duty switch, with
 * dialogs to change the password and to log out. On view creation it reads the stored user, wires
 * the controls and asks the server for the current status. There are three requests: status
 * change, status fetch and password change. Each builds a JSON body holding the user's deli_code,
 * tags itself "1", "2" or "3", and registers this fragment as the listener, so every reply arrives
 * in the one callback, which dispatches on that tag. Each request sets the shared
 * InfoActivity.server_temp_code to 1 and shows a progress indicator; the callback hides it and
 * sets the code back to 0.
 */
package com.talronex.nsquare_delivery.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.MainActivity;
import com.talronex.nsquare_delivery.model.Assiststatus;
import com.talronex.nsquare_delivery.model.RestResponse;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class DashboardFragment extends Fragment implements GetResult.MyListener {

    @BindView(R.id.img_logout) ImageView imgLogout;
    @BindView(R.id.switch1) LabeledSwitch switch1;
    /**
     * These three are set in onCreateView, so they stay null until the view is created; the
     * request methods, the callback and the logout handler all rely on that order.
     */
    SessionManager sessionManager;
    CustomUsage custPrograssbar;
    User user;
    @BindView(R.id.txt_name) TextView txtName;
    @BindView(R.id.img_edit) ImageView imgEdit;
    @BindView(R.id.txt_complete) TextView txtComplet;
    @BindView(R.id.txt_cancel) TextView txtCencel;
    @BindView(R.id.txt_orders) TextView txtOrders;
    @BindView(R.id.view_history) Button viewHistory;

    public DashboardFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored: it returns a plain instance with no arguments bundle.
     */
    public static DashboardFragment newInstance(String param1, String param2) {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding has to come before any use of the annotated fields below, or they are still
        // null.
        ButterKnife.bind(this, view);

        sessionManager = new SessionManager(getActivity());
        custPrograssbar = new CustomUsage(getActivity());
        // The user read here supplies the name shown and the deli_code sent with every request.
        user = sessionManager.getUserDetails();

        txtName.setText(user.getName() + " " + user.getLastName());
        // A toggle sends "1" for on and "0" for off; reply tag "1" later sets the switch to the
        // server's answer, or back to the stored flag on a non-200 code.
        switch1.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    setDeliveryStatus("1");
                } else {
                    setDeliveryStatus("0");
                }
            }
        });

        imgEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so its fields always start empty.
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_change_password);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Back presses and outside taps don't close it; only bt_close, btn_cancel or a
                // submit that passes validation do.
                dialog.setCancelable(false);
                final TextInputEditText txOldPassword = dialog.findViewById(R.id.tx_old_password);
                final TextInputLayout tlOldPassword = dialog.findViewById(R.id.tl_old_password);
                final TextInputEditText txNewPassword = dialog.findViewById(R.id.tx_new_password);
                final TextInputLayout tlNewPassword = dialog.findViewById(R.id.tl_new_password);
                final TextInputEditText txConPassword = dialog.findViewById(R.id.tx_con_password);
                final TextInputLayout tlConPassword = dialog.findViewById(R.id.tl_con_password);

                dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog stays open when a check fails so the field error stays
                        // visible. The confirmation only takes part in the local comparison and is
                        // never sent.
                        if (validation(txOldPassword, tlOldPassword, txNewPassword, tlNewPassword, txConPassword, tlConPassword)) {
                            dialog.dismiss();
                            changePasswordForAssist(txOldPassword, txNewPassword, txConPassword);
                        }
                    }
                });

                dialog.show();
            }
        });

        viewHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through MainActivity's static instance to swap in the history fragment.
                MainActivity.getInstance().openFragment(new ReDeliveryFragment());
            }
        });

        // The initial fetch; its reply, tag "2", fills the order counts and sets the switch and
        // stored flag.
        AssistStatus(user.getDeliCode());
        return view;
    }

    /**
     * Sends deli_code with the old and new passwords; the outcome is shown as a toast by reply tag
     * "3".
     */
    private void changePasswordForAssist(TextInputEditText txOldPassword, TextInputEditText txNewPassword, TextInputEditText txConPassword) {
        InfoActivity.server_temp_code = 1;
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deli_code", user.getDeliCode());
            jsonObject.put("old_password", txOldPassword.getText().toString());
            jsonObject.put("new_password", txNewPassword.getText().toString());

            // The body is built with org.json and then reparsed into a Gson JsonObject, the type
            // the API interface methods take.
            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call = APIClient.getInterface().changeAssistPassword((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the old, new and confirm fields in that order, then whether new equals confirm, and
     * stops at the first failure, so at most one error is set per tap. Example: old "a", new
     * "abc", confirm "abd" passes the three empty checks and sets "Mismatch Password" on the
     * confirm layout.
     */
    private boolean validation(TextInputEditText txOldPassword, TextInputLayout tlOldPassword, TextInputEditText txNewPassword, TextInputLayout tlNewPassword, TextInputEditText txConPassword, TextInputLayout tlConPassword) {
        // Objects.requireNonNull throws a NullPointerException if a field returns no Editable,
        // rather than treating it as empty.
        if (Objects.requireNonNull(txOldPassword.getText()).toString().isEmpty()) {
            tlOldPassword.setErrorEnabled(true);
            tlOldPassword.setError("Enter Old Password");
            return false;
        } else if (Objects.requireNonNull(txNewPassword.getText()).toString().isEmpty()) {
            tlNewPassword.setErrorEnabled(true);
            tlNewPassword.setError("Enter New Password");
            return false;
        } else if (Objects.requireNonNull(txConPassword.getText()).toString().isEmpty()) {
            tlConPassword.setErrorEnabled(true);
            tlConPassword.setError("Enter Confirm Password");
            return false;
        } else if (!txNewPassword.getText().toString().equals(txConPassword.getText().toString())) {
            tlConPassword.setErrorEnabled(true);
            tlConPassword.setError("Mismatch Password");
            return false;
        }
        return true;
    }

    /**
     * key is "1" for on or "0" for off, as sent by the switch listener.
     */
    private void setDeliveryStatus(String key) {
        InfoActivity.server_temp_code = 1;
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deli_code", user.getDeliCode());
            jsonObject.put("status", key);

            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call = APIClient.getInterface().setAssistStatus((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the deli code as a parameter, though the only caller passes the stored user's own.
     */
    private void AssistStatus(String delicode) {
        InfoActivity.server_temp_code = 1;
        custPrograssbar.Showprogress(getActivity());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deli_code", delicode);
            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call = APIClient.getInterface().getAssistStatus((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            getResult.callForLogin(call, "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the tag passed to callForLogin. The progress is hidden first, so it is gone
     * even if reading the reply then throws. Any exception, such as a null field in the parsed
     * reply, is caught and printed, which leaves the views as they were. server_temp_code is reset
     * to 0 after each reply, whatever the tag.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            custPrograssbar.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                RestResponse response = gson.fromJson(result.toString(), RestResponse.class);
                // A code other than "200" leaves the stored flag unchanged and puts the switch back
                // to it. Otherwise both follow the reply's result field.
                if (response.getResponseCode().equalsIgnoreCase("200")) {
                    if (response.getResult().equalsIgnoreCase("true")) {
                        switch1.setOn(true);
                        sessionManager.setBooleanData(SessionManager.assist_deli_status, true);
                    } else {
                        switch1.setOn(false);
                        sessionManager.setBooleanData(SessionManager.assist_deli_status, false);
                    }
                } else {
                    switch1.setOn(sessionManager.getBooleanData(SessionManager.assist_deli_status));
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();
                Assiststatus astatus = gson.fromJson(result.toString(), Assiststatus.class);
                // Only a "true" result updates the counts and the switch; otherwise the screen
                // keeps its previous values. A deli_status of "1" means on, and any other value
                // means off.
                if (astatus.getResult().equalsIgnoreCase("true")) {
                    // The totals are set as text as given, so they are shown exactly as the server
                    // sends them.
                    txtCencel.setText(astatus.getTotalRejectOrder());
                    txtComplet.setText(astatus.getTotalCompleteOrder());
                    txtOrders.setText(astatus.getTotalOrders());
                    if (astatus.getDeliStatus().equalsIgnoreCase("1")) {
                        switch1.setOn(true);
                        sessionManager.setBooleanData(SessionManager.assist_deli_status, true);
                    } else {
                        switch1.setOn(false);
                        sessionManager.setBooleanData(SessionManager.assist_deli_status, false);
                    }
                }
            } else if (callNo.equalsIgnoreCase("3")) {
                Gson gson = new Gson();
                Assiststatus astatus = gson.fromJson(result.toString(), Assiststatus.class);
                // Either way the server's own message is shown, as a success toast on "true" and
                // an error toast otherwise.
                if (astatus.getResult().equalsIgnoreCase("true")) {
                    custPrograssbar.SuccessToast(getActivity(), astatus.getResponseMsg());
                } else {
                    custPrograssbar.ErrorToast(getActivity(), astatus.getResponseMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InfoActivity.server_temp_code = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the logout icon is bound to this method, so the switch has a single case.
     */
    @OnClick({R.id.img_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logout:
                // The logout confirmation uses the TimePickerTheme style and closes on either
                // button.
                AlertDialog logoutDialog = new AlertDialog.Builder(getActivity(), R.style.TimePickerTheme)
                        .setTitle("Logout")
                        .setMessage("Are you sure you want to logout ?")
                        .setIcon(R.drawable.ic_power)
                        .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                                // The session is cleared before InfoActivity is started; the
                                // current activity is not finished here.
                                sessionManager.logoutUser();
                                startActivity(new Intent(getActivity(), InfoActivity.class));
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })

                        .create();
                logoutDialog.show();
                break;
        }
    }
}
