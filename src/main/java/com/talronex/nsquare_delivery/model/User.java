/*
 * Gson target for the delivery agent: identity, stage, email, selfie, ID numbers and document
 * images, vehicle details and bank details. SessionManager writes it to preferences as JSON with
 * Gson and reads it back the same way. The SerializedName keys therefore shape both the server
 * reply and the stored copy. Renaming a key would leave that field null when an earlier stored
 * session is read.
 */
package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("deli_code")
    private String deliCode;

    @SerializedName("stage")
    private String stage;

    @SerializedName("email")
    private String email;

    @SerializedName("selfie")
    private String selfie;

    @SerializedName("pan_no")
    private String panNo;

    @SerializedName("aadhar_no")
    private String aadharNo;

    /**
     * The key dl_no lands in drivingLicense, so the getter is getDrivingLicense, not a dl_no-style
     * name.
     */
    @SerializedName("dl_no")
    private String drivingLicense;

    @SerializedName("vehicle_no")
    private String vehicleNo;

    @SerializedName("vehicle_model")
    private String vehicleModel;

    @SerializedName("pan_image")
    private String panImage;

    @SerializedName("dl_image")
    private String dlImage;

    /**
     * The Java names differ from the keys: account_name fills accountHolderName, and account_no
     * fills bankAccountNo below.
     */
    @SerializedName("account_name")
    private String accountHolderName;

    @SerializedName("account_no")
    private String bankAccountNo;

    @SerializedName("ifsc_code")
    private String ifscCode;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("branch_name")
    private String branchName;

    @SerializedName("bank_proof")
    private String bankProof;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDeliCode() {
        return deliCode;
    }

    public String getStage() {
        return stage;
    }

    public String getEmail() {
        return email;
    }

    public String getSelfie() {
        return selfie;
    }

    public String getPanNo() {
        return panNo;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public String getPanImage() {
        return panImage;
    }

    public String getDlImage() {
        return dlImage;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getBankProof() {
        return bankProof;
    }
}
