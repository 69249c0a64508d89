/*
 * Shows an alert for one order and keeps a ringtone playing until the agent acts. onCreate fills
 * three labels from the intent extras and starts the default ringtone. Both buttons stop the tone
 * before finishing, and onDestroy stops it again in case the screen closes another way. The open
 * button passes the order id on to OrderDeliverDetailsActivity.
 */
package com.talronex.nsquare_delivery.activity;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talronex.nsquare_delivery.R;

/**
 * New-order alert opened by MyService. Rings the default ringtone until the agent opens the order
 * or closes the alert.
 */
public class RingActivity extends AppCompatActivity {

    Ringtone ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring);

        // Declared final so the open button's listener can capture it.
        final String orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.txt_order_id)).setText("New Order #" + orderId);
        ((TextView) findViewById(R.id.txt_order_date)).setText("Date : " + getIntent().getStringExtra("order_date"));
        ((TextView) findViewById(R.id.txt_shop_name)).setText("Shop : " + getIntent().getStringExtra("shop_name"));

        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // getRingtone can return null when no ringtone can be created, so every use of the field
        // is guarded.
        if (ringtone != null) {
            // setLooping exists only from API 28; on older devices the tone plays once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }

        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tone is stopped before the next screen starts, so it does not keep ringing
                // behind it.
                stopRing();
                // Origin "1": orders of the live poll load through getInterface.
                startActivity(new Intent(RingActivity.this, OrderDeliverDetailsActivity.class).putExtra("origin", "1").putExtra("order_id", orderId));
                finish();
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRing();
                finish();
            }
        });
    }

    private void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopRing();
    }
}
