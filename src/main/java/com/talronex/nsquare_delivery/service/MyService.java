/*
 * Runs in the background with two independent Timers. One fires every second and posts getlocation
 * onto the service's handler, which stores the last known network or GPS coordinates. The other
 * ticks every second and, on every 30th tick, POSTs the delivery code and the coordinates to
 * check_live_orders. The reply returns through the GetResult.MyListener callback tagged "12"; a
 * true result with orders opens RingActivity for the first order. InfoActivity.server_temp_code is
 * shared between the poll and the callback so that a poll after a true result is skipped once. On
 * destroy or task removal the service broadcasts Globals.RESTART_INTENT.
 */
package com.talronex.nsquare_delivery.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.RingActivity;
import com.talronex.nsquare_delivery.model.PendingOrder;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.retrofit.APIClient;
import com.talronex.nsquare_delivery.retrofit.GetResult;
import com.talronex.nsquare_delivery.utils.CustomUsage;
import com.talronex.nsquare_delivery.utils.SessionManager;
import com.talronex.nsquare_delivery.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MyService extends Service implements GetResult.MyListener, LocationListener {

    // Binder given to clients
    private final LocalBinder mBinder = new LocalBinder();
    /**
     * Set to the newest instance in onCreate and read through getmCurrentService; being static, it
     * outlives the instance until the next onCreate replaces it.
     */
    private static MyService mCurrentService;
    private static String TAG = "Service";
    /**
     * Static, so other classes can set it. When it is true, the poll timer cancels itself on its
     * next tick, although that tick still runs to the end.
     */
    public static Boolean login_status = false;
    /**
     * counter advances once per tick while a user is present. pollCount is reset to 1 by each
     * start command and is only logged. pollOffset fixes which remainder of counter modulo 30
     * triggers a poll.
     */
    private int counter = 0, pollCount = 0, pollOffset = 0;
    /**
     * Static, so startTimer can cancel a timer left running by an earlier call before scheduling a
     * new one.
     */
    private static Timer timer;
    private static TimerTask timerTask;
    Intent intent;
    public static String str_receiver = "servicetutorial.service.receiver";

    CustomUsage custPrograssbar;
    User user;
    SessionManager sessionManager;

    protected Handler handler;

    /**
     * Stay at 0.0 until a last known location is found; getPendingOrder leaves both out of the
     * request while either one is still 0.0.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    boolean isGPSEnable = false;
    boolean isNetworkEnable = false;

    Location location;
    LocationManager locationManager;

    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Period, in milliseconds, of the location timer scheduled in onCreate.
     */
    long notify_interval = 1000;
    long oldTime = 0;
    public static final String CHANNEL_ID = "ForegroundServiceChannel";
    boolean firstTimeGetData = false;

    protected static final int NOTIFICATION_ID = 1337;

    public MyService() {
    }


    /**
     * Checks the network provider first and GPS second, so when both give a fix, the GPS
     * coordinates overwrite the network ones. A missing permission returns at once; if it is
     * detected in the network branch, GPS is never tried either. Updates are requested every 1000
     * ms with no minimum distance.
     */
    private void getlocation() {
        locationManager = (LocationManager) getApplicationContext().getSystemService(Service.LOCATION_SERVICE);
        isGPSEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        isNetworkEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGPSEnable || isNetworkEnable) {
            if (isNetworkEnable) {
                location = null;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
            if (isGPSEnable) {
                location = null;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
                if (locationManager != null) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
            }
        }
    }
    /**
     * Left empty: coordinates come only from getLastKnownLocation in getlocation, so locations
     * delivered here are not stored.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Static hook so GetResult can reach this service; getPendingOrder also registers it on
        // each GetResult it creates.
        GetResult.myListener = this;
         custPrograssbar = new CustomUsage(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());
        user = sessionManager.getUserDetails();
        // On O and newer the service goes to the foreground right away in onCreate; older versions
        // do it later from onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            restartForeground();
        }

        setmCurrentService(this);
        mTimer = new Timer();
        mTimer.schedule(new TimerTaskToGetLocation(), 5, notify_interval);
        intent = new Intent(str_receiver);

    }
    /**
     * Refreshes the location every notify_interval milliseconds.
     */
    private class TimerTaskToGetLocation extends TimerTask {
        @Override
        public void run() {
            // The Timer runs on its own thread, so the work is posted to mHandler. The location
            // calls then run on the looper of the thread that built the service.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // calling getLocation method
                    getlocation();

                }
            });
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        handler = new Handler();

        handler.post(new Runnable() {

            @Override
            public void run() {
                Log.d(TAG, "restarting Service !!");
                counter = 0;
                pollCount = 1;
                if (intent == null) {

                    Log.d(TAG, "Alex Service !!");

                    // A null intent means the system restarted the service, so the start is routed
                    // through ProcessMainClass again.
                    new ProcessMainClass().launchService(MyService.this.getApplicationContext());
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                    Log.d(TAG, "Sam Service !!");

                    restartForeground();
                }
                // This can follow the startTimer already run inside restartForeground. startTimer
                // cancels any previous timer first, so only one poll timer runs at a time.
                startTimer();
            }
        });
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public MyService getService() {
            // Return this instance of LocalService so clients can call public methods
            return MyService.this;
        }
    }


    /**
     * Runs only from M upward. If building the notification or startForeground throws, the error
     * is logged and the poll timer is not started from here.
     */
    public void restartForeground() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.i(TAG, "restarting foreground");
            try {
                startForeground(
                        NOTIFICATION_ID,
                        new Notification().setNotification(MyService.this,
                                "Recide Assist is Running", "App is running in background",
                                R.drawable.r_white)
                );
                Log.i(TAG, "restarting foreground successful");
                startTimer();
            } catch (Exception e) {
                Log.e(TAG, "Error in notification " + e.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy called");
        // Both timers are stopped and location updates removed before the restart broadcast, so
        // this instance leaves no ticking work behind.
        mTimer.cancel();
        stoptimertask();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        Intent broadcastIntent = new Intent(Globals.RESTART_INTENT);

        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Sends the same restart broadcast as onDestroy when the app's task is swiped away.
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved called");
        Intent broadcastIntent = new Intent(Globals.RESTART_INTENT);
        sendBroadcast(broadcastIntent);
    }

    public void startTimer() {
        Log.i(TAG, "Starting timer");
        stoptimertask();
        timer = new Timer();
        initializeTimerTask();
        Log.i(TAG, "Scheduling...");
        // The first tick comes after 1000 ms and later ticks every 1000 ms, so tick 30 falls about
        // 30 seconds after the start.
        timer.schedule(timerTask, 1000, 1000);
    }

    public void initializeTimerTask() {
        Log.i(TAG, "initialising TimerTask");
        timerTask = new TimerTask() {
            @Override
            public void run() {

                // Re-read on every tick, so a login or logout in the session is seen within one
                // second.
                user = sessionManager.getUserDetails();
                if (user != null) {
                    // stoptimertask only cancels future ticks; the rest of this run still executes
                    // and may still poll.
                    if (login_status || user.getId() == null)
                        stoptimertask();

                    // With pollOffset at 0, this polls on ticks 30, 60, 90 and so on. The
                    // counter != 0 check skips the very first tick.
                    if (counter%30 == pollOffset && counter != 0) {
                        // Counts polls for the log line only; nothing else reads it.
                        pollCount += 1;
                        getPendingOrder();
                    }

                    if (user != null)
                        Log.i("in timer", pollCount + " in " + Build.MANUFACTURER + "( " + latitude + "," + longitude + " ) timer ++++  " + (counter++));
                }
            }
        };
    }


    /**
     * Safe to call when no timer exists. It clears timer but keeps timerTask, which
     * initializeTimerTask replaces.
     */
    public void stoptimertask() {
        Log.i(TAG, "Stopping timer");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public void getPendingOrder() {
        if (!Utils.internetChack()) {
            // This is called from the Timer thread, so the Toast is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // A code of 1 means the previous reply was true, so this poll is skipped and the code
            // is reset. For example, after a true reply at tick 30, tick 60 only resets the code
            // and tick 90 polls again.
            if (InfoActivity.server_temp_code == 0) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // With a fix, the body is {"deli_code": ..., "latitude": ..., "longitude":
                    // ...}; without one it carries deli_code alone.
                    jsonObject.put("deli_code", user.getDeliCode());
                    if (latitude != 0.0 && longitude != 0.0) {
                        jsonObject.put("latitude", latitude);
                        jsonObject.put("longitude", longitude);
                    }
                    JsonParser parser = new JsonParser();
                    Call<JsonObject> call = APIClient.getInterface().getCheckLiveOrders((JsonObject) parser.parse(jsonObject.toString()));
                    GetResult getResult = new GetResult();
                    getResult.setMyListener(this);
                    // The tag "12" is what callback matches to recognise this request's reply.
                    getResult.callForLogin(call, "12");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else InfoActivity.server_temp_code = 0;
        }
    }

    public static MyService getmCurrentService() {
        return mCurrentService;
    }

    public static void setmCurrentService(MyService mCurrentService) {
        MyService.mCurrentService = mCurrentService;
    }

    @Override
    public void callback(JsonObject result, String callNo) {
        // Reset first, so any reply other than a true "12" result leaves the next poll free to
        // run.
        InfoActivity.server_temp_code = 0;
        try {
            if (callNo.equalsIgnoreCase("12")) {
                Gson gson = new Gson();
                PendingOrder pendingOrder = gson.fromJson(result.toString(), PendingOrder.class);
                if (pendingOrder.getResult().equalsIgnoreCase("true")) {
                    // Marks a true reply so the next getPendingOrder skips one request, whether or
                    // not orders came back.
                    InfoActivity.server_temp_code = 1;
                    if (pendingOrder.getOrderData().size() != 0) {
                        Log.i(TAG, "Jane Roe");
                        Intent myIntent = new Intent(getBaseContext(), RingActivity.class);
                        // Only the first order's id, date and shop reach RingActivity; any further
                        // orders in the list are ignored here.
                        myIntent.putExtra("order_id", pendingOrder.getOrderData().get(0).getOrderid());
                        myIntent.putExtra("order_date", pendingOrder.getOrderData().get(0).getOdate());
                        myIntent.putExtra("shop_name", pendingOrder.getOrderData().get(0).getShop());
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                        // context, which is not an Activity.
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(myIntent);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure or missing field in the reply, such as a null result, is printed
            // and dropped, and the next poll proceeds normally.
            e.printStackTrace();
        }

    }
}
