/*
 * Runs the first step of a multi-step form: a camera selfie, first name, last name and email, with
 * the phone filled from the stored session mobile. When a mobile is stored, onCreateView asks the
 * server for saved details through GetResult tagged "1"; otherwise it resets the stage to "0" and
 * opens InfoActivity. Replies come back through callback, which is routed by that tag. A "1" reply
 * fills the fields and clears edit_status. A "2" reply answers the save, sets the stage to "2" and
 * opens VerifyTwoFragment. The Next button runs validation, then either saves (tag "2") or
 * advances directly, depending on edit_status.
 */
package com.talronex.nsquare_delivery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.TimelineActivity;
import com.talronex.nsquare_delivery.model.LoginUser;
import com.talronex.nsquare_delivery.model.RestResponse;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;
import com.talronex.nsquare_delivery.utils.Utils;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class VerifyOneFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, GetResult.MyListener {

    /**
     * Request code matched in onActivityResult, where a returned Credential id becomes the phone
     * text.
     */
    private static final int RC_HINT = 1000;
    private static final int REQUEST_READ_PHONE_STATE = 13;
    Unbinder unbinder;
    SessionManager sessionManager;
    /**
     * Set to false on the first touch of the phone field; the touch listener never sets it back to
     * true.
     */
    public boolean showphone = true;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * URL of a selfie loaded from the server; validation accepts it in place of a captured photo,
     * and the remove action clears it.
     */
    String image_url = null;
    private GoogleApiClient mCredentialsApiClient;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tx_first_name)
    TextInputEditText txFirstname;
    @BindView(R.id.tl_first_name)
    TextInputLayout tlFirstname;
    @BindView(R.id.tx_last_name)
    TextInputEditText txLastname;
    @BindView(R.id.tl_last_name)
    TextInputLayout tlLastname;
    @BindView(R.id.tx_email)
    TextInputEditText txEmail;
    @BindView(R.id.tl_email)
    TextInputLayout tlEmail;
    @BindView(R.id.tx_phone)
    TextInputEditText txPhone;
    @BindView(R.id.tl_phone)
    TextInputLayout tlPhone;

    TextView tx_camera_open, tx_remove;
    private static final int pic_id = 123;
    CircularImageView click_image_id;
    /**
     * Captured camera thumbnail; null until a capture succeeds or after the remove action.
     */
    public Bitmap photo = null;
    private TextView lblPage;
    /**
     * Base64 text of photo, sent as the "selfie" field of the save request.
     */
    String selfie_photo;
    /**
     * Starts true; in this class only a "1" reply whose result is "true" sets it to false.
     */
    public boolean edit_status = true;
    public CustomUsage customUsage;

    /**
     * Takes no arguments bundle; the fragment reads everything it needs from SessionManager.
     */
    public static VerifyOneFragment newInstance() {
        return new VerifyOneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_one, container, false);
        // The binding must come before any use of btnNext or the tx/tl fields, which are null
        // until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        customUsage = new CustomUsage(getContext());
        sessionManager = new SessionManager(getContext());
        lblPage = view.findViewById(R.id.lbl_page);
        tx_camera_open = view.findViewById(R.id.txt_camera);
        tx_remove = view.findViewById(R.id.txt_remove);
        click_image_id = view.findViewById(R.id.click_image);

        lblPage.setText("Basic Details for Entering RECIDE");
        // An empty stored mobile means there is nothing to load, so the stage resets to "0" and
        // InfoActivity starts, though the listeners below are still set up.
        if (!sessionManager.getStringData(SessionManager.assist_mobile).isEmpty()) {
            txPhone.setText(sessionManager.getStringData(SessionManager.assist_mobile));
            getBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile));
        } else {
            sessionManager.setStringData(SessionManager.assist_stage, "0");
            startActivity(new Intent(getContext(), InfoActivity.class));
        }

        // The static indicator is set to step 0 because this form is the first step; step 1 is set
        // when moving to VerifyTwoFragment.
        TimelineActivity.indicator.setCurrentStep(0);

        tx_camera_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without EXTRA_OUTPUT the camera returns only a small thumbnail in the "data"
                // extra, which onActivityResult reads.
                Intent camera_intent
                        = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(camera_intent, pic_id);
            }
        });

        tx_remove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clearing photo, image_url and selfie_photo together makes validation fail until
                // a new selfie is taken; the placeholder logo and the camera button come back.
                photo = null;
                image_url = null;
                selfie_photo = null;
                click_image_id.setImageDrawable(null);
                click_image_id.setImageResource(R.drawable.logo);
                tx_camera_open.setVisibility(View.VISIBLE);
                tx_remove.setVisibility(View.GONE);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation stops at the first failing field, so only one error is shown per tap.
                if (validation()) {

                    // When edit_status is true, the server reported no details for this mobile or
                    // the load did not answer, so they are saved before moving on. When it is
                    // false, loaded details move on to step two without saving again.
                    if (edit_status) {
                        setBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile), sessionManager.getStringData(SessionManager.assist_code));
                    } else {
                        TimelineActivity.getInstance().openFragment(new VerifyTwoFragment());
                        TimelineActivity.indicator.setCurrentStep(1);
                    }
                }
            }
        });


        txFirstname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // equalsIgnoreCase(" ") matches only a lone space: " " is cleared, which fires
                // this watcher again with empty text and shows the error, while "  " or " a" are
                // left as typed.
                if (txFirstname.getText().toString().isEmpty()) {
                    tlFirstname.setErrorEnabled(true);
                    tlFirstname.setError("Enter First Name");
                } else if (txFirstname.getText().toString().equalsIgnoreCase(" ")) {
                    txFirstname.setText("");
                } else {
                    tlFirstname.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txLastname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txLastname.getText().toString().isEmpty()) {
                    tlLastname.setErrorEnabled(true);
                    tlLastname.setError("Enter Last Name");
                } else if (txLastname.getText().toString().equalsIgnoreCase(" ")) {
                    txLastname.setText("");
                } else {
                    tlLastname.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txEmail.getText().toString().isEmpty()) {
                    tlEmail.setErrorEnabled(true);
                    tlEmail.setError("Enter Email");
                } else if (txEmail.getText().toString().equalsIgnoreCase(" ")) {
                    txEmail.setText("");
                } else {
                    tlEmail.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still reaches the EditText for focus and cursor
                // placement.
                if (showphone) {
                    showphone = false;
                }
                return false;
            }
        });

        txPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name and email watchers: empty shows the error and a lone space
                // is cleared.
                if (txPhone.getText().toString().isEmpty()) {
                    tlPhone.setErrorEnabled(true);
                    tlPhone.setError("Enter Phone No");
                } else if (txPhone.getText().toString().equalsIgnoreCase(" ")) {
                    txPhone.setText("");
                } else {
                    tlPhone.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * The GoogleApiClient connection callbacks take no action.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Sends the mobile with stage "1" as a string, tagged "1" so callback parses a LoginUser. The
     * org.json object is turned into a Gson JsonObject by re-parsing its text. With no internet
     * nothing is sent, edit_status stays true and the fields stay empty. The progress dialog opens
     * only after the call is handed to GetResult, and callback closes it.
     */
    private void getBasicDetails(String mobile) {
        if (Utils.internetChack()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("stage", "1");
                JsonParser jsonParser = new JsonParser();
                Call<JsonObject> call = APIClient.getInterface().getAssistBasicDetails((JsonObject) jsonParser.parse(jsonObject.toString()));
                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                getResult.callForLogin(getActivity(), call, "1");
                customUsage.Showprogress(getActivity());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the form for the stored mobile and code, tagged "2". The progress dialog opens before
     * the request is built. When selfie_photo is null, org.json's put removes the "selfie" key, so
     * the request carries no selfie field.
     */
    private void setBasicDetails(String mobile, String delicode) {
        if (Utils.internetChack()) {
            JSONObject jsonObject = new JSONObject();
            customUsage.Showprogress(getActivity());
            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("deli_code", delicode);
                jsonObject.put("name", txFirstname.getText().toString());
                jsonObject.put("last_name", txLastname.getText().toString());
                jsonObject.put("email", txEmail.getText().toString());
                jsonObject.put("selfie", selfie_photo);
                jsonObject.put("stage", 1);

                JsonParser jsonParser = new JsonParser();
                Call<JsonObject> call = APIClient.getInterface().SaveAssistBasicDetails((JsonObject) jsonParser.parse(jsonObject.toString()));
                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                getResult.callForLogin(getActivity(), call, "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /*
     * @param word original
     * @param remove that u wnt to remove from the original
     * @return word
     * */
    public static String removeWords(String word, String remove) {

        return word.replace(remove, "");
    }

    /**
     * Checks run in this order: selfie, phone empty, phone shorter than 10 characters, first name,
     * last name, email. For example, phone "98765" has length 5 and gets "Invalid Phone No". The
     * email is only checked for being non-empty.
     */
    public boolean validation() {
        if (photo == null && image_url == null) {
            customUsage.ErrorToast(getActivity(), "Please upload Selfie");
            return false;
        } else if (txPhone.getText().toString().isEmpty()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError("Enter Phone No");
            return false;
        } else if (txPhone.getText().toString().length() < 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError("Invalid Phone No");
            return false;
        } else if (txFirstname.getText().toString().isEmpty()) {
            tlFirstname.setErrorEnabled(true);
            tlFirstname.setError("Enter First Name");
            return false;
        } else if (txLastname.getText().toString().isEmpty()) {
            tlLastname.setErrorEnabled(true);
            tlLastname.setError("Enter Last Name");
            return false;
        } else if (txEmail.getText().toString().isEmpty()) {
            tlEmail.setErrorEnabled(true);
            tlEmail.setError("Enter Email");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the branch depends only on whether the returned intent has
        // extras.
        if (requestCode == pic_id) {
            if (data != null && data.getExtras() != null) {
                photo = (Bitmap) data.getExtras()
                        .get("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                photo.compress(Bitmap.CompressFormat.PNG, 90, stream);
                byte[] byte_arr = stream.toByteArray();

                // Base64.DEFAULT inserts line breaks into the encoded text.
                selfie_photo = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                click_image_id.setImageBitmap(photo);
                tx_camera_open.setVisibility(View.GONE);
                tx_remove.setVisibility(View.VISIBLE);
            } else {
                tx_camera_open.setVisibility(View.VISIBLE);
                tx_remove.setVisibility(View.GONE);
                customUsage.ErrorToast(getActivity(), "Photo Error");
            }

        }

        // Only a RESULT_OK reply is used; the credential id has "+91" removed before it is shown
        // as the phone.
        if (requestCode == RC_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                Credential cred = data.getParcelableExtra(Credential.EXTRA_KEY);
                txPhone.setText(removeWords(String.valueOf(cred.getId()), "+91"));
            }
        }
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            customUsage.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                LoginUser response = gson.fromJson(result.toString(), LoginUser.class);
                Log.d("Response_test", " --> " + result.toString());
                // A result string other than "true" or "false" changes nothing, so edit_status
                // keeps its previous value.
                if (response.getResult().equals("true")) {
                    edit_status = false;
                    txEmail.setText(response.getmUser().getEmail());
                    txFirstname.setText(response.getmUser().getName());
                    txLastname.setText(response.getmUser().getLastName());
                    // Setting image_url satisfies validation's selfie check without a new photo;
                    // the camera and remove buttons are not toggled here.
                    image_url = response.getmUser().getSelfie();
                    Glide.with(this).load(response.getmUser().getSelfie()).into(click_image_id);

                } else if (response.getResult().equals("false")) {
                    edit_status = true;
                    customUsage.ErrorToast(getActivity(), "Fill Basic Details");
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();
                RestResponse response = gson.fromJson(result.toString(), RestResponse.class);
                // The server message is shown as a success toast whatever the result; only "true"
                // advances the stage and the screen.
                customUsage.SuccessToast(getActivity(), response.getResponseMsg());
                if (response.getResult().equals("true")) {
                    sessionManager.setStringData(SessionManager.assist_stage, "2");
                    TimelineActivity.getInstance().openFragment(new VerifyTwoFragment());
                    TimelineActivity.indicator.setCurrentStep(1);
                }
            }
        } catch (Exception e) {
            Log.e("error", " --> " + e.toString());
        }
    }
}
