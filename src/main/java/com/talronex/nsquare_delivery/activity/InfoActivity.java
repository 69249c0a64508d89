/*
 * Decides at launch whether the agent still needs to sign in. onCreate reads the stored
 * assist_stage; a stage from "1" to "6" skips the layout and hands off to openNext, which also
 * finishes this activity. Otherwise the sign-in form is shown, and its button checks the two
 * fields and calls login, which posts them as JSON. callback parses the reply into LoginUser and,
 * on success, writes the user, mobile, delivery code and stage into SessionManager before calling
 * openNext with that stage, so the next launch takes the early path.
 */
package com.talronex.nsquare_delivery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.model.LoginUser;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Launcher. A signed-in agent goes straight to MainActivity (stage "6") or TimelineActivity
 * (stages "1" to "5"); anyone else signs in here with mobile and password.
 */
public class InfoActivity extends AppCompatActivity implements GetResult.MyListener {

    /**
     * 1 while a screen's request is in flight; MyService skips one poll then.
     */
    public static int server_temp_code = 0;

    /**
     * Created first in onCreate, because the stage check needs it before any layout exists.
     */
    SessionManager sessionManager;
    CustomUsage custPrograssbar;
    TextInputEditText txMobile;
    TextInputLayout tlMobile;
    TextInputEditText txPassword;
    TextInputLayout tlPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        String stage = sessionManager.getStringData(SessionManager.assist_stage);
        // matches requires the whole string to be a single digit from 1 to 5, so "15" or "" fall
        // through to the form; "6" is tested separately because openNext sends it elsewhere.
        if (stage.equals("6") || stage.matches("[1-5]")) {
            openNext(stage);
            // openNext has already called finish, so the form is never built on this path.
            return;
        }

        setContentView(R.layout.activity_info);
        custPrograssbar = new CustomUsage(this);
        txMobile = findViewById(R.id.tx_mobile);
        tlMobile = findViewById(R.id.tl_mobile);
        txPassword = findViewById(R.id.tx_password);
        tlPassword = findViewById(R.id.tl_password);
        Button btnSignIn = findViewById(R.id.btn_sign_in);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Errors from an earlier tap are cleared first so only the current failure shows;
                // mobile is checked before password, and at most one error is set per tap.
                tlMobile.setErrorEnabled(false);
                tlPassword.setErrorEnabled(false);
                if (txMobile.getText().toString().isEmpty()) {
                    tlMobile.setErrorEnabled(true);
                    tlMobile.setError("Enter Mobile No");
                } else if (txPassword.getText().toString().isEmpty()) {
                    tlPassword.setErrorEnabled(true);
                    tlPassword.setError("Enter Password");
                } else {
                    login(txMobile.getText().toString(), txPassword.getText().toString());
                }
            }
        });
    }

    private void login(String mobile, String password) {
        custPrograssbar.Showprogress(this);
        // The org.json object is serialized and reparsed with Gson's JsonParser because the API
        // method takes a Gson JsonObject.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("password", password);
            JsonParser jsonParser = new JsonParser();
            Call<JsonObject> call = APIClient.getInterface().getAssistLogin((JsonObject) jsonParser.parse(jsonObject.toString()));
            GetResult getResult = new GetResult();
            getResult.setMyListener(this);
            // Call number "1" is the tag callback checks to recognise the login reply.
            getResult.callForLogin(call, "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stage "6" (registration complete) opens MainActivity; any other stage the timeline.
     */
    private void openNext(String stage) {
        // Comparing from the literal keeps a null stage on the timeline branch.
        if ("6".equals(stage)) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, TimelineActivity.class));
        }
        // finish removes the sign-in screen, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            // The progress shown by login is hidden before any parsing, so it also goes away when
            // parsing throws.
            custPrograssbar.Hideprogress(this);
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                LoginUser response = gson.fromJson(result.toString(), LoginUser.class);
                if (response.getResult().equalsIgnoreCase("true")) {
                    User user = response.getmUser();
                    sessionManager.setUserDetails(user);
                    // The mobile is taken from the field the agent typed in, not from the reply.
                    sessionManager.setStringData(SessionManager.assist_mobile, txMobile.getText().toString());
                    sessionManager.setStringData(SessionManager.assist_code, user.getDeliCode());
                    // Storing the stage is what makes onCreate skip the form on the next launch.
                    sessionManager.setStringData(SessionManager.assist_stage, user.getStage());
                    openNext(user.getStage());
                } else {
                    // When result is not "true", the server's message is shown and the form stays
                    // for another try.
                    custPrograssbar.ErrorToast(this, response.getResponseMsg());
                }
            }
        } catch (Exception e) {
            // A failure while parsing or storing is only logged and leaves the form in place.
            e.printStackTrace();
        }
    }
}
