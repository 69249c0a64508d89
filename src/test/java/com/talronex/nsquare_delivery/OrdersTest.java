/*
 * Signs an agent in and drives the completed and picked order lists on the main screen. list
 * clicks a tab button and waits until that tab's RecyclerView has at least one row; assertRow then
 * compares the row's texts with the ROW ids in order. refreshAndOpen checks that refresh installs
 * a new adapter, and that clicking a row starts the details screen with origin "2" and the row's
 * order id. The last test covers an agent with no orders and a load that fails because the orders
 * URL is unreachable; both cases show the no-data view.
 */
package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talronex.nsquare_delivery.activity.MainActivity;
import com.talronex.nsquare_delivery.activity.OrderDeliverDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends BackendSupport {

    /**
     * Every assertRow call must pass at least seven texts, one for each id here, because the loop
     * runs over ROW.length.
     */
    private static final int[] ROW = {R.id.txt_oderid, R.id.txt_status, R.id.txt_dateandstatus, R.id.txt_type,
            R.id.txt_pricetotla, R.id.txt_earning, R.id.txt_distance};

    private static RecyclerView list(Activity main, int button, int id) {
        main.findViewById(button).performClick();
        // The null check covers the moment before the tab's layout is attached, when findViewById
        // still returns null.
        waitFor(() -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getChildCount() > 0);
        return main.findViewById(id);
    }

    private static void assertRow(View row, String... texts) {
        for (int i = 0; i < ROW.length; i++) assertEquals(texts[i], ((TextView) row.findViewById(ROW[i])).getText().toString());
    }

    // Refresh loads the list again; a row opens its order's details from the orders backend.
    private static void refreshAndOpen(Activity main, RecyclerView list, int row, String id) {
        // The old adapter is kept so the wait can tell that a reload happened: it ends only when a
        // different adapter instance is set and has rows again.
        Object old = list.getAdapter();
        main.findViewById(R.id.refresh).performClick();
        waitFor(() -> list.getAdapter() != old && list.getChildCount() > 0);
        list.getChildAt(row).performClick();
        Intent next = nextStarted();
        assertEquals(OrderDeliverDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Both tabs open details with origin "2", so even picked order 5003 is opened through the
        // orders backend from here.
        assertEquals("2", next.getStringExtra("origin"));
        assertEquals(id, next.getStringExtra("order_id"));
    }

    @Test
    public void completedOrdersShowCountRowsAndOpenDetails() {
        Activity main = signIn("9876543210", "secret");
        RecyclerView list = list(main, R.id.btn_completed, R.id.recycle_delivery);
        assertEquals("You Completed 2 Orders", text(main, R.id.txt_itmecount));
        assertRow(list.getChildAt(0), "#5001", "Green Basket Store Order is Completed", "10-12-2026 , 10:00 am", "COD",
                "₹ 420", "Earnings : ₹ 40", "Distance : 4.5 km");
        assertRow(list.getChildAt(1), "#5002", "Daily Fresh Mart Order is Completed", "15-12-2026 , 5:30 pm", "UPI",
                "₹ 784.5", "Earnings : ₹ 55.5", "Distance : 6.2 km");
        refreshAndOpen(main, list, 1, "5002");
    }

    @Test
    public void pickedOrdersShowCountRowsAndOpenDetails() {
        Activity main = signIn("9876543210", "secret");
        RecyclerView list = list(main, R.id.btn_picked, R.id.recycle_pending);
        assertEquals("You Picked 1 Orders", text(main, R.id.txt_itmecount));
        assertEquals(1, list.getAdapter().getItemCount());
        // Picked rows show the date and time as received ("2026-12-16 , 12:00:00"), while
        // completed rows show them converted ("10-12-2026 , 10:00 am").
        assertRow(list.getChildAt(0), "#5003", "Green Basket Store Order is Picked", "2026-12-16 , 12:00:00", "COD",
                "₹ 220", "Earnings : ₹ 30", "Distance : 3.1 km");
        refreshAndOpen(main, list, 0, "5003");
    }

    // Agent B has no orders: both lists show their no-data view; a failed load does too and closes the progress.
    @Test
    public void emptyOrFailedListsShowNoData() {
        signIn("9123456780", "pass123");
        // Agent B's sign-in lands on TimelineActivity, as SignInTest checks, so MainActivity is
        // built directly on the stored session.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each triple is {tab button, that tab's no-data view, that tab's list}. The third repeats
        // the completed tab with 0 as its list id to mark the failed-load case.
        for (int[] ids : new int[][]{{R.id.btn_completed, R.id.txt_nodata, R.id.recycle_delivery},
                {R.id.btn_picked, R.id.txtNodata, R.id.recycle_pending}, {R.id.btn_completed, R.id.txt_nodata, 0}}) {
            // Port 1 refuses the connection, so this pass tests a load that fails.
            if (ids[2] == 0) System.setProperty("nsquare.recide_base_url", "http://127.0.0.1:1/");
            main.findViewById(ids[0]).performClick();
            waitFor(() -> main.findViewById(ids[1]) != null && shown(main.findViewById(ids[1])));
            // The order count text stays hidden whenever there is no data.
            assertFalse(shown(main.findViewById(R.id.txt_itmecount)));
            if (ids[2] != 0) assertFalse(shown(main.findViewById(ids[2])));
        }
        // The progress dialog must be dismissed after the failed load as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
