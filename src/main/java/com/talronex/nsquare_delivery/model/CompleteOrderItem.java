/*
 * Gson target for one order in a list reply, as PendingOrder uses it. It holds shop, status,
 * dates, payment method, amounts and distance as strings, plus the order's products as Productinfo
 * objects. Gson fills the fields by reflection through the SerializedName keys, so a Java field
 * can be renamed freely, but each key must match the server's JSON exactly.
 */
package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompleteOrderItem {

    @SerializedName("order_id")
    private String orderid;

    @SerializedName("shop_name")
    private String shop;

    @SerializedName("status")
    private String status;

    @SerializedName("odate")
    private String odate;

    /**
     * The key timesloat is matched literally against the reply, so it must stay as written.
     */
    @SerializedName("timesloat")
    private String timesloat;

    @SerializedName("p_method")
    private String pMethod;

    @SerializedName("total")
    private String total;

    @SerializedName("total_earn")
    private String totalEarn;

    @SerializedName("distance")
    private String distance;

    @SerializedName("delivery")
    private String delivery;

    @SerializedName("dtime")
    private String dtime;

    @SerializedName("name")
    private String name;

    /**
     * This list is null, not empty, when the reply has no productinfo key.
     */
    @SerializedName("productinfo")
    private ArrayList<Productinfo> productinfo;

    public String getOrderid() {
        return orderid;
    }

    public String getShop() {
        return shop;
    }

    public String getStatus() {
        return status;
    }

    public String getOdate() {
        return odate;
    }

    public String getTimesloat() {
        return timesloat;
    }

    public String getPMethod() {
        return pMethod;
    }

    public String getTotal() {
        return total;
    }

    public String getTotalEarn() {
        return totalEarn;
    }

    public String getDistance() {
        return distance;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getDtime() {
        return dtime;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Productinfo> getProductinfo() {
        return productinfo;
    }
}
