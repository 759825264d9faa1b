/*
 * Shows the shared current speed and horsepower text and re-reads them every half second while the
 * screen is in the foreground. onResume starts the loop by running it once, each run re-posts
 * itself 500 ms later, and onPause removes the pending run so the loop stops while the screen is
 * hidden.
 */
package com.telleto.fullspeed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telleto.motorextra.CommonJKW;
import com.telleto.ridefo.R;

/**
 * A full-screen readout of the live speed and horsepower, refreshed while it is shown.
 */
public class FullyActivity extends AppCompatActivity {
    TextView tvSpeed;
    TextView tvHorsepower;
    /**
     * Created with the activity on the main thread, so the refresh runs on the UI thread.
     */
    final Handler handler = new Handler();

    final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            tvSpeed.setText(CommonJKW.curMPH);
            tvHorsepower.setText(CommonJKW.currentHorsePower);
            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fully);
        tvSpeed = (TextView) findViewById(R.id.tv_full_speed);
        tvHorsepower = (TextView) findViewById(R.id.tv_full_hp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(refresh);
    }
}
