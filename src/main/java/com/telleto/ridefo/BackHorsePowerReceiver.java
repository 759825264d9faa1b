/*
 * Runs each time the broadcast arrives: it settles the cruise name from shared state or the
 * private file cruise.txt, starts a background save of the current ride sample, and registers a
 * location listener through BackHPService. Each fix updates speed, position and the straight-line
 * distance from a start point kept in CommonJKW. The start point follows the vehicle while
 * CommonJKW.lastSpeed is 3 or less, and a fix between 185 and 215 m from it yields a horsepower
 * estimate from the elapsed time and the vehicle weight. Saving runs as chained AsyncTasks: the
 * phone sample row first, then the horsepower row if one is pending, then a high point row if
 * flagged. State passes between the listener and the tasks through this receiver's fields and the
 * static fields of CommonJKW.
 */
package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.nkzawa.emitter.Emitter;
import com.telleto.bluey.BluetoothSerial;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.HorsePower;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

/**
 * The listener and tasks created in onReceive keep reading and writing these instance fields after
 * onReceive returns, so each value lives as long as that listener stays registered.
 */
public class BackHorsePowerReceiver extends BroadcastReceiver {

    static AlarmManager alarmManager;
    static PendingIntent alarmIntent;
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    private float deltaXMax = 0.0f;
    private float deltaYMax = 0.0f;
    private float deltaZMax = 0.0f;
    private float deltaX = 0.0f;
    private float deltaXb = 0.0f;
    private float deltaY = 0.0f;
    private float deltaZ = 0.0f;
    private SensorManager sensorManager;
    private SensorManager sensorManager2;
    Context receiverContext;
    Context con;
    static NotificationCompat.Builder mBuilder;
    TaskStackBuilder stackBuilder;
    double distanceRoundDown;
    int mId;
    String theTimeMs = "";
    String currentDate;
    double curLat;
    double curLon;
    /**
     * curStringLat/curStringLon and cuStringLat/cuStringLon both hold the latest fix's coordinates
     * as text; the first pair goes into horsepower rows, the second into CommonJKW and phone
     * sample rows.
     */
    String curStringLat;
    String cuStringLat;
    String cuStringLon;
    String curStringLon;
    String curStSpeed;
    String prevStSpeed;
    Intent resultIntent = null;
    private float lastXc = 0;
    private float lastYc = 0;
    private float lastZc = 0;
    private Sensor accelerometer;
    private Sensor accelerometer2;
    private float lastXb = 0;
    private LocationManager locationManager;
    private Criteria criteria;
    private String provider;
    private MyLocationListener mylistener;
    String cruise;
    String cruiseName;
    /**
     * Latest fix speed in whole mph; each save task copies it into CommonJKW.lastSpeed, which the
     * listener later reads for its stop test.
     */
    int curSpeed;
    int curTime;
    /**
     * Whole metres from the CommonJKW start point at the latest fix.
     */
    int distanceMetersFromStop;
    int start = 0;
    int end = 0;
    static Intent intent;
    int diff = 1;
    String distFromStop = "";
    long ldiff;
    String theResponse;
    long lstart = 0;
    long lend = 0;
    double startLat = 0;
    double startLon = 0;
    Location startingLocation;
    String startTime = "";
    Location eightLocation;
    String eighthTime = "";
    MotoDBHandler db;
    private PowerManager.WakeLock wl;
    boolean isrecordhp = false;
    boolean restarthp = false;
    String currentLine;
    String phoneX;
    String phoneY;
    String phoneZ;
    HorseDBHandler rideDB;
    int prevSpeed = 0;
    String phoneXb;
    String phoneYb;
    String phoneZb;
    boolean wasSaved = false;
    /**
     * Last horsepower estimate as text, "" until the first eighth-mile result; written into
     * horsepower rows and as the third value of every phone sample row.
     */
    String hpTotal = "";
    private BluetoothSerial bluetoothSerial;
    String usid;
    String dataFromWeb;
    int areWeMovingCount = 0;

