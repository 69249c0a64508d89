/*
 * Opens the reports screen for agent A and checks its date range and totals. reports signs in,
 * clicks the reports button and waits until the orders count text is non-empty, which marks
 * today's report as loaded. The filter test sets both dates by hand, clicks filter and waits for
 * the count to become "1", then reads nine totals as one bar-joined string. The picker test checks
 * the bounds of each date field's dialog and that a chosen date fills only the field that opened
 * it.
 */
package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportsTest extends BackendSupport {

    /**
     * Formatted once when the class loads, as dd-MM-yyyy, which is how the screen shows its
     * default dates.
     */
    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());

    // Signs agent A in and opens the reports screen once its first (today) report has landed.
    private Activity reports() {
        Activity main = signIn("9876543210", "secret");
        main.findViewById(R.id.btn_reports).performClick();
        waitFor(() -> main.findViewById(R.id.txt_orders) != null && !text(main, R.id.txt_orders).isEmpty());
        return main;
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        // Each text is followed by "|", so two ids give "x|y|" with a trailing bar.
        for (int id : ids) s.append(text(a, id)).append('|');
        return s.toString();
    }

    @Test
    public void filterShowsTotalsOfTheRange() {
        Activity main = reports();
        assertEquals(TODAY + "|" + TODAY + "|", texts(main, R.id.txt_from_date, R.id.txt_to_date));
        ((TextView) main.findViewById(R.id.txt_from_date)).setText("11-12-2026");
        ((TextView) main.findViewById(R.id.txt_to_date)).setText("16-12-2026");
        main.findViewById(R.id.filter).performClick();
        waitFor(() -> text(main, R.id.txt_orders).equals("1"));
        // The range 11-12-2026 to 16-12-2026 matches completed order 5002 from OrdersTest (UPI, ₹
        // 784.5, earnings ₹ 55.5, 6.2 km). Total earning is 55.5 + petrol 20 + incentives 0 =
        // 75.5, and the UPI total shows as "₹ 785".
        assertEquals("6.2 km|₹ 55.5|₹ 20|₹ 0|₹ 75.5|0|₹ 0|1|₹ 785|", texts(main, R.id.txt_distance, R.id.txt_earning,
                R.id.txt_petrol, R.id.txt_incentives, R.id.txt_total_earning, R.id.txt_pod, R.id.txt_total_pod, R.id.txt_upi, R.id.txt_total_upi));
    }

    // Each date field opens a picker bounded to 8 days back .. now; the picked date fills only that field.
    @Test
    public void datePickerFillsItsOwnField() {
        Activity main = reports();
        main.findViewById(R.id.txt_to_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar min = Calendar.getInstance();
        min.add(Calendar.DAY_OF_MONTH, -8);
        // The 60000 ms (one minute) tolerance allows for time passing between setting up the
        // dialog and this check.
        assertTrue(Math.abs(dialog.getDatePicker().getMinDate() - min.getTimeInMillis()) < 60000);
        assertTrue(Math.abs(dialog.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        // Moves the date from 8 days back to 3 days back, which is inside the picker's bounds.
        min.add(Calendar.DAY_OF_MONTH, 5);
        dialog.updateDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), min.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the date-set callback has updated the field before it
        // is read.
        shadowOf(getMainLooper()).idle();
        String picked = new SimpleDateFormat("dd-MM-yyyy").format(min.getTime());
        assertEquals(TODAY + "|" + picked + "|", texts(main, R.id.txt_from_date, R.id.txt_to_date));
        main.findViewById(R.id.txt_from_date).performClick();
        dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calls the listener directly with month 6, which is zero-based, so the field reads
        // "05-07-2026". This path skips the picker's min and max, so a date outside them is still
        // accepted.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(dialog.getDatePicker(), 2026, 6, 5);
        assertEquals("05-07-2026|" + picked + "|", texts(main, R.id.txt_from_date, R.id.txt_to_date));
    }
}
