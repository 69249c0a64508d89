package com.talronex.nsquare_delivery.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts MyService: as a foreground service on API 26+, as a plain service below.
 */
public class ProcessMainClass {

    public void launchService(Context context) {
        Intent intent = new Intent(context, MyService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
