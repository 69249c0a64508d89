/*
 * Drives InfoActivity, the sign-in screen, and checks where it sends the agent and what it keeps
 * in the "session" preferences. submit builds the screen, fills in mobile and password, and clicks
 * sign in; the tests then read toasts, field errors, started intents or the stored assist_mobile,
 * assist_code and assist_stage. A stored stage skips the form: "6" opens MainActivity and "1" to
 * "5" open TimelineActivity. A successful sign-in stores stage "6" for agent A and "1" for agent
 * B, and logout empties the file and shows the form again.
 */
package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.activity.InfoActivity;
import com.talronex.nsquare_delivery.activity.MainActivity;
import com.talronex.nsquare_delivery.activity.TimelineActivity;
import com.talronex.nsquare_delivery.fragment.DashboardFragment;

import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends BackendSupport {

    private static SharedPreferences session() {
        // The file name and mode must match what the app writes; otherwise every read here returns
        // the default "".
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    private static InfoActivity submit(String mobile, String password) {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ((TextView) info.findViewById(R.id.tx_mobile)).setText(mobile);
        ((TextView) info.findViewById(R.id.tx_password)).setText(password);
        info.findViewById(R.id.btn_sign_in).performClick();
        return info;
    }

    private static String error(Activity a, int id) {
        // String.valueOf turns a missing error into "null", so the equality fails instead of
        // throwing.
        return String.valueOf(((TextInputLayout) a.findViewById(id)).getError());
    }

    // A stored stage goes straight on: "6" to MainActivity, "1" to "5" to TimelineActivity.
    @Test
    public void signedInAgentGoesStraightOn() {
        for (String stage : new String[]{"1", "2", "3", "4", "5", "6"}) {
            // commit writes synchronously, so the stage is stored before the next InfoActivity
            // reads it during setup.
            session().edit().putString("assist_stage", stage).commit();
            // With a stage stored, the screen finishes during setup and starts the next screen
            // instead of staying on the form.
            assertTrue(Robolectric.buildActivity(InfoActivity.class).setup().get().isFinishing());
            Class<?> next = stage.equals("6") ? MainActivity.class : TimelineActivity.class;
            assertEquals(next.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void signInKeepsAgentAndOpensDashboard() {
        Activity main = signIn("9876543210", "secret");
        // After sign-in, the fragment container holds the dashboard.
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DashboardFragment);
        assertEquals("Arun Varma", text(main, R.id.txt_name));
        // The three values are joined with spaces so one assertion covers mobile, code and stage.
        assertEquals("9876543210 D100 6", session().getString("assist_mobile", "") + " "
                + session().getString("assist_code", "") + " " + session().getString("assist_stage", ""));
    }

    @Test
    public void signInAtARegistrationStageOpensTimeline() {
        assertTrue(signIn("9123456780", "pass123") instanceof TimelineActivity);
        assertEquals("1", session().getString("assist_stage", ""));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        InfoActivity info = submit("9876543210", "wrong");
        // The reply arrives asynchronously, so the test waits for any toast before comparing its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile or password", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // A null here means sign-in started no other screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // An empty mobile, then an empty password, shows its error; no request is sent.
    @Test
    public void emptyFieldShowsErrorAndSendsNothing() throws Exception {
        // A real listening socket with a 500 ms accept timeout. If either submit sent a request,
        // accept would take the connection instead of timing out.
        ServerSocket server = new ServerSocket(0);
        server.setSoTimeout(500);
        System.setProperty("nsquare.base_url", "http://127.0.0.1:" + server.getLocalPort() + "/");
        assertEquals("Enter Mobile No", error(submit("", "secret"), R.id.tl_mobile));
        assertEquals("Enter Password", error(submit("9876543210", ""), R.id.tl_password));
        // Timing out proves that neither empty-field submit opened a connection.
        assertThrows(SocketTimeoutException.class, server::accept);
        server.close();
    }

    // Logout asks, clears the session and opens InfoActivity, which shows the sign-in form.
    @Test
    public void logoutClearsSessionAndShowsSignIn() {
        Activity main = signIn("9876543210", "secret");
        // Waits for the dashboard's order count so its load has finished before logout starts.
        waitFor(() -> text(main, R.id.txt_orders).equals("5"));
        main.findViewById(R.id.img_logout).performClick();
        Button logout = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logout", logout.getText().toString());
        logout.performClick();
        Intent next = nextStarted();
        // Every key is removed, not only the stage.
        assertTrue(session().getAll().isEmpty());
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        // Built from the logout intent with an empty session, InfoActivity shows the form instead
        // of moving on.
        assertTrue(shown(Robolectric.buildActivity(InfoActivity.class, next).setup().get().findViewById(R.id.btn_sign_in)));
    }
}
