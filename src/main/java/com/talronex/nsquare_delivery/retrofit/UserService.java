/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface. Each method POSTs its
 * JsonObject argument as the request body to a path under r/ and yields a Call<JsonObject>, whose
 * response body is read as a generic JSON tree. Retrofit builds the implementation, and the paths
 * resolve against the base URL of the Retrofit instance that creates it; MyService reaches that
 * instance through APIClient.getInterface(). No request is sent until the caller executes or
 * enqueues the returned Call, which MyService does by handing it to GetResult.
 */
package com.talronex.nsquare_delivery.retrofit;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint takes and returns an untyped JsonObject. The field names each server script
 * expects are therefore fixed only by the callers that build the body, and typed models such as
 * PendingOrder are applied afterwards by the caller.
 */
public interface UserService {

    @POST("r/timeslot.php")
    Call<JsonObject> getTimeslot(@Body JsonObject object);

    @POST("r/forgot.php")
    Call<JsonObject> getForgot(@Body JsonObject object);

    @POST("r/login.php")
    Call<JsonObject> getLogin(@Body JsonObject object);

    @POST("r/register.php")
    Call<JsonObject> getRegister(@Body JsonObject object);

    @POST("r/registercheck.php")
    Call<JsonObject> getRegisterCheck(@Body JsonObject object);

    @POST("r/pinmatch.php")
    Call<JsonObject> getPinmatch(@Body JsonObject object);

    @POST("r/code.php")
    Call<JsonObject> getCode(@Body JsonObject object);

    @POST("r/update_order_status.php")
    Call<JsonObject> updateOrderStatus(@Body JsonObject objects);

    @POST("r/noti.php")
    Call<JsonObject> getNoti(@Body JsonObject objects);

    @POST("r/history.php")
    Call<JsonObject> getHistory(@Body JsonObject objects);

    @POST("r/notiset.php")
    Call<JsonObject> getNotiSet(@Body JsonObject objects);

    @POST("r/paymentgateway.php")
    Call<JsonObject> getpaymentgateway(@Body JsonObject objects);

    @POST("r/queries.php")
    Call<JsonObject> getquerypost(@Body JsonObject objects);

    @POST("r/status.php")
    Call<JsonObject> getStatus(@Body JsonObject objects);

    @POST("r/rate.php")
    Call<JsonObject> rates(@Body JsonObject objects);

    @POST("r/search.php")
    Call<JsonObject> getSearch(@Body JsonObject objects);

    @POST("r/profile.php")
    Call<JsonObject> updateProfile(@Body JsonObject objects);

    @POST("r/order_save.php")
    Call<JsonObject> order(@Body JsonObject objects);

    @POST("r/ocancle.php")
    Call<JsonObject> getOdercancle(@Body JsonObject objects);

    @POST("r/subscription.php")
    Call<JsonObject> getSubscription(@Body JsonObject objects);

    @POST("r/get_assist_status.php")
    Call<JsonObject> getAssistStatus(@Body JsonObject objects);

    @POST("r/set_assist_status.php")
    Call<JsonObject> setAssistStatus(@Body JsonObject objects);

    @POST("r/assist_login.php")
    Call<JsonObject> getAssistLogin(@Body JsonObject objects);

    @POST("r/assist_login_new.php")
    Call<JsonObject> getAssistLoginNew(@Body JsonObject objects);

    @POST("r/order_list.php")
    Call<JsonObject> getPlist(@Body JsonObject objects);

    /**
     * MyService posts here once every 30 timer ticks with deli_code, adding latitude and longitude
     * only when both are non-zero. Its callback then reads the reply as a PendingOrder.
     */
    @POST("r/check_live_orders.php")
    Call<JsonObject> getCheckLiveOrders(@Body JsonObject objects);

    @POST("r/pickup_order_receive.php")
    Call<JsonObject> orderReceive(@Body JsonObject objects);

    @POST("r/get_pending_orders.php")
    Call<JsonObject> getPendingOrders(@Body JsonObject objects);

    @POST("r/get_order_details.php")
    Call<JsonObject> getOrderDetails(@Body JsonObject objects);

    /**
     * getNewOrders posts to get_orders.php, and getNewHistory below posts to get_history.php,
     * while getHistory posts to history.php. Match these calls by their paths, not by the New in
     * their names.
     */
    @POST("r/get_orders.php")
    Call<JsonObject> getNewOrders(@Body JsonObject objects);

    @POST("r/get_complete_orders.php")
    Call<JsonObject> getCompleteOrders(@Body JsonObject objects);

    @POST("r/get_past_orders.php")
    Call<JsonObject> getPastOrders(@Body JsonObject objects);

    @POST("r/get_history_payments.php")
    Call<JsonObject> getHistoryPayments(@Body JsonObject objects);

    @POST("r/get_history.php")
    Call<JsonObject> getNewHistory(@Body JsonObject objects);

    @POST("r/assist_basic_details.php")
    Call<JsonObject> getAssistBasicDetails(@Body JsonObject objects);

    @POST("r/area.php")
    Call<JsonObject> getArea(@Body JsonObject objects);

    @POST("r/change_assist_password.php")
    Call<JsonObject> changeAssistPassword(@Body JsonObject objects);

    @POST("r/delivery_charge.php")
    Call<JsonObject> getDeliveryCharge(@Body JsonObject objects);

    @POST("r/address.php")
    Call<JsonObject> updateAddress(@Body JsonObject objects);

    /**
     * The method name and the script path differ here (address_get.php), so trace this call by its
     * path rather than by its name.
     */
    @POST("r/address_get.php")
    Call<JsonObject> updateCurrentAddress(@Body JsonObject objects);

    @POST("r/address_list.php")
    Call<JsonObject> getAddress(@Body JsonObject objects);

    @POST("r/add_del.php")
    Call<JsonObject> deleteAddress(@Body JsonObject objects);

    @POST("r/coupon_list.php")
    Call<JsonObject> getCouponCode(@Body JsonObject objects);

    @POST("r/shop_status.php")
    Call<JsonObject> getShopStatus(@Body JsonObject objects);

    @POST("r/save_assist_basic_details.php")
    Call<JsonObject> SaveAssistBasicDetails(@Body JsonObject objects);

    @POST("r/feed.php")
    Call<JsonObject> sendFeed(@Body JsonObject objects);

    @POST("r/get_assist_report.php")
    Call<JsonObject> getAssistReport(@Body JsonObject objects);

    @POST("r/get_session_valid.php")
    Call<JsonObject> getValidSession(@Body JsonObject objects);

    @POST("r/n_read.php")
    Call<JsonObject> readNoti(@Body JsonObject objects);


    @POST("r/home.php")
    Call<JsonObject> getHome(@Body JsonObject objects);


}
