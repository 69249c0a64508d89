/*
 * Gson target for a status reply: Result and ResponseMsg, plus the agent's order counts and
 * delivery status. Each value is kept as the JSON string the server sends and is read through
 * getters only.
 */
package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

public class Assiststatus {

    @SerializedName("Result")
    private String result;

    @SerializedName("ResponseMsg")
    private String responseMsg;

    /**
     * The counts arrive as strings, so callers parse them. Gson leaves a field null when its key
     * is absent.
     */
    @SerializedName("total_orders")
    private String totalOrders;

    @SerializedName("total_complete_order")
    private String totalCompleteOrder;

    @SerializedName("total_reject_order")
    private String totalRejectOrder;

    @SerializedName("deli_status")
    private String deliStatus;

    public String getResult() {
        return result;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public String getTotalOrders() {
        return totalOrders;
    }

    public String getTotalCompleteOrder() {
        return totalCompleteOrder;
    }

    public String getTotalRejectOrder() {
        return totalRejectOrder;
    }

    public String getDeliStatus() {
        return deliStatus;
    }
}
