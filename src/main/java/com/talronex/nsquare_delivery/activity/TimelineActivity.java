/*
 * Hosts the five registration steps in one fragment container. onCreate maps the stored stage to a
 * step fragment and a zero-based indicator position; for example, stage "3" opens
 * VerifyThreeFragment at step 2. Any other value, including "1", starts at step one. The static
 * instance and indicator let the step fragments swap themselves in and move the indicator.
 */
package com.talronex.nsquare_delivery.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.fragment.VerifyFiveFragment;
import com.talronex.nsquare_delivery.fragment.VerifyFourFragment;
import com.talronex.nsquare_delivery.fragment.VerifyOneFragment;
import com.talronex.nsquare_delivery.fragment.VerifyThreeFragment;
import com.talronex.nsquare_delivery.fragment.VerifyTwoFragment;
import com.talronex.nsquare_delivery.utils.SessionManager;

import indicator.StepIndicator;

/**
 * Registration steps one to five. Opens the step of the stored assist_stage; the steps move
 * between each other through getInstance().openFragment and the static indicator.
 */
public class TimelineActivity extends AppCompatActivity {

    /**
     * Static so the step fragments can move it directly; reassigned in each onCreate to the new
     * layout's view.
     */
    public static StepIndicator indicator;
    static TimelineActivity timelineActivity;

    public static TimelineActivity getInstance() {
        return timelineActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        timelineActivity = this;
        indicator = findViewById(R.id.indicator);

        String stage = new SessionManager(this).getStringData(SessionManager.assist_stage);
        Fragment fragment;
        int step;
        // A switch on a String throws on null, so the stage must already be stored when this
        // screen opens.
        switch (stage) {
            case "2":
                fragment = new VerifyTwoFragment();
                step = 1;
                break;
            case "3":
                fragment = new VerifyThreeFragment();
                step = 2;
                break;
            case "4":
                fragment = new VerifyFourFragment();
                step = 3;
                break;
            case "5":
                fragment = new VerifyFiveFragment();
                step = 4;
                break;
            default:
                fragment = new VerifyOneFragment();
                step = 0;
                break;
        }
        // The indicator counts from zero, one behind the stage number: stage "5" shows as step 4.
        indicator.setCurrentStep(step);
        openFragment(fragment);
    }

    /**
     * No back-stack entry is added, so Back leaves the activity instead of returning to the
     * previous step.
     */
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
