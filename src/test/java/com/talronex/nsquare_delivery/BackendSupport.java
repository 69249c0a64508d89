package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talronex.nsquare_delivery.activity.InfoActivity;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a fresh backend stand-in (stubs/backend) for every test, the app's settings pointed
 * at it, and waits that let replies from the network thread land on the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendSupport {

    protected Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(0, "stubs/backend/data.json");
        System.setProperty("nsquare.base_url", backend.url() + "main/");
        System.setProperty("nsquare.recide_base_url", backend.url() + "recide/");
        System.setProperty("nsquare.ifsc_url", backend.url() + "ifsc/");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** The intent of the next screen of the app started, waiting for it (system requests are passed over). */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            do {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    /** Signs in on the launcher screen and returns the screen it opens, created and resumed. */
    protected Activity signIn(String mobile, String password) {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        ((TextView) info.findViewById(R.id.tx_mobile)).setText(mobile);
        ((TextView) info.findViewById(R.id.tx_password)).setText(password);
        info.findViewById(R.id.btn_sign_in).performClick();
        Intent next = nextStarted();
        assertNotNull(next.getComponent());
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
