/*
 * Collects a delivery assistant's bank account details and a bank-proof image as step four of a
 * timeline, between the step-three and step-five fragments. When the view is created it asks the
 * server for any stored details, keyed by the session mobile number. The shared callback fills the
 * form and clears edit_status when details exist. Text watchers check fields as the user types,
 * and a complete IFSC code starts a background lookup that fills bank name and branch. Next runs
 * validation, then either saves through the same callback or moves straight on, depending on
 * edit_status.
 */
package com.talronex.nsquare_delivery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Both server calls report to callback(), which tells them apart by the call number string given
 * to GetResult: "1" for the load and "2" for the save.
 */
public class VerifyFourFragment extends Fragment implements GetResult.MyListener {

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.btn_prev)
    Button btnPrev;
    @BindView(R.id.pass_book)
    ImageView passBook;
    @BindView(R.id.pass_upload)
    TextView passUpload;
    @BindView(R.id.pass_remove)
    TextView passRemove;
    @BindView(R.id.tx_acc_holder_name)
    TextInputEditText txAccHolderName;
    @BindView(R.id.tx_acc_no)
    TextInputEditText txAccNo;
    @BindView(R.id.tx_con_acc_no)
    TextInputEditText txConAccNo;
    @BindView(R.id.tx_ifsc_code)
    TextInputEditText txIfscCode;
    @BindView(R.id.tx_bank_name)
    TextInputEditText txBankName;
    @BindView(R.id.tx_branch)
    TextInputEditText txBranch;
    @BindView(R.id.tl_acc_holder_name)
    TextInputLayout tlAccHolderName;
    @BindView(R.id.tl_acc_no)
    TextInputLayout tlAccNo;
    @BindView(R.id.tl_con_acc_no)
    TextInputLayout tlConAccNo;
    @BindView(R.id.tl_ifsc_code)
    TextInputLayout tlIfscCode;
    @BindView(R.id.tl_bank_name)
    TextInputLayout tlBankName;
    @BindView(R.id.tl_branch)
    TextInputLayout tlBranch;
    Unbinder unbinder;
    /**
     * Set from the picker result and read only inside onActivityResult.
     */
    Uri selectedImage;
    /**
     * Base64 PNG of the picked proof, sent as bank_proof on save; it stays null until a pick is
     * encoded and is reset by Remove.
     */
    String bank_image;
    /**
     * Proof URL from a successful load; together with passimage it lets validation() accept either
     * a stored proof or a newly picked one.
     */
    String bank_url=null;
    /**
     * Decoded picked bitmap; non-null means a fresh proof was chosen in this view.
     */
    public Bitmap passimage=null;
    /**
     * False only after the load call returns result "true", meaning bank details are stored
     * already, so Next just advances. Otherwise, also when the load failed or was skipped
     * offline, Next saves before moving on.
     */
    public boolean edit_status=true;
    /**
     * Matches the gallery chooser to its result in onActivityResult.
     */
    private static final int PASS_PICK_IMAGE_REQUEST = 9546;
    SessionManager sessionManager;
    public CustomUsage customUsage;

    public VerifyFourFragment() { }

    public static VerifyFourFragment newInstance() {
        return new VerifyFourFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because every later step here, including the listeners, touches
        // bound views.
        View view = inflater.inflate(R.layout.fragment_verify_four, container, false);
        unbinder = ButterKnife.bind(this, view);
        customUsage = new CustomUsage(getContext());
        sessionManager=new SessionManager(getContext());

        // With no stored mobile number the stage is reset to "0" and the user is sent to
        // InfoActivity instead of loading.
        if(!sessionManager.getStringData(SessionManager.assist_mobile).isEmpty()){
            // The call is asynchronous; the form is filled later in callback() under call number
            // "1".
            getBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile));
        }else{
            sessionManager.setStringData(SessionManager.assist_stage, "0");
            startActivity(new Intent(getContext(), InfoActivity.class));
        }

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps on the indicator count from zero, so step three is index 2 and step five
                // (Next) is index 4.
                TimelineActivity.getInstance().openFragment(new VerifyThreeFragment());
                TimelineActivity.indicator.setCurrentStep(2);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validation()){
                    // When edit_status is true the details are saved first, and the move to step
                    // five happens in callback() only if the save reports "true". When it is false
                    // no request is sent and the stored details are left as they are.
                    if(edit_status){
                        setBasicDetails(sessionManager.getStringData(SessionManager.assist_mobile), sessionManager.getStringData(SessionManager.assist_code));
                    }else {
                        TimelineActivity.getInstance().openFragment(new VerifyFiveFragment());
                        TimelineActivity.indicator.setCurrentStep(4);
                    }
                }

            }
        });

        passUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's result comes back to onActivityResult under
                // PASS_PICK_IMAGE_REQUEST.
                CustomUsage.verifyStoragePermissions(getActivity());
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "Open Gallery"), PASS_PICK_IMAGE_REQUEST);
            }
        });

        passRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picked bitmap, its encoding and a loaded server proof URL are all cleared, so
                // validation() asks for a new proof.
                passimage =null;
                bank_url = null;
                bank_image = null;
                passBook.setImageDrawable(null);
                passBook.setImageResource(R.drawable.dummy_bank);
                passRemove.setVisibility(View.GONE);
                passUpload.setVisibility(View.VISIBLE);
            }
        });

        txAccHolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This rule is shared by the watchers below. Empty text shows the field's error,
                // and anything else clears it. A lone space is wiped, which fires the watcher
                // again with empty text, so the error then shows.
                if (txAccHolderName.getText().toString().isEmpty()) {
                    tlAccHolderName.setErrorEnabled(true);
                    tlAccHolderName.setError("Enter Account Holder Name");
                }else if(txAccHolderName.getText().toString().equalsIgnoreCase(" ")){
                    txAccHolderName.setText("");
                }else {
                    tlAccHolderName.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        txAccNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (txAccNo.getText().toString().isEmpty()) {
                    tlAccNo.setErrorEnabled(true);
                    tlAccNo.setError("Enter Account No");
                }else if(txAccNo.getText().toString().equalsIgnoreCase(" ")){
                    txAccNo.setText("");
                }else {
                    tlAccNo.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        txConAccNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (txConAccNo.getText().toString().isEmpty()) {
                    tlConAccNo.setErrorEnabled(true);
                    tlConAccNo.setError("Enter Confirm Account No");
                }  else if(txConAccNo.getText().toString().equalsIgnoreCase(" ")){
                    txConAccNo.setText("");
                }else if(!txConAccNo.getText().toString().equalsIgnoreCase(txAccNo.getText().toString())){
                    tlConAccNo.setErrorEnabled(true);
                    tlConAccNo.setError("Account No Mismatch");
                }else {
                    tlConAccNo.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        txIfscCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (txIfscCode.getText().toString().isEmpty()) {
                    tlIfscCode.setErrorEnabled(true);
                    tlIfscCode.setError("Enter IFSC Code");
                }else if(txIfscCode.getText().toString().equalsIgnoreCase(" ")){
                    txIfscCode.setText("");
                }else if(txIfscCode.getText().toString().length()<11){
                    tlIfscCode.setErrorEnabled(false);
                    txBankName.setText("");
                    txBranch.setText("");
                }else if(txIfscCode.getText().toString().length()==11){
                    tlIfscCode.setErrorEnabled(false);

                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    ifscCodeCheck(txIfscCode.getText().toString());
                }else {
                    tlIfscCode.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        return view;
    }

    private void setBasicDetails(String mobile, String delicode) {

        // Offline the save is skipped: no progress is shown and no navigation happens.
        if (Utils.internetChack()) {
            // The body is built with org.json and its text is reparsed into the Gson JsonObject
            // the Retrofit interface takes. Bank name and branch come from the lookup-filled
            // fields, and stage is sent as the number 4.
            JSONObject jsonObject = new JSONObject();
            // Progress is shown before the request starts; callback() hides it.
            customUsage.Showprogress(getActivity());
            try {
                jsonObject.put("mobile", mobile);
                jsonObject.put("deli_code", delicode);
                jsonObject.put("account_name", txAccHolderName.getText().toString());
                jsonObject.put("account_no", txAccNo.getText().toString());
                jsonObject.put("ifsc_code", txIfscCode.getText().toString());
                jsonObject.put("bank_name", txBankName.getText().toString());
                jsonObject.put("branch_name", txBranch.getText().toString());
                jsonObject.put("bank_proof", bank_image);
                jsonObject.put("stage", 4);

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

    private void getBasicDetails(String mobile) {

        // Offline no load is made, so edit_status stays true and Next will save.
        if (Utils.internetChack()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mobile", mobile);
                // Unlike the save, stage is sent here as the string "4".
                jsonObject.put("stage", "4");

                JsonParser jsonParser = new JsonParser();
                Call<JsonObject> call = APIClient.getInterface().getAssistBasicDetails((JsonObject) jsonParser.parse(jsonObject.toString()));
                GetResult getResult = new GetResult();
                getResult.setMyListener(this);
                getResult.callForLogin(getActivity(), call, "1");
                // Progress is shown after the request is handed to GetResult; callback() hides it.
                customUsage.Showprogress(getActivity());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    private void ifscCodeCheck(String s) {
        // A new task is created for each lookup, since an AsyncTask instance can run only once.
        // The code is appended directly to the lookup base URL.
        new GetIFSCCode().execute(APIClient.getIfscUrl()+s);
    }

    @Override
    public void callback(JsonObject result, String callNo) {

        try {
            // The progress indicator is hidden first for both calls, so it goes away even if
            // parsing below throws.
            customUsage.Hideprogress(getActivity());
            if(callNo.equalsIgnoreCase("1")){

                Gson gson = new Gson();
                LoginUser response = gson.fromJson(result.toString(), LoginUser.class);
                Log.d("Response_test", " --> " + result.toString());

                // A result other than "true" or "false" leaves the form and edit_status untouched.
                if(response.getResult().equals("true")){
                    edit_status=false;
                    // Setting these texts fires the watchers. The account number is set before the
                    // confirmation so the mismatch check passes. An 11-character IFSC text starts
                    // the lookup that fills bank name and branch, which this response does not set
                    // directly.
                    txAccHolderName.setText(response.getmUser().getAccountHolderName());
                    txAccNo.setText(response.getmUser().getBankAccountNo());
                    txConAccNo.setText(response.getmUser().getBankAccountNo());
                    txIfscCode.setText(response.getmUser().getIfscCode());
                    // Keeping the URL lets validation() pass without a new pick. The upload and
                    // remove visibilities are not changed here.
                    bank_url=response.getmUser().getBankProof();

                    Glide.with(this)
                            .load(response.getmUser().getBankProof())
                            .into(passBook);

                }else if(response.getResult().equals("false")){
                    edit_status=true;
                    customUsage.ErrorToast(getActivity(), "Fill Bank Details");
                }

            }else if(callNo.equalsIgnoreCase("2")){
                Gson gson = new Gson();
                RestResponse response = gson.fromJson(result.toString(), RestResponse.class);
                // On any other result nothing changes, so the user stays on this step and can
                // press Next again.
                if (response.getResult().equals("true")) {
                    // Stage "5" is stored before navigating, marking step four as done in the
                    // session.
                    sessionManager.setStringData(SessionManager.assist_stage, "5");
                    TimelineActivity.getInstance().openFragment(new VerifyFiveFragment());
                    TimelineActivity.indicator.setCurrentStep(4);
                }
            }

        } catch (Exception e) {
            // Any failure here, such as a missing part of the parsed response, is only logged.
            Log.e("error", " --> " + e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PASS_PICK_IMAGE_REQUEST) {
            selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // A null cursor drops the pick. Otherwise the cursor is closed at once and the bitmap
            // is read from the URI itself.
            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                cursor.close();
                try {
                    passimage = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 90 has no effect on the output.
                    passimage.compress(Bitmap.CompressFormat.PNG, 90, stream);
                    byte[] byte_arr = stream.toByteArray();
                    // Base64.DEFAULT wraps the output with line breaks. The server receives the
                    // string as is in bank_proof.
                    bank_image = Base64.encodeToString(byte_arr, Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                    // If getBitmap threw, the pick is dropped and the previous image stays.
                    return;
                }
                // The preview shows the same bitmap that was just encoded, and Remove replaces
                // Upload so one proof is held at a time.
                passBook.setImageBitmap(passimage);
                passUpload.setVisibility(View.GONE);
                passRemove.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing only that field's error.
     * For example, an empty name with a 5-character IFSC code shows just the name error. Bank name
     * and branch are not checked.
     */
    public boolean validation(){

        if (txAccHolderName.getText().toString().isEmpty()) {
            tlAccHolderName.setErrorEnabled(true);
            tlAccHolderName.setError("Enter Account Holder Name");
            return false;
        } else if (txAccNo.getText().toString().isEmpty()) {
            tlAccNo.setErrorEnabled(true);
            tlAccNo.setError("Enter Account No");
            return false;
        } else if (txConAccNo.getText().toString().isEmpty()) {
            tlConAccNo.setErrorEnabled(true);
            tlConAccNo.setError("Enter Confirm Account No");
            return false;
        } else if (!txConAccNo.getText().toString().equalsIgnoreCase(txAccNo.getText().toString())) {
            tlConAccNo.setErrorEnabled(true);
            tlConAccNo.setError("Account No Mismatch");
            return false;
        } else if (txIfscCode.getText().toString().isEmpty()) {
            tlIfscCode.setErrorEnabled(true);
            tlIfscCode.setError("Enter IFSC Code");
            return false;
        } else if (txIfscCode.getText().toString().length()<11){
            tlIfscCode.setErrorEnabled(true);
            tlIfscCode.setError("Invalid IFSC Code");
            return false;
        } else if (passimage==null && bank_url==null) {
            customUsage.ErrorToast(getActivity(), "Upload Bank Proof");
            return false;
        }
        return true;
    }

    /**
     * The task is an inner, non-static class so onPostExecute can write the fragment's fields and
     * show toasts.
     */
    public class GetIFSCCode extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader     = null;

            try
            {
                URL url           = new URL(params[0]);
                connection        = (HttpURLConnection) url.openConnection();
                connection.connect();

                InputStream stream = connection.getInputStream();
                reader             = new BufferedReader(new InputStreamReader(stream));

                //Creating a string buffer and a String to store the Data retrieved from the Fetch
                StringBuffer buffer  = new StringBuffer();
                String line          = "";

                //storing String Data until the end of the stream is reached
                while ((line = reader.readLine()) != null)
                {
                    // readLine strips line breaks, so one newline is added back per line; the JSON
                    // parser ignores it.
                    buffer.append(line + "\n");
                    Log.d("Response: ", "> " + line);
                }

                //Returning the Fetched data stored in the String buffer
                return buffer.toString();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The finally block runs after the return as well as after the exceptions, so the
                // connection and reader are released on every path that opened them.
                if (connection != null)
                    connection.disconnect();

                try
                {
                    if (reader != null)
                        reader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Null means the fetch failed. Both failure paths clear the bank fields and show the
            // same toast, so values from a previous code do not remain.
            if(result!=null){

                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when BANK or BRANCH is absent, which sends
                    // control to the failure branch below.
                    String bank=json.getString("BANK");
                    String branch=json.getString("BRANCH");
                    txBankName.setText(bank);
                    txBranch.setText(branch);

                } catch (JSONException e) {
                    txBankName.setText("");
                    txBranch.setText("");
                    customUsage.ErrorToast(getActivity(), "IFSC Code Error");
                    e.printStackTrace();
                }
            }else{
                txBankName.setText("");
                txBranch.setText("");
                customUsage.ErrorToast(getActivity(), "IFSC Code Error");
            }
        }
    }
}
