/*
 * Gson target for an order-list reply: Result plus two lists of CompleteOrderItem, one under
 * OrderData and one under ComOrderData. A list is null when its key is absent.
 */
package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PendingOrder {

    @SerializedName("Result")
    private String result;

    @SerializedName("OrderData")
    private List<CompleteOrderItem> orderData;

    @SerializedName("ComOrderData")
    private List<CompleteOrderItem> comOrderData;

    public String getResult() {
        return result;
    }

    public List<CompleteOrderItem> getOrderData() {
        return orderData;
    }

    public List<CompleteOrderItem> getComOrderData() {
        return comOrderData;
    }
}
