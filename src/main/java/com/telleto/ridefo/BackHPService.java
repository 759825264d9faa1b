package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Runs a horsepower recording: a repeating alarm wakes BackHorsePowerReceiver, which takes a GPS
 * fix and saves a row each time. The stop paths cancel the alarm by rebuilding the same
 * PendingIntent (request code 0, BackHorsePowerReceiver), then stop this service, which removes
 * the last receiver's location listener.
 */
public class BackHPService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setRecordingAlarm(this, BackHorsePowerReceiver.class);
        MainSpeedActivity.startDisplayUp();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopListening(this);
    }

    /**
     * Wakes the receiver now and then every 1300 ms (as the homes' startItUp would), through the
     * request-code-0 PendingIntent that the stop paths rebuild to cancel it.
     */
    static void setRecordingAlarm(Context context, Class<?> receiver) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(), receiver);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 1300, alarmIntent);
    }

    /** The location listener of the recording receiver's latest broadcast, the only one registered. */
    private static LocationListener listening;

    /** Hands the GPS to this broadcast's receiver: its listener replaces the one before. */
    static void listenFor(LocationManager locationManager, String provider, long minTime, LocationListener listener) {
        if (listening != null) {
            locationManager.removeUpdates(listening);
        }
        listening = listener;
        locationManager.requestLocationUpdates(provider, minTime, 1, listener);
    }

    /** Takes the last receiver's listener off the GPS when a recording's service stops. */
    static void stopListening(Context context) {
        if (listening != null) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(listening);
            listening = null;
        }
    }
}
