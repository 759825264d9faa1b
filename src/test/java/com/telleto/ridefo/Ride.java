package com.telleto.ridefo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the app's shared state at a fresh start, GPS fixes along a road, and waiting. */
final class Ride {
    static final double START_LAT = 38.0;
    static final double START_LON = -104.0;
    static final double METERS_PER_DEGREE = 111_000;

    /** CommonJKW as a freshly started process has it (tests share one class loader). */
    static void freshState() {
        CommonJKW.booCurrentlySaving = false;
        CommonJKW.recordRightNow = false;
        CommonJKW.saveHighPoint = false;
        CommonJKW.currentlySavingToDB = false;
        CommonJKW.topSpeed = 0;
        CommonJKW.lastSpeed = 0;
        CommonJKW.topStSpeed = "";
        CommonJKW.topHorsepower = "";
        CommonJKW.topHorsepowerDbl = 0.0;
        CommonJKW.currentHorsePower = "7";
        CommonJKW.vehicleWeight = 3200;
        CommonJKW.jkwstart = "";
        CommonJKW.jkwend = "";
        CommonJKW.startLatLocation = 38.837418;
        CommonJKW.startLonLocation = -104.801986;
        CommonJKW.thisCruiseName = "cruiser";
        CommonJKW.searchByTimeOrAll = "all";
        CommonJKW.recordBtOrHp = "";
        CommonJKW.curMPH = "3";
        CommonJKW.bts = null;
        CommonJKW.fullText = "";
        for (java.util.List<String> list : java.util.Arrays.asList(CommonJKW.gvalues, CommonJKW.latList,
                CommonJKW.lonList, CommonJKW.rollValues, CommonJKW.axValues, CommonJKW.axcellValues,
                CommonJKW.ayValues, CommonJKW.azValues, CommonJKW.gxValues, CommonJKW.gyValues, CommonJKW.gzValues,
                CommonJKW.mxValues, CommonJKW.myValues, CommonJKW.mzValues, CommonJKW.speedValues,
                CommonJKW.idValues, CommonJKW.timeValues)) {
            list.clear();
        }
    }

    /** Saves a phone row of this ride: record time, position (metres north of the start), speed and gyro X. */
    static void row(String time, double metersNorth, String speed, String gx) {
        new MotoDBHandler(app()).addAGData(new Motodata(CommonJKW.thisCruiseName, "phone", "1.5", "-2.5", "9.8", time,
                String.valueOf(START_LAT + metersNorth / METERS_PER_DEGREE), String.valueOf(START_LON), speed,
                gx, "20", "30", "0.1", "0.2", "0.3", "90", "5", "1000", "2000", "150.0"));
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void writeFile(String name, String text) throws IOException {
        try (FileOutputStream out = app().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    static ShadowLocationManager gps() {
        ShadowLocationManager gps = shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return gps;
    }

    /** A fix metersNorth of the start point, taken now, at speedMs metres a second. */
    static Location fix(double metersNorth, float speedMs) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(START_LAT + metersNorth / METERS_PER_DEGREE);
        fix.setLongitude(START_LON);
        fix.setSpeed(speedMs);
        fix.setAccuracy(3);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /** Lets the clock run on, running what falls due on the main thread. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits for the app's AsyncTasks (real background threads) and runs what they post back. The
     * app's own Thread.sleep calls wait on Robolectric's clock, so the clock runs on too.
     */
    static void settle() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            advance(50);
        }
    }

    private Ride() {
    }
}
