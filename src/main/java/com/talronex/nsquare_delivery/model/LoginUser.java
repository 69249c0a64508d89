package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

public class LoginUser {

    @SerializedName("ResponseCode")
    private String responseCode;

    @SerializedName("Result")
    private String result;

    @SerializedName("ResponseMsg")
    private String responseMsg;

    @SerializedName("user")
    private User mUser;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResult() {
        return result;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public User getmUser() {
        return mUser;
    }
}
