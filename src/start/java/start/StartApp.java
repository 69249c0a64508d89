/*
 * Runs as a single JUnit test so that Robolectric can supply the Android runtime. The three system
 * properties are set before any screen is built, because APIClient reads them each time it creates
 * a client. The backend is stopped in finally even if the launch throws. The print method walks
 * the view tree depth-first and writes out each visible text view that has text or an EditText
 * hint.
 */
package start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The app's start here: starts the backend stand-in with its data file, points the app's settings
 * at it, launches the manifest's launcher activity under Robolectric (the app's host here) and
 * prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The data path comes from the data system property and defaults to the stubs file.
        Backend backend = Backend.start(0, System.getProperty("data", "stubs/backend/data.json"));
        System.setProperty("nsquare.base_url", backend.url() + "main/");
        System.setProperty("nsquare.recide_base_url", backend.url() + "recide/");
        System.setProperty("nsquare.ifsc_url", backend.url() + "ifsc/");
        try {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher activity is looked up from the manifest instead of being named, so
            // changing it needs no edit here.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<?> launcher = Class.forName(launch.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, as a real launch would.
            ActivityController<?> controller = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup();
            // Idling runs the work already posted to the main looper, such as reply callbacks,
            // before the screen is printed.
            shadowOf(getMainLooper()).idle();
            System.out.println("== " + launcher.getSimpleName() + " shows:");
            print(controller.get().getWindow().getDecorView());
        } finally {
            backend.stop();
        }
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Hints appear only for EditText and are put in parentheses. For example, an empty
            // field hinted Mobile prints its class name, a colon, a blank, then " (Mobile)".
            String hint = view instanceof EditText && text.getHint() != null ? " (" + text.getHint() + ")" : "";
            if (text.getText().length() > 0 || !hint.isEmpty())
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so the printout follows the layout's order.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
