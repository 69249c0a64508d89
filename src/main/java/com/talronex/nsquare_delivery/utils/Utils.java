package com.talronex.nsquare_delivery.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The application class; it keeps its own instance so that internetChack() needs no context.
 */
public class Utils extends Application {

    private static Utils instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static boolean internetChack() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
