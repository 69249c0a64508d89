/*
 * Opens the order details screen with an origin and an order id, and checks the texts it fills in
 * from the backend. open builds the activity from an intent, then waits for
 * InfoActivity.server_temp_code to be back at 0 before the test reads the screen; assertFields
 * compares the given texts with the FIELDS ids in order. Origin "2" reads through the orders
 * backend and origin "1" through the main one, which the second test shows by making the orders
 * URL unreachable. Other tests check the 24-hour to 12-hour time conversion with a one-order data
 * file, and check that an unknown id leaves the layout hidden while the up arrow still closes the
 * screen.
 */
package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.OrderDeliverDetailsActivity;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsTest extends BackendSupport {

    /**
     * Order matters: assertFields pairs the i-th expected text with the i-th id here. A call may
     * pass fewer texts, but more than twelve would run off the array.
     */
    private static final int[] FIELDS = {R.id.txt_orderid, R.id.txt_total, R.id.txt_shop, R.id.txt_date, R.id.txt_time,
            R.id.txt_qty, R.id.txt_name, R.id.txt_address, R.id.txt_d_time, R.id.txt_paymode, R.id.txt_earning, R.id.txt_distance};

    private static Activity open(String origin, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDeliverDetailsActivity.class)
                .putExtra("origin", origin).putExtra("order_id", id);
        Activity a = Robolectric.buildActivity(OrderDeliverDetailsActivity.class, intent).setup().get();
        waitFor(() -> InfoActivity.server_temp_code == 0);
        return a;
    }

    private static void assertFields(Activity a, String... texts) {
        assertTrue(shown(a.findViewById(R.id.full_lay)));
        // Only as many fields are checked as texts are given, after the full layout is confirmed
        // visible.
        for (int i = 0; i < texts.length; i++) assertEquals(texts[i], text(a, FIELDS[i]));
    }

    /**
     * Looks up the id inside one list row, because every item row reuses the same ids and a search
     * from the activity would find only the first row.
     */
    private static String item(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void completedOrderShowsFieldsAndItemPrices() {
        Activity a = open("2", "5001");
        assertFields(a, "#5001", "₹ 420", "Green Basket Store", "10-12-2026", "10:00 am", "2", "Meena Iyer",
                "12 Lake Road, Sector 4", "10:40 am", "COD", "Earnings : ₹ 40", "Distance : 4.5 km");
        View rice = ((ViewGroup) a.findViewById(R.id.lvl_items)).getChildAt(0);
        View dal = ((ViewGroup) a.findViewById(R.id.lvl_items)).getChildAt(1);
        // The rice row joins title, count, weight, price and original price; the discounted price
        // reads "₹ 270.0" while the original reads "₹ 300".
        assertEquals("Basmati Rice 1  5 kg ₹ 270.0 ₹ 300", String.join(" ", item(rice, R.id.txt_title), item(rice, R.id.txt_items),
                item(rice, R.id.txt_wight), item(rice, R.id.txt_price), item(rice, R.id.txt_pricedis)));
        // The AND with STRIKE_THRU_TEXT_FLAG is non-zero only if the original price is drawn
        // struck through.
        assertTrue((((TextView) rice.findViewById(R.id.txt_pricedis)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("Toor Dal ₹ 150", item(dal, R.id.txt_title) + " " + item(dal, R.id.txt_price));
        // An item with no discount hides its original-price view.
        assertFalse(shown(dal.findViewById(R.id.txt_pricedis)));
    }

    // Origin "1" (live orders) loads through the main backend, even with the orders backend down.
    @Test
    public void liveOrderLoadsThroughMainBackend() {
        // Port 1 on localhost has nothing listening, so any request through the orders backend
        // would fail. The fields still filling proves that origin "1" does not use it.
        System.setProperty("nsquare.recide_base_url", "http://127.0.0.1:1/");
        assertFields(open("1", "5003"), "#5003", "₹ 220", "Green Basket Store", "16-12-2026", "12:00 pm", "1", "Anita Das",
                "3 Temple Street", "12:30 pm", "COD", "Earnings : ₹ 30", "Distance : 3.1 km");
    }

    @Test
    public void midnightAndAfternoonTimesConvert() throws Exception {
        Path data = Files.createTempFile("orders", ".json");
        Files.writeString(data, "{\"agents\":[{\"orders\":[{\"order_id\":\"7\",\"odate\":\"2027-01-05\","
                + "\"timesloat\":\"00:05:00\",\"dtime\":\"15:45:00\",\"productinfo\":[]}]}]}");
        // The backend is restarted on a free port with the temporary file as its data, so the
        // orders URL has to be pointed at the new port.
        backend.stop();
        backend = Backend.start(0, data.toString());
        System.setProperty("nsquare.recide_base_url", backend.url() + "recide/");
        Activity a = open("2", "7");
        // Worked example: odate "2027-01-05" shows as "05-01-2027", timesloat "00:05:00" as "12:05
        // am" (hour 0 becomes 12), and dtime "15:45:00" as "3:45 pm".
        assertEquals("05-01-2027 12:05 am 3:45 pm", text(a, R.id.txt_date) + " " + text(a, R.id.txt_time) + " " + text(a, R.id.txt_d_time));
    }

    @Test
    public void unknownOrderStaysHiddenAndUpArrowCloses() {
        Activity a = open("2", "9999");
        assertFalse(shown(a.findViewById(R.id.full_lay)));
        // The AND is non-zero only if the action bar has the up arrow enabled.
        assertTrue((((AppCompatActivity) a).getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the menu item id that the up arrow delivers.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }
}
