/*
 * Tests MyService, which polls for pending orders, opens RingActivity for a new order and tracks
 * the device location. mocked queues replies on a MockWebServer, points the main URL at it, stores
 * a user with deli_code D100 and starts the service; each getPendingOrder call then sends one
 * request, whose body the tests read back. The tests cover the poll body with and without a fix,
 * ringing the first order and skipping the next poll, the offline toast, the foreground
 * notification's channel, RingActivity's buttons, and restarting after task removal or destroy.
 * clearSkip and stopTimers reset static and timer state between tests.
 */
package com.talronex.nsquare_delivery.service;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.talronex.nsquare_delivery.BackendSupport;
import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.OrderDeliverDetailsActivity;
import com.talronex.nsquare_delivery.activity.RingActivity;
import com.talronex.nsquare_delivery.model.User;
import com.talronex.nsquare_delivery.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Timer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class LiveOrderTest extends BackendSupport {

    /**
     * A reply that rings nothing.
     */
    private static final String FALSE = "{\"Result\":\"false\"}";
    /**
     * A fresh server for each test instance, shut down in stopTimers.
     */
    private final MockWebServer web = new MockWebServer();
    private MyService service;

    @Before
    public void clearSkip() {
        // The field is static, so its value persists between tests in one JVM; it is reset before
        // each test.
        InfoActivity.server_temp_code = 0;
    }

    @After
    public void stopTimers() throws Exception {
        web.shutdown();
        if (service == null) return;
        // Both the service's timer task and its private mTimer are stopped, so neither keeps
        // running into the next test.
        service.stoptimertask();
        Field f = MyService.class.getDeclaredField("mTimer");
        f.setAccessible(true);
        ((Timer) f.get(service)).cancel();
    }

    private MyService start(Intent intent) {
        // create runs onCreate, then startCommand(0, 1) runs onStartCommand with flags 0 and start
        // id 1.
        return service = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
    }

    private MyService mocked(String... replies) {
        for (String r : replies) web.enqueue(new MockResponse().setBody(r));
        System.setProperty("nsquare.base_url", web.url("/").toString());
        // Gson's fromJson(String) parses leniently, so the unquoted names and single quotes are
        // accepted.
        new SessionManager(getApplication()).setUserDetails(new Gson().fromJson("{id:'1',deli_code:'D100'}", User.class));
        return start(null);
    }

    private static String cls(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test // sign-in starts the service; its poll of the stand-in rings agent A's new order, which opens its details
    public void signInStartsServiceAndNewOrderRings() {
        signIn("9876543210", "secret");
        Intent started = shadowOf(getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), cls(started));
        // Starts the service from the intent that sign-in sent and runs one poll by hand instead
        // of waiting for the timer.
        start(started).getPendingOrder();
        RingActivity ring = Robolectric.buildActivity(RingActivity.class, nextStarted()).setup().get();
        assertEquals("New Order #5005", text(ring, R.id.txt_order_id));
        assertEquals("Date : 2026-12-17", text(ring, R.id.txt_order_date));
        assertEquals("Shop : Green Basket Store", text(ring, R.id.txt_shop_name));
        // Open starts the details screen for the rung order with origin "1" and finishes the
        // alert.
        ring.findViewById(R.id.btn_open).performClick();
        Intent open = shadowOf(ring).getNextStartedActivity();
        assertEquals(OrderDeliverDetailsActivity.class.getName(), cls(open));
        assertEquals("1", open.getStringExtra("origin"));
        assertEquals("5005", open.getStringExtra("order_id"));
        assertTrue(ring.isFinishing());
    }

    @Test // foreground on the channel; the 1 s timer reads the location, which the poll then sends; destroy stops both
    public void foregroundLocationEverySecondAndPolledPosition() throws Exception {
        // The permission is granted before the service starts, so its location requests are
        // allowed.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        shadowOf(getApplication().getSystemService(LocationManager.class)).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(GPS_PROVIDER, fix);
        MyService s = mocked(FALSE);
        assertEquals(MyService.CHANNEL_ID, shadowOf(s).getLastForegroundNotification().getChannelId());
        assertNotNull(getApplication().getSystemService(NotificationManager.class).getNotificationChannel(MyService.CHANNEL_ID));
        // The 1 s timer copies the last known fix into latitude; waiting for it makes sure the
        // poll body includes coordinates.
        waitFor(() -> s.latitude == 12.5);
        s.getPendingOrder();
        assertEquals("{\"deli_code\":\"D100\",\"latitude\":12.5,\"longitude\":77.25}", web.takeRequest(5, SECONDS).getBody().readUtf8());
        s.onDestroy();
        // Sleeping past one timer period and idling the looper lets any tick already queued run
        // after destroy. An empty listener list then shows that location updates were removed.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(getApplication().getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    @Test // without a fix only deli_code goes; a "true" reply rings the first order, and the next poll is skipped once
    public void pollRingsFirstOrderThenSkipsOnePoll() throws Exception {
        // Two orders are returned but only the first rings; the second reply, FALSE, is for the
        // poll after the skip.
        MyService s = mocked("{\"Result\":\"true\",\"OrderData\":[{\"order_id\":\"77\",\"odate\":\"2026-01-02\",\"shop_name\":\"Shop\"},{\"order_id\":\"78\"}]}", FALSE);
        s.getPendingOrder();
        assertEquals("{\"deli_code\":\"D100\"}", web.takeRequest(5, SECONDS).getBody().readUtf8());
        Intent ring = nextStarted();
        assertEquals(RingActivity.class.getName(), cls(ring));
        assertEquals("77", ring.getStringExtra("order_id"));
        assertEquals("2026-01-02", ring.getStringExtra("order_date"));
        assertEquals("Shop", ring.getStringExtra("shop_name"));
        // The service starts the activity from a non-activity context, which needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertNotEquals(0, ring.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        s.getPendingOrder();
        // No request within 1 s: the poll right after a ring is skipped.
        assertNull(web.takeRequest(1, SECONDS));
        s.getPendingOrder();
        // The next poll sends again and consumes the queued FALSE reply.
        assertNotNull(web.takeRequest(5, SECONDS));
    }

    @Test // offline: toast, no request
    public void offlinePollToastsAndSendsNothing() throws Exception {
        shadowOf(getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The connectivity manager reports no active network before the service starts and polls.
        mocked(FALSE).getPendingOrder();
        shadowOf(getMainLooper()).idle();
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(web.takeRequest(1, SECONDS));
    }

    @Test // Close only finishes the alert
    public void ringCloseFinishes() {
        // Built without extras, since only the Close button is tested.
        RingActivity ring = Robolectric.buildActivity(RingActivity.class).setup().get();
        ring.findViewById(R.id.btn_close).performClick();
        assertTrue(ring.isFinishing());
        assertNull(shadowOf(ring).getNextStartedActivity());
    }

    @Test // task removal and destroy broadcast RESTART_INTENT; the manifest's receiver starts the service again
    public void taskRemovedAndDestroyRestartService() {
        // No replies are queued, because this test never polls.
        MyService s = mocked();
        s.onTaskRemoved(null);
        // Idling delivers the RESTART_INTENT broadcast, and its receiver starts the service.
        shadowOf(getMainLooper()).idle();
        assertEquals(MyService.class.getName(), cls(shadowOf(getApplication()).getNextStartedService()));
        s.onDestroy();
        shadowOf(getMainLooper()).idle();
        assertEquals(MyService.class.getName(), cls(shadowOf(getApplication()).getNextStartedService()));
    }
}
