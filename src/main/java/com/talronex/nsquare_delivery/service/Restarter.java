package com.talronex.nsquare_delivery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives Globals.RESTART_INTENT, which MyService sends from onDestroy and onTaskRemoved, and
 * starts the service again.
 */
public class Restarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new ProcessMainClass().launchService(context);
    }
}
