/*
 * Gson target for a reply whose OrderData object holds the ReportData totals.
 */
package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

public class Assist {

    @SerializedName("Result")
    private String result;

    @SerializedName("OrderData")
    private ReportData orderData;

    public ReportData getOrderData() {
        return orderData;
    }
}
