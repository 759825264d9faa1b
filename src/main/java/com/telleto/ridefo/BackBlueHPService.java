package com.telleto.ridefo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.telleto.motorextra.CommonJKW;

/**
 * Runs a Bluetooth recording: a repeating alarm wakes BackStream4Receiver, which keeps the link to
 * the sensor box and saves each line it answers. The stop paths cancel the alarm by rebuilding the
 * same PendingIntent (request code 0, BackStream4Receiver), then stop this service, which closes
 * the link and removes the last receiver's location listener.
 */
public class BackBlueHPService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BackHPService.setRecordingAlarm(this, BackStream4Receiver.class);
        MainActivity.runLabelData.run();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (CommonJKW.bts != null) {
            CommonJKW.bts.stop();
            CommonJKW.bts = null;
        }
        BackHPService.stopListening(this);
    }
}
