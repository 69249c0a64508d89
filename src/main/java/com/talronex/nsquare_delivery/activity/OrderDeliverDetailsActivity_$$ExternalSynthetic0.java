package com.talronex.nsquare_delivery.activity;

// Compiler generated synthetic class file
public class OrderDeliverDetailsActivity_$$ExternalSynthetic0 {
}
