/*
 * Wires the two buttons of the second verification step. Each click swaps the fragment shown by
 * the TimelineActivity singleton and moves its static step indicator to match. The Next path
 * writes the stage to SessionManager before it switches, so the saved stage already points at step
 * three when that fragment opens.
 */
package com.talronex.nsquare_delivery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.activity.TimelineActivity;
import com.talronex.nsquare_delivery.utils.SessionManager;

/**
 * Step two of the timeline: Prev goes back to step one, Next stores stage "3" and opens step three.
 */
public class VerifyTwoFragment extends Fragment {

    SessionManager sessionManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_two, container, false);
        // Built per view from the fragment's context. Only the Next listener uses it, to save the
        // stage.
        sessionManager = new SessionManager(getContext());

        view.findViewById(R.id.btn_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimelineActivity.getInstance().openFragment(new VerifyOneFragment());
                // The indicator takes a zero-based index, so 0 here marks step one.
                TimelineActivity.indicator.setCurrentStep(0);
            }
        });

        view.findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is written before the switch, so the stored stage is "3" even if the new
                // fragment reads it at once.
                sessionManager.setStringData(SessionManager.assist_stage, "3");
                TimelineActivity.getInstance().openFragment(new VerifyThreeFragment());
                // Index 2 marks the third step.
                TimelineActivity.indicator.setCurrentStep(2);
            }
        });
        return view;
    }
}
