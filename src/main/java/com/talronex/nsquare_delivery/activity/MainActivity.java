/*
 * Hosts the agent's home screens in one fragment container. Each of the four bar buttons builds a
 * fresh fragment and swaps it in through openFragment; the dashboard is added only on a first
 * creation, since after recreation the fragment manager restores the one that was showing.
 * onCreate also publishes the instance through the static getInstance, asks for location
 * permission and starts the background service through ProcessMainClass.
 */
package com.talronex.nsquare_delivery.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talronex.nsquare_delivery.R;
import com.talronex.nsquare_delivery.fragment.DashboardFragment;
import com.talronex.nsquare_delivery.fragment.RePickedFragment;
import com.talronex.nsquare_delivery.fragment.ReDeliveryFragment;
import com.talronex.nsquare_delivery.fragment.ReportsFragment;
import com.talronex.nsquare_delivery.service.ProcessMainClass;

/**
 * Home of a registered agent: a fragment container with a four-button bar (dashboard, picked,
 * completed, reports). Starts the live-order service.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so getInstance returns the most recently created MainActivity.
     */
    static MainActivity mainActivity;

    public static MainActivity getInstance() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        findViewById(R.id.btn_dashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new DashboardFragment());
            }
        });
        findViewById(R.id.btn_picked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new RePickedFragment());
            }
        });
        findViewById(R.id.btn_completed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new ReDeliveryFragment());
            }
        });
        findViewById(R.id.btn_reports).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new ReportsFragment());
            }
        });

        if (savedInstanceState == null) {
            openFragment(new DashboardFragment());
        }
        // MyService reads the location only once this is granted.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        // The service is launched on every onCreate, right after the permission request, without
        // waiting for the user's answer.
        new ProcessMainClass().launchService(this);
    }

    /**
     * replace removes whatever fragment is in the container, so tapping the same button again
     * rebuilds that screen from scratch; no back-stack entry is added, so Back leaves the
     * activity.
     */
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
