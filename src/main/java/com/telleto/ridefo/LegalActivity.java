/*
 * An activity that only inflates the activity_legal layout, with no logic of its own.
 */
package com.telleto.ridefo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's short legal notice.
 */
public class LegalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
    }
}
