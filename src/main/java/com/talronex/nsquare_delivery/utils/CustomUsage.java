/*
 * Each instance keeps at most one progress dialog, so repeated progress calls never stack dialogs.
 * Toasts fall back to the constructor's context when no activity is given. The storage-permission
 * helper is static and needs no instance.
 */
package com.talronex.nsquare_delivery.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

/**
 * The progress dialog and toasts that the screens share.
 */
public class CustomUsage {

    /**
     * This request code is reported back to the activity's permission result callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Context context;
    private ProgressDialog progressDialog;

    public CustomUsage(Context context) {
        this.context = context;
    }

    public void Showprogress(Activity activity) {
        // Any earlier dialog is dismissed first, so a second call replaces the first dialog
        // instead of leaving it on screen.
        Hideprogress(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so back does not close it. Callers must call
        // Hideprogress on every path, failures included.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void Hideprogress(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when nothing was showing, so the next Showprogress starts from
        // a new dialog.
        progressDialog = null;
    }

    public void SuccessToast(Activity activity, String message) {
        // Success toasts are short and error toasts long. A null activity falls back to the
        // context given to the constructor.
        Toast.makeText(activity != null ? activity : context, message, Toast.LENGTH_SHORT).show();
    }

    public void ErrorToast(Activity activity, String message) {
        Toast.makeText(activity != null ? activity : context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks for storage access when it has not been granted yet.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only write access is checked. When it is missing, read and write access are requested
        // together.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
}
