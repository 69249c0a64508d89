package com.talronex.nsquare_delivery.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the backend clients. The base URLs are settings (system properties) read at each call,
 * so a run or a test can point the app at a server on this machine.
 */
public class APIClient {

    /** Default of the main backend; the README tells how to point it elsewhere. */
    public static final String BASE_URL = "http://localhost:8080/main/";
    /** Default of the orders backend. */
    public static final String RECIDE_BASE_URL = "http://localhost:8080/recide/";
    public static final String IFSC_URL = "https://ifsc.razorpay.com/";

    public static UserService getInterface() {
        return create(System.getProperty("nsquare.base_url", BASE_URL));
    }

    public static UserService getRecideInterface() {
        return create(System.getProperty("nsquare.recide_base_url", RECIDE_BASE_URL));
    }

    public static String getIfscUrl() {
        return System.getProperty("nsquare.ifsc_url", IFSC_URL);
    }

    private static UserService create(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                // Replies reach the screens on the main thread (Retrofit does this by itself only on Dalvik).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(UserService.class);
    }
}
