/*
 * Shows live phone sensor and GPS readings on one screen. onCreate binds and styles the text
 * views, picks a fine-accuracy location provider, seeds the views from the last known fix (or
 * opens the system location settings when there is none), and registers for location,
 * accelerometer and magnetic-field updates. MyLocationListener writes latitude, longitude, speed
 * in mph and distance to a fixed point into the views and into curSpeed, curLat and curLon.
 * onSensorChanged turns each accelerometer event into per-axis changes from the previous reading
 * and shows them. onDestroy unregisters the sensor listener and stops location updates.
 */
package com.telleto.ridefo;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telleto.motorextra.MotoDBHandler;

/**
 * The activity is its own SensorEventListener, so onSensorChanged receives events from both
 * sensors registered in onCreate and has to tell them apart by type.
 */
public class DataPhoneActivity extends ActionBarActivity implements SensorEventListener {
    /**
     * Previous accelerometer reading per axis; these start at 0, so the first event's delta equals
     * its raw reading.
     */
    private float lastX;
    private float lastY;
    private float lastZ;

    PowerManager.WakeLock wakeLock;
    private Sensor accelerometer2;
    private SensorManager sensorManager2;
    int pxT;
    int pxB;
    int pxLabelL;
    int pxL;
    int pxR;
    TextView dt;
    TextView tvLat;
    TextView tvLon;
    PowerManager powerManager;
    String date2;
    MotoDBHandler db;
    private Criteria criteria;
    private String provider;
    float numf;
    String databack;
    TextView tvXAxis;
    TextView tvYAxis;
    TextView tvZAxis;
    TextView tvGXAxis;
    TextView tvGYAxis;
    TextView tvGZAxis;
    TextView tvSpeed;
    TextView tvTime;

    /**
     * Largest delta seen per axis since the activity was created; these only grow and are never
     * reset.
     */
    private float deltaXMax = 0;
    private float deltaYMax = 0;
    private float deltaZMax = 0;

    /**
     * Absolute change between the two most recent accelerometer readings, recomputed on each event
     * and shown in currentPhoneX, currentPhoneY and currentPhoneZ.
     */
    private float deltaX = 0;
    private float deltaY = 0;
    private float deltaZ = 0;

    private TextView currentPhoneX;
    private TextView currentPhoneY;
    private TextView currentPhoneZ;

    private TextView mspeed;
    private TextView mmeter;
    private MyLocationListener mylistener;
    private LocationManager locationManager;
    private EditText mlatitude;
    private EditText mlongitude;
    String curSpeed;
    String curLat;
    String curLon;

    private SensorManager sensorManager;
    private Sensor accelerometer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_phone);


        tvXAxis = (TextView) findViewById(R.id.tv_xaxis);
        // Each label gets 22 sp text and padding taken from the px fields; the same three steps
        // repeat for every label below except tvTime.
        tvXAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvXAxis.setPadding(pxLabelL,pxT,pxB,pxB);

        tvYAxis = (TextView) findViewById(R.id.tv_yaxis);
        tvYAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvYAxis.setPadding(pxLabelL,pxT,pxB,pxB);

        tvZAxis = (TextView) findViewById(R.id.tv_zaxis);
        tvZAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvZAxis.setPadding(pxLabelL,pxT,pxB,pxB);

        tvGXAxis = (TextView) findViewById(R.id.tv_gxaxis);
        tvGXAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvGXAxis.setPadding(pxLabelL,pxT,pxB,pxB);

        tvGYAxis = (TextView) findViewById(R.id.tv_gyaxis);
        tvGYAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvGYAxis.setPadding(pxLabelL,pxT,pxB,pxB);

        tvGZAxis = (TextView) findViewById(R.id.tv_gzaxis);
        tvGZAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvGZAxis.setPadding(pxLabelL,pxT,pxB,pxB);

        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        tvSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvSpeed.setPadding(pxLabelL,pxT,pxB,pxB);

        tvLat = (TextView) findViewById(R.id.tv_lat);
        tvLat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvLat.setPadding(pxLabelL,pxT,pxB,pxB);

        tvLon = (TextView) findViewById(R.id.tv_lon);
        tvLon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tvLon.setPadding(pxLabelL,pxT,pxB,pxB);

        tvTime = (TextView) findViewById(R.id.tv_time);

        // The edit fields, mspeed and mmeter are hidden, but MyLocationListener still writes to
        // them, so all of these ids must exist in the layout or findViewById returns null and the
        // next call on it throws.
        mlatitude=(EditText)findViewById(R.id.edLat);
        mlongitude=(EditText)findViewById(R.id.edLon);
        mlatitude.setVisibility(View.GONE);
        mlongitude.setVisibility(View.GONE);
        mspeed=(TextView)findViewById(R.id.myspeed);
        mmeter=(TextView)findViewById(R.id.mmeter);
        currentPhoneX = (TextView) findViewById(R.id.tv_phone_x);
        currentPhoneY = (TextView) findViewById(R.id.tv_phone_y);
        currentPhoneZ = (TextView) findViewById(R.id.tv_phone_z);
        mspeed.setVisibility(View.GONE);
        mmeter.setVisibility(View.GONE);
        // Get the Location Manager
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Define the criteria how to select the location provider
        criteria = new Criteria();
        // Fine accuracy with no monetary cost allowed narrows which provider getBestProvider
        // picks; its false argument lets it return a provider that is currently disabled.
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // get the best provider (GPS or Network)
        provider = locationManager.getBestProvider(criteria, false);
        // Initialize the location fields
        Location location = locationManager.getLastKnownLocation(provider);

        // Passing the last known fix through the listener fills every location view at once. With
        // no fix, the user is sent to location settings, and the views keep their layout text
        // until the first update arrives; updates are requested in both cases.
        mylistener=new MyLocationListener();
        if (location != null) {
            mylistener.onLocationChanged(location);
        } else {
            Intent intent2 = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
            startActivity( intent2 );
        }
        // Request location updates
        locationManager.requestLocationUpdates(provider, 200, 1, mylistener);



