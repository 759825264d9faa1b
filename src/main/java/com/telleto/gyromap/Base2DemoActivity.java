/*
 * Loads a map fragment from the layout and asks it for its map asynchronously; the first map
 * delivered is stored and the subclass's startDemo then runs. getMap returns null until that
 * happens.
 */
package com.telleto.gyromap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.telleto.ridefo.R;

/**
 * A screen that shows one map; startDemo runs once the map is ready, and getMap gives it.
 */
public abstract class Base2DemoActivity extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapping);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // A repeated onMapReady is ignored, so startDemo runs at most once per activity instance.
        if (mMap != null) {
            return;
        }
        mMap = map;
        startDemo();
    }

    protected abstract void startDemo();

    protected GoogleMap getMap() {
        return mMap;
    }
}
