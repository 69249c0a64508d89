package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.activity.MainActivity;
import com.talronex.nsquare_delivery.fragment.ReDeliveryFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends BackendSupport {

    private Activity main;

    @Before
    public void openDashboard() {
        main = signIn("9876543210", "secret");
        waitFor(() -> text(main, R.id.txt_orders).equals("5"));
    }

    /**
     * Reads the duty flag straight from the session file. The missing argument is the default, and
     * callers pass the opposite of the value they await, so an unset flag never ends a wait by
     * accident.
     */
    private static boolean onDuty(boolean missing) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE)
                .getBoolean("assist_deli_status", missing);
    }

    private LabeledSwitch duty() {
        return main.findViewById(R.id.switch1);
    }

    /**
     * Opens the dialog with the edit icon, fills the three fields and submits.
     */
    private Dialog changePassword(String old, String fresh, String confirm) {
        main.findViewById(R.id.img_edit).performClick();
        // This is taken right after the click, so it is the dialog that click opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.tx_old_password)).setText(old);
        ((TextView) d.findViewById(R.id.tx_new_password)).setText(fresh);
        ((TextView) d.findViewById(R.id.tx_con_password)).setText(confirm);
        d.findViewById(R.id.btn_submit).performClick();
        return d;
    }

    @Test
    public void showsNameCountsAndDutyFromServer() {
        // Joining the texts with spaces checks the name, the completed count and the cancelled
        // count in one assertion.
        assertEquals("Arun Varma 2 1", text(main, R.id.txt_name) + " " + text(main, R.id.txt_complete) + " " + text(main, R.id.txt_cancel));
        assertTrue(duty().isOn());
        assertTrue(onDuty(false));
    }

    // A tap posts "0", then "1"; the switch, the stored flag and the server follow. With no reply
    // the switch goes back to the stored flag.
    @Test
    public void dutySwitchPostsStatus() {
        duty().performClick();
        // Waits for the stored flag to become false. The default true makes a missing flag keep
        // the wait going.
        waitFor(() -> !onDuty(true));
        assertFalse(duty().isOn());
        // Reloading the dashboard checks that the off state came back from the server, not just
        // from the switch.
        main.findViewById(R.id.btn_dashboard).performClick();
        waitFor(() -> text(main, R.id.txt_orders).equals("5"));
        assertFalse(duty().isOn());
        duty().performClick();
        waitFor(() -> onDuty(false));
        assertTrue(duty().isOn());
        // With the backend stopped, the next tap can get no reply, which drives the rollback path.
        backend.stop();
        duty().performClick();
        // This is checked before any idle, so it sees the immediate flip and not the rollback.
        assertFalse(duty().isOn());
        // The failed call sets the switch back from the stored flag, which is still true.
        waitFor(() -> duty().isOn());
        assertTrue(onDuty(false));
    }

    // Empty old, new, confirm and a mismatch each show their error; the dialog stays, nothing is sent.
    @Test
    public void passwordDialogChecksFields() {
        // Each row holds old, new, confirm and the expected error. fields[i] is the layout that
        // should carry row i's error, and both the blank confirm and the mismatch use
        // tl_con_password.
        String[][] cases = {{"", "", "", "Enter Old Password"}, {"a", "", "", "Enter New Password"},
                {"a", "b", "", "Enter Confirm Password"}, {"a", "b", "c", "Mismatch Password"}};
        int[] fields = {R.id.tl_old_password, R.id.tl_new_password, R.id.tl_con_password, R.id.tl_con_password};
        for (int i = 0; i < cases.length; i++) {
            Dialog d = changePassword(cases[i][0], cases[i][1], cases[i][2]);
            assertTrue(d.isShowing());
            // The dialog is still the latest one, so the rejected submit neither closed it nor
            // opened another.
            assertSame(d, ShadowDialog.getLatestDialog());
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // readable message instead of throwing.
            assertEquals(cases[i][3], String.valueOf(((TextInputLayout) d.findViewById(fields[i])).getError()));
        }
    }

    // A wrong old password shows the server's error; a right one succeeds and the new password signs in.
    @Test
    public void changesPassword() {
        changePassword("wrong", "fresh1", "fresh1");
        // The wrong old password passes the local checks and reaches the server, so the toast
        // shows the server's reply text.
        waitFor(() -> "Old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        // A submit with valid fields closes the dialog at once, before the reply toast arrives.
        assertFalse(changePassword("secret", "fresh1", "fresh1").isShowing());
        waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        // commit() writes synchronously, so signIn then starts from an empty session.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit().clear().commit();
        // Signing in with fresh1 shows that the server stored the new password.
        assertTrue(signIn("9876543210", "fresh1") instanceof MainActivity);
    }

    @Test
    public void viewHistoryOpensCompletedOrders() {
        main.findViewById(R.id.view_history).performClick();
        // One idle is enough here, because opening the fragment waits on no network reply.
        shadowOf(getMainLooper()).idle();
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReDeliveryFragment);
    }
}