// Get an instance of the SensorManager
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The listener is registered only when the device has an accelerometer; otherwise
        // onSensorChanged never handles an event and the phone x, y and z views keep their layout
        // text.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null){
            // success! we have an accelerometer
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
// Get an instance of the SensorManager
        sensorManager2 = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager2.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null){
            // success! we have a magnetic field sensor
            accelerometer2 = sensorManager2.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // Registers the same listener as the accelerometer. onSensorChanged skips its events,
            // so lastX, lastY and lastZ hold accelerometer readings only.
            sensorManager2.registerListener(this, accelerometer2, SensorManager.SENSOR_DELAY_NORMAL);
        }



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterListener(this) with no sensor argument drops this listener from every sensor
        // it holds on sensorManager; removeUpdates stops the 200 ms / 1 m location requests made
        // in onCreate.
        sensorManager.unregisterListener(this);
        locationManager.removeUpdates(mylistener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_data_phone, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The deltas must be computed before lastX, lastY and lastZ are overwritten, or every delta
     * would be 0. Example: x readings of 0.5 and then 0.2 give deltaX 0.5 for the first event,
     * because lastX starts at 0, and 0.3 for the second.
     */
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        // get the change of the x,y,z values of the accelerometer
        deltaX = Math.abs(lastX - event.values[0]);
        deltaY = Math.abs(lastY - event.values[1]);
        deltaZ = Math.abs(lastZ - event.values[2]);

        // set the last know values of x,y,z
        lastX = event.values[0];
        lastY = event.values[1];
        lastZ = event.values[2];

        // clean current values
        displayCleanValues();
        // display the current x,y,z accelerometer values
        displayCurrentValues();
        // display the max x,y,z accelerometer values
        displayMaxValues();
    }

    /**
     * Sets all three axis views to "0.0"; onSensorChanged calls this just before
     * displayCurrentValues replaces that text with the new deltas.
     */
    public void displayCleanValues() {
        currentPhoneX.setText("0.0");
        currentPhoneY.setText("0.0");
        currentPhoneZ.setText("0.0");
    }

    // display the current x,y,z accelerometer values
    public void displayCurrentValues() {
        currentPhoneX.setText(Float.toString(deltaX));
        currentPhoneY.setText(Float.toString(deltaY));
        currentPhoneZ.setText(Float.toString(deltaZ));
    }

    // display the max x,y,z accelerometer values
    public void displayMaxValues() {
        // Compares each new delta with its stored maximum and keeps the larger value; this updates
        // the fields only and writes to no view.
        if (deltaX > deltaXMax) {
            deltaXMax = deltaX;
        }
        if (deltaY > deltaYMax) {
            deltaYMax = deltaY;
        }
        if (deltaZ > deltaZMax) {
            deltaZMax = deltaZ;
        }
    }

    /**
     * LocationManager calls this for each update that passes the 200 ms / 1 m thresholds, and
     * onCreate calls it once directly with the last known fix. It writes to views, so they must be
     * bound before registration, which onCreate does first.
     */
    private class MyLocationListener implements LocationListener {
        public void onLocationChanged(Location location) {
            mlatitude.setText(String.valueOf(location.getLatitude()));
            mlongitude.setText(String.valueOf(location.getLongitude()));
            // speed in m/s converted to mph
            int speed = (int) (location.getSpeed()*2.2369);
            mspeed.setText(String.valueOf(speed));
            tvSpeed.setText(String.valueOf(speed));
            tvLat.setText(String.valueOf(location.getLatitude()));
            tvLon.setText(String.valueOf(location.getLongitude()));
            // String copies of the newest speed and coordinates, kept in fields and replaced on
            // every update.
            curSpeed = String.valueOf(speed);
            curLat = String.valueOf(location.getLatitude());
            curLon = String.valueOf(location.getLongitude());

            // The target point is fixed in code; each new fix is measured against it through two
            // throwaway Location objects.
            double destLat=40.07268;
            double destLong=-105.93479;
            Location crntLocation=new Location("crntlocation");
            crntLocation.setLatitude(location.getLatitude());
            crntLocation.setLongitude(location.getLongitude());
            Location newLocation=new Location("newlocation");
            newLocation.setLatitude(destLat);
            newLocation.setLongitude(destLong);
            // distance in miles
            float distance=crntLocation.distanceTo(newLocation)/1609;
            // distanceTo returns meters, so 3218 m / 1609 gives 2.0; the float is shown as is,
            // without rounding.
            mmeter.setText(String.valueOf(distance));

        }
        /**
         * Status changes and provider enable or disable events are accepted with no action.
         */
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderDisabled(String provider) {

        }
        @Override
        public void onProviderEnabled(String provider) {

        }
    }


}
