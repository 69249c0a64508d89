/*
 * Common envelope of backend replies: ResponseCode, Result and ResponseMsg, all as strings.
 * Subclasses such as LoginUser add their payload fields, and Gson fills those alongside the
 * inherited ones.
 */
package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

public class RestResponse {

    @SerializedName("ResponseCode")
    private String responseCode;

    @SerializedName("Result")
    private String result;

    @SerializedName("ResponseMsg")
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResult() {
        return result;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
