package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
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
        if (BackHorsePowerReceiver.listening != null) {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(BackHorsePowerReceiver.listening);
            BackHorsePowerReceiver.listening = null;
        }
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
}
