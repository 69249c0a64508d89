/*
 * Runs one step of a multi-screen onboarding flow in which PAN, Aadhaar, driving licence and
 * vehicle details are entered along with a PAN image and a licence image. onCreateView binds the
 * views, then asks the server for details already stored for the session's assist_mobile. The
 * reply comes to callback under tag "1", which fills the form, keeps the stored image URLs and
 * clears edit_status. Next runs validation and, while edit_status is still true, posts the form
 * with setBasicDetails; that reply, under tag "2", moves on to the next screen. Picked images
 * arrive through onActivityResult, which keeps both a Bitmap and its Base64 text, and the Remove
 * links clear both.
 */
package com.talronex.nsquare_delivery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements GetResult.MyListener so that both server requests deliver their replies to callback,
 * where the tag string passed to callForLogin tells them apart.
 */
public class VerifyThreeFragment extends Fragment implements GetResult.MyListener{

    /**
     * ButterKnife.bind fills these fields in onCreateView through VerifyThreeFragment_ViewBinding.
     * They are null before that and again after unbind.
     */
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.pan_image)
    ImageView panImage;
    @BindView(R.id.dl_image)
    ImageView dlImage;
    @BindView(R.id.pan_upload)
    TextView panUpload;
    @BindView(R.id.pan_remove)
    TextView panRemove;
    @BindView(R.id.dl_upload)
    TextView dlUpload;
    @BindView(R.id.dl_remove)
    TextView dlRemove;
    @BindView(R.id.tx_pan)
    TextInputEditText txPan;
    @BindView(R.id.tx_aadhar)
    TextInputEditText txAadhar;
    @BindView(R.id.tx_driving_license)
    TextInputEditText txDrivingLicense;
    @BindView(R.id.tx_vehicle_no)
    TextInputEditText txVehicleNo;
    @BindView(R.id.tx_vehicle_model)
    TextInputEditText txVehicleModel;
    @BindView(R.id.tl_pan)
    TextInputLayout tlPan;
    @BindView(R.id.tl_aadhar)
    TextInputLayout tlAadhar;
    @BindView(R.id.tl_driving_license)
    TextInputLayout tlDrivingLicense;
    @BindView(R.id.tl_vehicle_no)
    TextInputLayout tlVehicleNo;
    @BindView(R.id.tl_vehicle_model)
    TextInputLayout tlVehicleModel;

    /**
     * Created in onCreateView from the fragment's context, and used for the progress dialog and
     * error toasts.
     */
    public CustomUsage customUsage;
    /**
     * Session store read for assist_mobile and assist_code and written with assist_stage. That
     * value is "0" when no mobile is stored and "4" after a successful save.
     */
    SessionManager sessionManager;
    /**
     * Handle returned by ButterKnife.bind; its unbind sets every bound view field back to null.
     */
    Unbinder unbinder;

    /**
     * Request codes passed to startActivityForResult. onActivityResult compares them to decide
     * whether the returned image fills the PAN fields or the licence fields.
     */
    private static final int PAN_PICK_IMAGE_REQUEST = 9544;
    private static final int DL_PICK_IMAGE_REQUEST = 9545;
    /**
     * Uri of the most recent pick, shared by both pick branches and overwritten by each one.
     */
    Uri selectedImage;

    /**
     * Base64 PNG of the last picked image. It stays null until a pick succeeds, and Remove resets
     * it. A null value leaves the key out of the save request, because Android's JSONObject.put
     * drops a mapping whose value is null.
     */
    String pan_image, dl_image;
    /**
     * These hold the stored image URLs from the load reply. validation accepts such a URL in place
     * of a newly picked bitmap. Remove clears the URL with the bitmap, so validation then asks for
     * a new image.
     */
    String pan_url = null;
    String dl_url = null;

    /**
     * Decoded bitmaps of the picked images. validation treats either a non-null bitmap or a
     * non-null stored URL as an uploaded image.
     */
    public Bitmap panimage = null;
    public Bitmap dlimage = null;

    /**
     * Set by the load reply. It is false when the server already holds the details, so Next moves
     * on without saving. It stays true when the server reports none or no reply came, so Next
     * posts the form first.
     */
    public boolean edit_status = true;

    /**
     * Returns a new instance with no argument bundle; the form is filled from the session and the
     * server reply instead.
     */
    public static VerifyThreeFragment newInstance() {
        return new VerifyThreeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_verify_three, container, false);
        // Binding comes first because every listener below is attached to a bound view.
        unbinder = ButterKnife.bind(this, view);
        // Both helpers take getContext, which is only available once the fragment is attached.
        customUsage = new CustomUsage(getContext());
        sessionManager = new SessionManager(getContext());

        // With a stored mobile number the saved details are requested. Without one the stage is
        // reset to "0" and InfoActivity is started. The listeners below are attached in both
        // cases.
        if (!sessionManager.getStringData(SessionManager.assist_mobile).isEmpty()) {
            getBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile));
        } else {
            sessionManager.setStringData(SessionManager.assist_stage, "0");
            startActivity(new Intent(getContext(), InfoActivity.class));
        }

        // Goes back to VerifyTwoFragment. The indicator index is one less than the fragment's
        // number: VerifyTwoFragment is 1 and VerifyFourFragment is 3.
        btnPrev.setOnClickListener(v -> {
            TimelineActivity.getInstance().openFragment(new VerifyTwoFragment());
            TimelineActivity.indicator.setCurrentStep(1);

        });

        // Next does nothing until validation passes. With edit_status true the form is saved
        // first, and the move to VerifyFourFragment waits for the reply in callback. With false it
        // moves on at once.
        btnNext.setOnClickListener(v -> {
            if (validation()) {
                if (edit_status) {
                    setBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile), sessionManager.getStringData(SessionManager.assist_code));

                } else {
                    TimelineActivity.getInstance().openFragment(new VerifyFourFragment());
                    TimelineActivity.indicator.setCurrentStep(3);
                }

            }
        });

        // Asks for storage permission, then opens a chooser for any image type; the result comes
        // back tagged PAN_PICK_IMAGE_REQUEST.
        panUpload.setOnClickListener(v -> {
            CustomUsage.verifyStoragePermissions(getActivity());
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Open Gallery"), PAN_PICK_IMAGE_REQUEST);
        });

        // Same as the PAN picker, but tagged DL_PICK_IMAGE_REQUEST so that onActivityResult fills
        // the licence fields.
        dlUpload.setOnClickListener(v -> {
            CustomUsage.verifyStoragePermissions(getActivity());
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Open Gallery"), DL_PICK_IMAGE_REQUEST);
        });

        // Clears the bitmap, the stored URL and the Base64 text together, so validation rejects
        // the licence image until a new one is picked. It also restores the placeholder and the
        // Upload link.
        dlRemove.setOnClickListener(v -> {
            dlimage = null;
            dl_url = null;
            dl_image = null;
            dlImage.setImageDrawable(null);
            dlImage.setImageResource(R.drawable.dummy_dl);
            dlRemove.setVisibility(View.GONE);
            dlUpload.setVisibility(View.VISIBLE);
        });

        // Mirror of the licence Remove, applied to the PAN image.
        panRemove.setOnClickListener(v -> {
            panimage = null;
            pan_url = null;
            pan_image = null;
            panImage.setImageDrawable(null);
            panImage.setImageResource(R.drawable.dummy_pan);
            panRemove.setVisibility(View.GONE);
            panUpload.setVisibility(View.VISIBLE);
        });

        // Live check while typing: empty text shows the error and a lone space is cleared.
        // Clearing calls setText, which fires onTextChanged again with empty text, so typing " "
        // ends with an empty field and the "Enter PAN Card No" error. Any other text hides the
        // error; length is checked only in validation.
        txPan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txPan.getText().toString().isEmpty()) {
                    tlPan.setErrorEnabled(true);
                    tlPan.setError("Enter PAN Card No");
                } else if (txPan.getText().toString().equalsIgnoreCase(" ")) {
                    txPan.setText("");
                } else {
                    tlPan.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same live check for the Aadhaar field: empty shows the error and a lone space is
        // cleared.
        txAadhar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txAadhar.getText().toString().isEmpty()) {
                    tlAadhar.setErrorEnabled(true);
                    tlAadhar.setError("Enter Aadhaar No");
                } else if (txAadhar.getText().toString().equalsIgnoreCase(" ")) {
                    txAadhar.setText("");
                } else {
                    tlAadhar.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same live check for the driving licence field.
        txDrivingLicense.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txDrivingLicense.getText().toString().isEmpty()) {
                    tlDrivingLicense.setErrorEnabled(true);
                    tlDrivingLicense.setError("Enter Driving License No");
                } else if (txDrivingLicense.getText().toString().equalsIgnoreCase(" ")) {
                    txDrivingLicense.setText("");
                } else {
                    tlDrivingLicense.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same live check for the vehicle number field.
        txVehicleNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txVehicleNo.getText().toString().isEmpty()) {
                    tlVehicleNo.setErrorEnabled(true);
                    tlVehicleNo.setError("Enter Vehicle No");
                } else if (txVehicleNo.getText().toString().equalsIgnoreCase(" ")) {
                    txVehicleNo.setText("");
                } else {
                    tlVehicleNo.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same live check for the vehicle model field.
        txVehicleModel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txVehicleModel.getText().toString().isEmpty()) {
                    tlVehicleModel.setErrorEnabled(true);
                    tlVehicleModel.setError("Enter Vehicle Model");
                } else if (txVehicleModel.getText().toString().equalsIgnoreCase(" ")) {
                    txVehicleModel.setText("");
                } else {
                    tlVehicleModel.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Posts the form as the stage 3 save. Nothing is sent, and no progress is shown, when
     * Utils.internetChack returns false. The body is built with org.json and reparsed into a Gson
     * JsonObject for the Retrofit call. The image keys carry Base64 text only for images picked on
     * this screen; a stored URL is not sent.
     */
    private void setBasicDetails(String mobile, String delicode) {
        if (Utils.internetChack()) {
            JSONObject jsonObject = new JSONObject();
            customUsage.Showprogress(getActivity());
            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("deli_code", delicode);
                jsonObject.put("pan_no", txPan.getText().toString());
                jsonObject.put("aadhar_no", txAadhar.getText().toString());
                jsonObject.put("dl_no", txDrivingLicense.getText().toString());
                jsonObject.put("vehicle_no", txVehicleNo.getText().toString());
                jsonObject.put("vehicle_model", txVehicleModel.getText().toString());
                jsonObject.put("pan_image", pan_image);
                jsonObject.put("dl_image", dl_image);
                jsonObject.put("stage", 3);

                JsonParser jsonParser = new JsonParser();
                Call<JsonObject> call = APIClient.getInterface().SaveAssistBasicDetails((JsonObject) jsonParser.parse(jsonObject.toString()));

                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                // Tag "2" routes the reply to the save branch of callback.
                getResult.callForLogin(getActivity(), call, "2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for the details stored for this mobile at stage "3", with the reply sent to callback
     * under tag "1". When offline nothing is requested, so edit_status stays true and Next will
     * post the form.
     */
    private void getBasicDetails(String mobile) {
        if (Utils.internetChack()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("stage", "3");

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
     * Checks fields in a fixed order and stops at the first failure, so each tap shows only one
     * error. Lengths are minimums: a PAN of "AB12" (4 characters) fails with "Invalid PAN Card",
     * while 10 or more passes. Aadhaar needs 12 characters and the vehicle number 10. The licence
     * and the model only need to be non-empty. Images are checked last, by toast.
     */
    public boolean validation() {
        if (txPan.getText().toString().isEmpty()) {
            tlPan.setErrorEnabled(true);
            tlPan.setError("Enter PAN Card No");
            return false;
        } else if (txPan.getText().toString().length() < 10) {
            tlPan.setErrorEnabled(true);
            tlPan.setError("Invalid PAN Card");
            return false;
        } else if (txAadhar.getText().toString().isEmpty()) {
            tlAadhar.setErrorEnabled(true);
            tlAadhar.setError("Enter Aadhaar No");
            return false;
        } else if (txAadhar.getText().toString().length() < 12) {
            tlAadhar.setErrorEnabled(true);
            tlAadhar.setError("Invalid Aadhaar");
            return false;
        } else if (txDrivingLicense.getText().toString().isEmpty()) {
            tlDrivingLicense.setErrorEnabled(true);
            tlDrivingLicense.setError("Enter Driving License No");
            return false;
        } else if (txVehicleNo.getText().toString().isEmpty()) {
            tlVehicleNo.setErrorEnabled(true);
            tlVehicleNo.setError("Enter Vehicle No");
            return false;
        } else if (txVehicleNo.getText().toString().length() < 10) {
            tlVehicleNo.setErrorEnabled(true);
            tlVehicleNo.setError("Invalid Vehicle No");
            return false;
        } else if (txVehicleModel.getText().toString().isEmpty()) {
            tlVehicleModel.setErrorEnabled(true);
            tlVehicleModel.setError("Enter Vehicle Model");
            return false;
        } else if (panimage == null && pan_url == null) {
            customUsage.ErrorToast(getActivity(), "Upload Pan Card");
            return false;
        } else if (dlimage == null && dl_url == null) {
            customUsage.ErrorToast(getActivity(), "Upload Driving License");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles both image picks. Any result other than RESULT_OK, such as a cancelled chooser,
     * leaves the state unchanged. For each pick the bitmap is decoded from the Uri and kept for
     * validation and the preview, and its PNG bytes are Base64-encoded for the save request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            if (requestCode == PAN_PICK_IMAGE_REQUEST) {
                selectedImage = data.getData();
                String[] imageProjection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, imageProjection, null, null, null);
                // When the resolver returns no cursor, the pick is dropped and nothing is decoded.
                if (cursor != null) {
                    cursor.moveToFirst();
                    cursor.close();
                    try {
                        panimage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument 90 does not change the output.
                        panimage.compress(Bitmap.CompressFormat.PNG, 90, stream);
                        byte[] byte_arr = stream.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the output.
                        pan_image = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a read failure the return skips the preview update, so the Upload
                        // link stays visible.
                        return;
                    }
                    // Shows the picked image and swaps the Upload link for Remove.
                    panImage.setImageBitmap(panimage);
                    panUpload.setVisibility(View.GONE);
                    panRemove.setVisibility(View.VISIBLE);
                }
            }

            // A separate if rather than else-if. The two request codes differ, so only one branch
            // runs for a given result.
            if (requestCode == DL_PICK_IMAGE_REQUEST) {
                selectedImage = data.getData();
                String[] imageProjection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getActivity().getContentResolver().query(selectedImage, imageProjection, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    cursor.close();
                    try {
                        dlimage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        dlimage.compress(Bitmap.CompressFormat.PNG, 90, stream);
                        byte[] byte_arr = stream.toByteArray();
                        // Same encoding as the PAN image: PNG, then Base64.DEFAULT.
                        dl_image = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    dlImage.setImageBitmap(dlimage);
                    dlUpload.setVisibility(View.GONE);
                    dlRemove.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives the replies to both requests, and hides the progress dialog first for either tag.
     * Any exception while parsing or updating views is caught and logged, which stops handling at
     * that point.
     */
    @Override
    public void callback(JsonObject result, String callNo) {
        try {
            customUsage.Hideprogress(getActivity());
            if (callNo.equalsIgnoreCase("1")) {
                Gson gson = new Gson();
                LoginUser response = gson.fromJson(result.toString(), LoginUser.class);
                Log.d("Response_test", " --> " + result.toString());
                // A result of "true" means details already exist. The form is filled, edit_status
                // is set to false so Next skips the save, and the image URLs are kept so
                // validation accepts them. "false" leaves edit_status true and asks the user to
                // fill the form; any other value changes nothing.
                if (response.getResult().equals("true")) {
                    edit_status = false;
                    txPan.setText(response.getmUser().getPanNo());
                    txAadhar.setText(response.getmUser().getAadharNo());
                    txDrivingLicense.setText(response.getmUser().getDrivingLicense());
                    txVehicleNo.setText(response.getmUser().getVehicleNo());
                    txVehicleModel.setText(response.getmUser().getVehicleModel());
                    pan_url = response.getmUser().getPanImage();
                    dl_url = response.getmUser().getDlImage();
                    // Glide loads the stored image URLs into the two previews.
                    Glide.with(this).load(response.getmUser().getPanImage()).into(panImage);
                    Glide.with(this).load(response.getmUser().getDlImage()).into(dlImage);
                } else if (response.getResult().equals("false")) {
                    edit_status = true;
                    customUsage.ErrorToast(getActivity(), "Fill Document Details");
                }
            } else if (callNo.equalsIgnoreCase("2")) {
                Gson gson = new Gson();
                RestResponse response = gson.fromJson(result.toString(), RestResponse.class);
                // Only a "true" save reply moves on: the session stage becomes "4" and
                // VerifyFourFragment opens at indicator index 3. With any other reply the user
                // stays on this screen.
                if (response.getResult().equals("true")) {
                    sessionManager.setStringData(SessionManager.assist_stage, "4");
                    TimelineActivity.getInstance().openFragment(new VerifyFourFragment());
                    TimelineActivity.indicator.setCurrentStep(3);
                }
            }
        } catch (Exception e) {
            Log.e("error", " --> " + e.toString());
        }
    }
}
