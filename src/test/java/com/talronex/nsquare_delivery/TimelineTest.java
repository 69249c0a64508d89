/*
 * Walks agent B through the five-step registration in TimelineActivity. Each step is a fragment in
 * fragment_container with a "Step n of 5" indicator. at signs in, which lands at step 1; for a
 * later step, reopen writes assist_stage and builds a new activity that opens at that step, and
 * reopenOffline does the same with no active network so the step skips loading saved details. go
 * clicks a button and waits for the expected fragment, error clicks Next and reads a field error,
 * pick feeds a gallery image through the shadow content resolver, and posted asks the backend
 * whether an uploaded image exists. Each saving step raises assist_stage by one, and step five
 * pays, stores "6" and opens MainActivity.
 */
package com.talronex.nsquare_delivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talronex.nsquare_delivery.activity.MainActivity;
import com.talronex.nsquare_delivery.activity.TimelineActivity;
import com.talronex.nsquare_delivery.fragment.VerifyFiveFragment;
import com.talronex.nsquare_delivery.fragment.VerifyFourFragment;
import com.talronex.nsquare_delivery.fragment.VerifyOneFragment;
import com.talronex.nsquare_delivery.fragment.VerifyThreeFragment;
import com.talronex.nsquare_delivery.fragment.VerifyTwoFragment;
import com.talronex.nsquare_delivery.utils.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TimelineTest extends BackendSupport {

    /**
     * Replaced on every reopen, so the helpers always act on the newest screen.
     */
    private TimelineActivity a;

    private void at(String stage) {
        a = (TimelineActivity) signIn("9123456780", "pass123");
        // The step-one toast comes from its load, so waiting for it means that load has finished
        // before any reopen.
        waitFor(() -> "Fill Basic Details".equals(ShadowToast.getTextOfLatestToast()));
        if (!stage.equals("1")) {
            reopen(stage);
        }
    }

    private void reopen(String stage) {
        // The stage is written before the new activity is built, because the activity picks its
        // step during setup.
        new SessionManager(a).setStringData(SessionManager.assist_stage, stage);
        a = Robolectric.buildActivity(TimelineActivity.class).setup().get();
    }

    // With no network the screen skips its load; the network is back before the form is sent.
    private void reopenOffline(String stage) {
        ConnectivityManager manager = a.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the reopen.
        NetworkInfo network = manager.getActiveNetworkInfo();
        ShadowConnectivityManager shadow = shadowOf(manager);
        shadow.setActiveNetworkInfo(null);
        reopen(stage);
        // Restored right after setup, so only the initial load sees no network; later saves and
        // uploads still go through.
        shadow.setActiveNetworkInfo(network);
    }

    private String stage() {
        return new SessionManager(a).getStringData(SessionManager.assist_stage);
    }

    private void go(int button, Class<? extends Fragment> to, int step) {
        a.findViewById(button).performClick();
        // Fragment switches can follow an asynchronous save, so the test waits for the target type
        // before checking the indicator.
        waitFor(() -> to.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container)));
        assertEquals("Step " + step + " of 5", text(a, R.id.indicator));
    }

    private void set(int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Clicking Next runs the step's checks; String.valueOf gives "null" when no error is set.
     */
    private String error(int id) {
        a.findViewById(R.id.btn_next).performClick();
        return String.valueOf(((TextInputLayout) a.findViewById(id)).getError());
    }

    private boolean posted(String image) throws Exception {
        // The backend answers 200 for img/<mobile>/<name>.png when that upload is stored.
        return ((HttpURLConnection) new URL(backend.url() + "img/9123456780/" + image + ".png").openConnection()).getResponseCode() == 200;
    }

    private void pick(int button, int remove) {
        a.findViewById(button).performClick();
        // The button starts a chooser whose EXTRA_INTENT is the GET_CONTENT request.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Putting the button id in the URI gives each pick its own URI, so two picks in one test
        // do not share a cursor or stream.
        Uri uri = Uri.parse("content://media/external/images/media/" + button);
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // A cursor whose moveToFirst returns true is registered for the URI; its other methods
        // keep the BaseCursor behaviour.
        resolver.setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }
        });
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×4 PNG encoded in memory becomes the stream the resolver returns for the URI.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        resolver.registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the URI as data runs the activity's result handling as if the
        // user had chosen this image.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // A picked image swaps the upload button for its remove button.
        assertTrue(shown(a.findViewById(remove)));
        assertFalse(shown(a.findViewById(button)));
    }

    @Test // step one: no saved details, reopened offline, selfie from the camera, checks, save, reload
    public void stepOneLoadsTakesSelfieChecksSavesAndReloads() throws Exception {
        at("1");
        // Offline, no saved details load, so the form starts empty apart from the phone number.
        reopenOffline("1");
        assertEquals("Step 1 of 5", text(a, R.id.indicator));
        assertEquals("9123456780", text(a, R.id.tx_phone));
        // With no selfie, Next is refused with a toast before any field is checked.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("Please upload Selfie", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.txt_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries a Bitmap under "data", the thumbnail extra that
        // ACTION_IMAGE_CAPTURE returns.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertTrue(shown(a.findViewById(R.id.txt_remove)));
        assertFalse(shown(a.findViewById(R.id.txt_camera)));
        set(R.id.tx_last_name, "Das");
        set(R.id.tx_email, "bala@mail.in");
        // Last name and email are filled but first name is empty, so only the first-name error
        // shows.
        assertEquals("Enter First Name", error(R.id.tl_first_name));
        set(R.id.tx_first_name, "Bala");
        go(R.id.btn_next, VerifyTwoFragment.class, 2);
        assertEquals("2", stage());
        assertTrue(posted("selfie"));
        // Reopening online at stage 1 reloads the saved details from the backend.
        reopen("1");
        waitFor(() -> text(a, R.id.tx_first_name).equals("Bala"));
        assertEquals("Das", text(a, R.id.tx_last_name));
        assertEquals("bala@mail.in", text(a, R.id.tx_email));
    }

    @Test // step two: Next to step three, back through two to step one
    public void stepTwoGoesOnAndBack() {
        at("2");
        assertEquals("Step 2 of 5", text(a, R.id.indicator));
        go(R.id.btn_next, VerifyThreeFragment.class, 3);
        assertEquals("3", stage());
        // Prev moves the fragment back; the stage stays "3" as far as this test checks.
        go(R.id.btn_prev, VerifyTwoFragment.class, 2);
        go(R.id.btn_prev, VerifyOneFragment.class, 1);
    }

    @Test // step three: no saved details, reopened offline, documents, PAN and licence images from the gallery, checks, save
    public void stepThreeTakesImagesChecksAndSaves() throws Exception {
        at("3");
        // The toast shows that the online load ran; the reopen after it is offline.
        toast("Fill Document Details");
        reopenOffline("3");
        set(R.id.tx_pan, "ABCDE1234");
        set(R.id.tx_aadhar, "123412341234");
        set(R.id.tx_driving_license, "KA0120200001");
        set(R.id.tx_vehicle_no, "KA01AB1234");
        set(R.id.tx_vehicle_model, "Splendor");
        // "ABCDE1234" has nine characters, one short of the accepted "ABCDE1234F", and is
        // rejected.
        assertEquals("Invalid PAN Card", error(R.id.tl_pan));
        set(R.id.tx_pan, "ABCDE1234F");
        pick(R.id.pan_upload, R.id.pan_remove);
        pick(R.id.dl_upload, R.id.dl_remove);
        go(R.id.btn_next, VerifyFourFragment.class, 4);
        assertEquals("4", stage());
        assertTrue(posted("pan_image") && posted("dl_image"));
    }

    @Test // step four: IFSC lookup fills bank and branch, unknown code, proof image, checks (a mismatched confirm sends nothing), save
    public void stepFourLooksUpIfscTakesProofChecksAndSaves() throws Exception {
        at("4");
        toast("Fill Bank Details");
        set(R.id.tx_acc_holder_name, "Bala Das");
        set(R.id.tx_acc_no, "001122334455");
        set(R.id.tx_con_acc_no, "001122334455");
        set(R.id.tx_ifsc_code, "SBIN0001234");
        // Typing a code starts the lookup without Next; the bank and branch fields fill in when
        // the reply arrives.
        waitFor(() -> text(a, R.id.tx_bank_name).equals("State Bank of India"));
        assertEquals("Main Branch", text(a, R.id.tx_branch));
        set(R.id.tx_ifsc_code, "SBIN0009999");
        // An unknown code gives a toast and clears both fields.
        toast("IFSC Code Error");
        assertEquals("", text(a, R.id.tx_bank_name) + text(a, R.id.tx_branch));
        set(R.id.tx_ifsc_code, "HDFC000000");
        // "HDFC000000" has ten characters, one fewer than the accepted eleven-character
        // "HDFC0000001".
        assertEquals("Invalid IFSC Code", error(R.id.tl_ifsc_code));
        set(R.id.tx_ifsc_code, "HDFC0000001");
        waitFor(() -> text(a, R.id.tx_branch).equals("City Centre"));
        pick(R.id.pass_upload, R.id.pass_remove);
        set(R.id.tx_con_acc_no, "001122334466");
        assertEquals("Account No Mismatch", error(R.id.tl_con_acc_no));
        // No progress dialog is showing, so the mismatch stopped Next before any save began.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        set(R.id.tx_con_acc_no, "001122334455");
        go(R.id.btn_next, VerifyFiveFragment.class, 5);
        assertEquals("5", stage());
        assertTrue(posted("bank_proof"));
    }

    @Test // step five: Prev to step four; Pay checks; a complete form pays and opens the dashboard
    public void stepFiveGoesBackChecksAndPays() {
        at("5");
        go(R.id.btn_prev, VerifyFourFragment.class, 4);
        // Prev left the screen at step four, so it is rebuilt at stage 5.
        reopen("5");
        a.findViewById(R.id.btn_pay).performClick();
        // With the form empty, Pay reports work hours first.
        assertEquals("Select Work Hours", String.valueOf(((TextInputLayout) a.findViewById(R.id.tl_work_hours)).getError()));
        set(R.id.tx_work_hours, "8 Hours");
        set(R.id.tx_shirt_size, "M");
        ((CompoundButton) a.findViewById(R.id.rd_second)).setChecked(true);
        set(R.id.tx_start_time, "09:00");
        set(R.id.tx_end_time, "17:00");
        a.findViewById(R.id.btn_pay).performClick();
        // With every field filled, the missing declaration is the remaining check, reported by
        // toast.
        assertEquals("Accept the Declaration", ShadowToast.getTextOfLatestToast());
        ((CompoundButton) a.findViewById(R.id.check_declare)).setChecked(true);
        a.findViewById(R.id.btn_pay).performClick();
        // The pay status text changes only after the save reply arrives.
        waitFor(() -> text(a, R.id.tx_pay_status).equals("Details saved"));
        assertEquals("6", stage());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
