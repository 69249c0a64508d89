package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one product line inside an order's productinfo array: name, quantity, weight,
 * price, discount and image, all read as strings. Nothing is parsed here, so callers convert
 * numbers themselves and must cope with null for a missing key.
 */
public class Productinfo {

    @SerializedName("product_name")
    private String productName;

    @SerializedName("product_qty")
    private String productQty;

    @SerializedName("product_weight")
    private String productWeight;

    @SerializedName("product_price")
    private String productPrice;

    @SerializedName("discount")
    private String discount;

    @SerializedName("product_image")
    private String productImage;

    public String getProductName() {
        return productName;
    }

    public String getProductQty() {
        return productQty;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getProductImage() {
        return productImage;
    }
}