    /**
     * Keeps the first argument of a relayed event, cast to String, in dataFromWeb; a first
     * argument that is not a String throws ClassCastException.
     */
    private Emitter.Listener onRelayData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            String data = (String)args[0];
            dataFromWeb = data;
        }
    };

    public void gog2o(String s){

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved because the tasks and file reads open databases and files through this context
        // after onReceive has returned.
        receiverContext = context;
        cruise = CommonJKW.thisCruiseName;

        // An empty shared name or the value "sam" falls back to the file; cruiseFromFile also
        // writes its result into this field itself.
        if (cruise.equals("")||cruise.equals("sam")){
            cruise = cruiseFromFile();
        }

        CommonJKW.booCurrentlySaving=true;
        // execute() is called before the listener is fed the last known fix below; the task reads
        // the location fields only after its 190 ms pause. The URL argument is never read by the
        // task.
        new AttemptSaveSQLPhone().execute("http://");

        locationManager = (LocationManager) receiverContext.getSystemService(Context.LOCATION_SERVICE);
        // Fine accuracy with no cost allowed; with enabledOnly false, getBestProvider may choose a
        // provider that is switched off, and getLastKnownLocation may then return null.
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // get the best provider (GPS or Network)
        provider = locationManager.getBestProvider(criteria, false);
        // Initialize the location fields
        Location location = locationManager.getLastKnownLocation(provider);
        mylistener = new MyLocationListener();
        // Feeding the cached fix through the listener fills the speed, position and distance
        // fields at once instead of waiting for the first update.
        if (location != null) {
            mylistener.onLocationChanged(location);
        }
        // Updates arrive at most every 100 ms, and only after at least 1 m of movement. This
        // broadcast's listener replaces the one before; BackHPService removes the last.
        BackHPService.listenFor(locationManager, provider, 100, mylistener);
    }

    /**
     * Writes one horsepower row when the listener has flagged an eighth-mile result through
     * CommonJKW.recordRightNow, then hands off to the high point save.
     */
    private class AttemptSaveHP extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... arg) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e1) {  e1.printStackTrace();    }
            if (CommonJKW.recordRightNow) {
                CommonJKW.curMPH = curStSpeed;
                CommonJKW.curLat = cuStringLat;
                CommonJKW.curLon = cuStringLon;
                try {
                    rideDB = new HorseDBHandler(receiverContext);
                    // hpTotal fills both of the first two HorsePower values, followed by speed and
                    // the coordinates as text.
                    rideDB.addRide(new HorsePower(hpTotal, hpTotal, curStSpeed, curStringLat, curStringLon));
                    rideDB.close();
                } catch (IllegalStateException ise){
                    Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));
                }catch (SQLiteDatabaseLockedException sdbl){
                    Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException HP RECEIVER")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));
                }
                // Cleared whether or not the insert succeeded, so a failed row is not retried;
                // currentHorsePower is updated either way.
                CommonJKW.recordRightNow = false;
                CommonJKW.currentHorsePower = hpTotal;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean thing){
            super.onPostExecute(thing);
            // onPostExecute runs on the main thread after the insert, so the high point save
            // starts only once this row is done.
            if(CommonJKW.saveHighPoint){
                new AttemptSaveHigh().execute("");
            }
        }
    }

    /**
     * Saves one phone sample row per broadcast with the latest speed, position, horsepower text
     * and the run's start and current times, and updates the shared top speed.
     */
    private class AttemptSaveSQLPhone extends AsyncTask<String, Void, Boolean> {
        String xAxis;
        String yAxis;
        String zAxis;
        String gxAxis;
        String gyAxis;
        String gzAxis;
        String jwSpeed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set in onPreExecute on the main thread, so it is already true before the background
            // work begins.
            CommonJKW.currentlySavingToDB=true;
        }

        @Override
        protected Boolean doInBackground(String... arg) {
            try {
                Thread.sleep(190);
            } catch (InterruptedException e1) {  e1.printStackTrace();    }
            // hh is the 12-hour clock with no AM/PM marker, so 1:05:09 PM gives "010509".
            currentDate = DateFormat.format("hhmmss", new Date()).toString();
            cruiseName = cruise;
            CommonJKW.thisCruiseName = cruise;
            CommonJKW.curMPH = curStSpeed;
            CommonJKW.curLat = cuStringLat;
            CommonJKW.curLon = cuStringLon;
            try { phoneX = Float.toString(lastX); phoneY = Float.toString(lastY); phoneZ = Float.toString(lastZ); } catch(NumberFormatException nfe) {} catch(Exception e) {}
            try { phoneXb = Float.toString(lastX); phoneYb = Float.toString(lastY); phoneZb = Float.toString(lastZ); } catch(NumberFormatException nfe) {} catch(Exception e) {}
            try { distFromStop = String.valueOf(distanceMetersFromStop); } catch(NumberFormatException nfe) {}
            CommonJKW.lastSpeed = curSpeed;
            // A new top speed raises saveHighPoint, which makes onPostExecute start
            // AttemptSaveHigh unless a horsepower save goes first. Example: topSpeed 40 and
            // curSpeed 42 set topSpeed to 42 and topStSpeed to "42".
            if(CommonJKW.topSpeed<curSpeed){
                CommonJKW.topSpeed=curSpeed;
                try { CommonJKW.topStSpeed = String.valueOf(curSpeed); } catch(NumberFormatException nfe) {}
                CommonJKW.saveHighPoint=true;
            }
            long msFromEpochGmt = System.currentTimeMillis();
            try { theTimeMs = String.valueOf(msFromEpochGmt); } catch(NumberFormatException nfe) {}
            // jkwstart is the ms time at which the listener last saw zero distance from the start
            // point, and timeRightNow is the current ms time, so the row carries both ends of the
            // current run.
            String lastStartTime = CommonJKW.jkwstart;
            String timeRightNow = theTimeMs;
            // Distance comes from the listener's text in CommonJKW, such as "120.0", not from
            // distanceMetersFromStop.
            String distFromStopString = CommonJKW.currentDistanceFromLastStop;
            try {
                db = new MotoDBHandler(receiverContext);
                // The five values after phoneZb are fixed at "0.0"; the cruise name and the source
                // tag "phone" lead the row.
                db.addAGData(new Motodata(cruiseName, "phone", hpTotal, phoneY, phoneZ, currentDate, cuStringLat, cuStringLon, curStSpeed, phoneXb, phoneYb, phoneZb, "0.0", "0.0", "0.0", "0.0", "0.0", lastStartTime, timeRightNow, distFromStopString));
            } catch (IllegalStateException ise){
                Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException BACKSTREAM4RECEIVER")
                        .putCustomAttribute("Custom String", "My String")
                        .putCustomAttribute("Custom Number", 25));
            } catch (SQLiteDatabaseLockedException sdbl){
                Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException HORSEPOWER RECEIVER")
                        .putCustomAttribute("Custom String", "SaveSQLPhone")
                        .putCustomAttribute("Custom Number", 25));
            } finally {
                // close() in finally runs after a logged failure as well as after a successful
                // insert.
                db.close();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean thing){
            super.onPostExecute(thing);
            // Cleared first, so a save chained below keeps the flag it sets. The horsepower save
            // takes priority. When it runs, it starts the high point save itself in its own
            // onPostExecute.
            CommonJKW.currentlySavingToDB=false;
            // Only one follow-up task starts from here; when the horsepower save runs, the high
            // point save waits for it to finish.
            if(CommonJKW.recordRightNow){
                new AttemptSaveHP().execute("http://");
            } else if(CommonJKW.saveHighPoint) {
                new AttemptSaveHigh().execute("");
            }
        }
    }

    /**
     * Writes an extra phone sample row while saveHighPoint is set, which marks a new top speed or
     * top horsepower.
     */
    private class AttemptSaveHigh extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CommonJKW.currentlySavingToDB=true;
        }

        @Override
        protected Boolean doInBackground(String... arg) {
            try {
                Thread.sleep(21);
            } catch (InterruptedException e1) {  e1.printStackTrace();    }
            currentDate = DateFormat.format("hhmmss", new Date()).toString();
            cruiseName = cruise;
            CommonJKW.thisCruiseName = cruise;
            CommonJKW.curMPH = curStSpeed;
            CommonJKW.curLat = cuStringLat;
            CommonJKW.curLon = cuStringLon;
            try { distFromStop = String.valueOf(distanceMetersFromStop); } catch(NumberFormatException nfe) {}
            CommonJKW.lastSpeed = curSpeed;
            // Raises the stored top speed but does not set saveHighPoint here; only the flag as it
            // already stands decides whether the row below is written.
            if(CommonJKW.topSpeed<curSpeed) {
                CommonJKW.topSpeed = curSpeed;
                try {
                    CommonJKW.topStSpeed = String.valueOf(curSpeed);
                } catch(NumberFormatException nfe) {}
            }
            if(CommonJKW.saveHighPoint) {
                long msFromEpochGmtH = System.currentTimeMillis();
                try {
                    theTimeMs = String.valueOf(msFromEpochGmtH);
                } catch(NumberFormatException nfe) {}
                String lastStartTimeH = CommonJKW.jkwstart;
                String timeRightNowH = theTimeMs;
                String distFromStopString = "";
                try {
                    // Here the distance text is this receiver's own integer, such as "120", unlike
                    // the "120.0" form that AttemptSaveSQLPhone stores.
                    distFromStopString = String.valueOf(distanceMetersFromStop);
                } catch (NumberFormatException nfe) {
                    Answers.getInstance().logCustom(new CustomEvent("NFE Distance String")
                            .putCustomAttribute("Custom String", "NFE Distance")
                            .putCustomAttribute("Custom Number", 25));
                }
                try{
                    db = new MotoDBHandler(receiverContext);
                    // Same column layout as the phone sample row, so a high point is stored as one
                    // more sample carrying its own start and end times.
                    db.addAGData(new Motodata(cruiseName, "phone", hpTotal, phoneY, phoneZ, currentDate, cuStringLat, cuStringLon, curStSpeed, phoneXb, phoneYb, phoneZb, "0.0", "0.0", "0.0", "0.0", "0.0", lastStartTimeH, timeRightNowH, distFromStopString));
                    db.close();
                } catch (IllegalStateException ise){
                    Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException BACKSTREAM4RECEIVER")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));
                } catch (SQLiteDatabaseLockedException sdbl){
                    Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException HORSEPOWER RECEIVER")
                            .putCustomAttribute("Custom String", "SaveSQLPhone")
                            .putCustomAttribute("Custom Number", 25));
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean thing){
            super.onPostExecute(thing);
            // Clears the flag set in onPreExecute whether or not a row was written.
            CommonJKW.currentlySavingToDB=false;
        }
    }

    /**
     * Reads the app-private file cruise.txt, joins its lines with no separator and strips all
     * whitespace, so "My Ride" and "2" on two lines become "MyRide2". A missing or unreadable file
     * is logged and yields whatever was read before the failure, "" if nothing was read. The
     * result also replaces the cruise field.
     */
    public String cruiseFromFile(){
        String filename = "cruise.txt";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(receiverContext.openFileInput(filename)));
            String inputString;
            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileText = stringBuffer.toString();

        fileText = fileText.replaceAll("\\s+","");
        cruise = fileText;
        return fileText;
    }

    /**
     * Same reading rules as cruiseFromFile, applied to ib.txt; the whitespace-free result is also
     * stored in usid.
     */
    public String idFromFile(){
        String filename = "ib.txt";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(receiverContext.openFileInput(filename)));
            String inputString;
            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileText = stringBuffer.toString();

        fileText = fileText.replaceAll("\\s+","");
        usid = fileText;
        return fileText;
    }

    /**
     * Turns each fix into speed, position and distance state and decides when a run's clock
     * restarts, when the start point moves and when an eighth-mile result is due.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // 2.2369 turns m/s into mph and the cast truncates: 10 m/s gives 22.369, stored as 22.
            int speed = (int) (location.getSpeed() * 2.2369);
            diff = 1;
            double lat = 40.07268;
            double lng = -105.93479;
            float distance = 0;
            double diDouble = 0;
            Location crntLocation = new Location("crntlocation");
            crntLocation.setLatitude(location.getLatitude());
            crntLocation.setLongitude(location.getLongitude());
            Location newLocation = new Location("newlocation");
            newLocation.setLatitude(lat);
            newLocation.setLongitude(lng);

            // Rebuilt on each fix from CommonJKW's static coordinates, so the start point is
            // shared with every other receiver instance.
            startingLocation = new Location("startingLocation");

            try { curLat = location.getLatitude(); } catch (NumberFormatException nfe) {}
            try { curLon = location.getLongitude(); } catch (NumberFormatException nfe) {}
            // prevSpeed must take curSpeed before curSpeed is overwritten two lines below, or both
            // would hold the new speed.
            try { prevSpeed= curSpeed; } catch (NumberFormatException nfe) {}
            try { prevStSpeed = String.valueOf(prevSpeed); } catch (NumberFormatException nfe) {}
            try { curSpeed = speed; } catch (NumberFormatException nfe) {}
            try { cuStringLat = Double.toString(curLat); } catch (NumberFormatException nfe) {}
            try { cuStringLon = Double.toString(curLon); } catch (NumberFormatException nfe) {}
            try { curStSpeed = String.valueOf(speed); } catch (NumberFormatException nfe) {}
            try { curStringLat = String.valueOf(crntLocation.getLatitude()); } catch (NumberFormatException nfe) {}
            try { curStringLon = String.valueOf(crntLocation.getLongitude());} catch (NumberFormatException nfe) {}
            currentDate = DateFormat.format("hhmmss", new Date()).toString();
            // CommonJKW.lastSpeed is set by the save tasks from curSpeed, so the stop test below
            // uses the speed as of the last save, not the speed of this fix.
            int lastSpeedBack = CommonJKW.lastSpeed;
            try {
                if (lastSpeedBack > CommonJKW.topSpeed) {
                    CommonJKW.topSpeed = lastSpeedBack;
                    CommonJKW.topStSpeed = String.valueOf(CommonJKW.topSpeed);
                    CommonJKW.saveHighPoint = true;
                }
            } catch (NumberFormatException nfe) {}
            try { startingLocation.setLatitude(CommonJKW.startLatLocation); } catch (NumberFormatException nfe) {}
            try { startingLocation.setLongitude(CommonJKW.startLonLocation); } catch (NumberFormatException nfe) {}
            // distanceTo gives metres on the WGS84 ellipsoid; the floor below keeps whole metres,
            // so 23.9 m becomes 23.
            try { distance = crntLocation.distanceTo(startingLocation); } catch (NumberFormatException nfe) {}
            diDouble = distance;
            try { distanceRoundDown = Math.floor(diDouble); } catch (NumberFormatException nfe) {}
            int distanceMeters = 0;
            try { distanceMeters = (int) distanceRoundDown; } catch (NumberFormatException nfe) {}
            try { distanceMetersFromStop = distanceMeters; } catch (NumberFormatException nfe) {}
            // At 3 mph or less each fix becomes the new start point. The distance above was
            // already measured against the previous start, before this move.
            if (lastSpeedBack <= 3) {
                CommonJKW.stoppedCount++;
                try { CommonJKW.startLatLocation = location.getLatitude(); } catch (NumberFormatException nfe) {}
                try { CommonJKW.startLonLocation = location.getLongitude(); } catch (NumberFormatException nfe) {}
            }
            // Zero distance means this fix sits on the start point, such as right after a stop
            // moved it here, so jkwstart takes the current ms time. While stopped this can repeat,
            // so timing begins at the last fix still on the start point.
            if (distanceMeters == 0.0) {
                Date now = new Date();
                isrecordhp = true;
                long msFromEpochGmt = System.currentTimeMillis();
                try { startTime = String.valueOf(msFromEpochGmt); } catch (NumberFormatException nfe) {}

                CommonJKW.currentDistanceFromStarted = "started at " + startTime;
                CommonJKW.jkwstart = startTime;
            }
            // Only the status text in currentDistanceFromStarted differs between more than 2 m and
            // 2 m or less.
            if (distanceMeters > 2) {
                isrecordhp = true;
                restarthp = false;
                CommonJKW.currentDistanceFromStarted = "more than 2 " + startTime;
            }
            else {
                CommonJKW.currentDistanceFromStarted = "less than 2 " + startTime;
            }
            // The open 185 to 215 m window brackets an eighth of a mile (201.168 m). Every fix
            // inside it sets recordRightNow and recomputes against the same jkwstart, so the last
            // such fix decides hpTotal.
            if (distanceMeters > 185 && distanceMeters < 215) {
                CommonJKW.recordRightNow = true;
                restarthp = true;
                isrecordhp = false;
                long msFromEpochGmt = System.currentTimeMillis();
                try { eighthTime = String.valueOf(msFromEpochGmt); } catch (NumberFormatException nfe){}
                CommonJKW.currentDistanceFromStarted = "eighth at" + eighthTime;
                CommonJKW.jkwend = eighthTime;
                // If jkwstart fails to parse, lstart keeps its earlier value, which is 0 for a new
                // receiver.
                try { lstart = Long.valueOf(CommonJKW.jkwstart); } catch (NumberFormatException nfe) {} catch (Exception e) {}
                try { lend = Long.valueOf(CommonJKW.jkwend); } catch (NumberFormatException nfe) {}
                long diff = lend - lstart;
                double diffdouble = 1;
                try { diffdouble = diff; } catch (NumberFormatException nfe) {} catch (Exception e) {}
                // estimate horsepower from the elapsed time over the distance and the vehicle weight
                double timeBy5825 = (diffdouble / 1000) * (1.57) / (5.825);
                double timetothethird = timeBy5825 * timeBy5825 * timeBy5825;
                double theWeight = 3200;
                double weightValue = CommonJKW.vehicleWeight;
                // weightValue is already a double, so Double.valueOf cannot throw here and the
                // 3200 default is always replaced by CommonJKW.vehicleWeight.
                try { theWeight = Double.valueOf(weightValue); } catch (NumberFormatException nfe) {}
                // Worked example: 10000 ms gives 10 × 1.57 / 5.825 ≈ 2.6953, cubed ≈ 19.580; a
                // vehicleWeight of 3200 gives ≈ 163.43, floored to 163. Equal start and end times
                // make the cube 0, and a positive weight then gives Infinity.
                double horsePower = theWeight / (timetothethird);
                double dHP = horsePower;
                double horsepowerrounddown = 0;
                try { horsepowerrounddown = Math.floor(dHP); } catch (NumberFormatException nfe) {}
                CommonJKW.lastHorsepowerDbl = horsepowerrounddown;
                // A new best horsepower also raises saveHighPoint, so a high point row follows the
                // horsepower row.
                if(CommonJKW.lastHorsepowerDbl>CommonJKW.topHorsepowerDbl){
                    CommonJKW.topHorsepowerDbl = CommonJKW.lastHorsepowerDbl;
                    CommonJKW.saveHighPoint=true;
                    try { CommonJKW.topHorsepower = String.valueOf(CommonJKW.topHorsepowerDbl);
                    } catch (NumberFormatException nfe) {}
                }
                String horsepow = "0.0";
                try { horsepow = String.valueOf(horsepowerrounddown); } catch (NumberFormatException nfe) {} catch (Exception e) {}
                // String.valueOf of a floored double keeps the trailing ".0", so hpTotal reads
                // like "163.0".
                hpTotal = horsepow;
                CommonJKW.trueHp = hpTotal;
            }

            String disString = "";
            double disDub = distanceMeters;
            try { disString = Double.toString(disDub); } catch (NumberFormatException nfe) {}
            // The int distance is published with one decimal, so 120 becomes "120.0";
            // AttemptSaveSQLPhone stores this string in its row.
            CommonJKW.currentDistanceFromLastStop = disString;
        }

        /**
         * Provider and status changes are ignored; only location fixes drive the state above.
         */
        @Override
        public void onProviderDisabled(String provider) { }
        @Override
        public void onProviderEnabled(String provider) { }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) { }
    }

}
