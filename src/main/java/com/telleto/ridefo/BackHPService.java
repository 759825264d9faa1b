package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Runs a horsepower recording: a repeating alarm wakes BackHorsePowerReceiver, which takes a GPS
 * fix and saves a row each time. The stop paths cancel the alarm by rebuilding the same
 * PendingIntent (request code 0, BackHorsePowerReceiver), then stop this service.
 */
public class BackHPService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intentSpeed = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentSpeed, 0);
        // First firing now, then one every 1300 ms, as MainSpeedActivity.startItUp sets it.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), 1300, alarmIntent);
        MainSpeedActivity.startDisplayUp();
        return START_STICKY;
    }
}
