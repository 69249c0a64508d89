package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the report totals inside Assist's OrderData: distance, earnings, order count,
 * delivery earnings, petrol and incentives. It also splits orders and amounts by COD and UPI
 * payment. Each value stays the string the server sent, so any sum or comparison needs parsing by
 * the caller.
 */
public class ReportData {

    @SerializedName("total_distance")
    private String mTotalDistance;

    @SerializedName("total_earn")
    private String totalEarn;

    @SerializedName("total_orders")
    private String totalOrders;

    @SerializedName("deli_earn")
    private String deliEarn;

    @SerializedName("petrol")
    private String petrol;

    @SerializedName("incentives")
    private String incentives;

    @SerializedName("total_cod_order")
    private String mTotalCODOrder;

    @SerializedName("total_cod_amount")
    private String mTotalCODAmount;

    @SerializedName("total_upi_order")
    private String mTotalUPIOrder;

    /**
     * Gson matches the key total_upi_amount, so the Java field and getter names can differ from it
     * as they do.
     */
    @SerializedName("total_upi_amount")
    private String mTotaUPIAmount;

    public String getmTotalDistance() {
        return mTotalDistance;
    }

    public String getTotalEarn() {
        return totalEarn;
    }

    public String getTotalOrders() {
        return totalOrders;
    }

    public String getDeliEarn() {
        return deliEarn;
    }

    public String getPetrol() {
        return petrol;
    }

    public String getIncentives() {
        return incentives;
    }

    public String getmTotalCODOrder() {
        return mTotalCODOrder;
    }

    public String getmTotalCODAmount() {
        return mTotalCODAmount;
    }

    public String getmTotalUPIOrder() {
        return mTotalUPIOrder;
    }

    public String getmTotaUPIAmount() {
        return mTotaUPIAmount;
    }
}
