/*
 * Broadcast receiver that, on each broadcast, joins a Bluetooth serial device and a socket.io
 * connection and starts location updates, then turns each line the device sends into a sensor row
 * in a local SQLite database. Lines arrive through onBluetoothSerialRead, which stores the line
 * and starts AttemptSaveSQL; that task splits the line, publishes the values into CommonJKW
 * statics and saves a Motodata row, then starts AttemptSaveHP when the location listener has
 * flagged a horsepower result. MyLocationListener keeps speed, coordinates and distance from the
 * last stop in fields that the save tasks read, and times the run from a stop to about an eighth
 * of a mile to estimate horsepower. State is shared through this receiver's fields and CommonJKW
 * statics, so onReceive must run first to set receiverContext, the serial link and the listener.
 */
package com.telleto.ridefo;

import android.app.TaskStackBuilder;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateFormat;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.telleto.bluey.BluetoothDeviceListDialog;
import com.telleto.bluey.BluetoothSerial;
import com.telleto.bluey.BluetoothSerialListener;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.ConnectionDetector;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.HorsePower;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Serves as the BluetoothSerial listener: onReceive passes this instance to the BluetoothSerial
 * constructor only when CommonJKW.bts is still null, and the callbacks then use the
 * bluetoothSerial field and the location fields of whichever instance they are called on.
 */
public class BackStream4Receiver extends BroadcastReceiver implements BluetoothSerialListener,BluetoothDeviceListDialog.OnDeviceSelectedListener{

    private static final int REQUEST_ENABLE_BLUETOOTH = 1;

    Context receiverContext;
    private BluetoothSerial bluetoothSerial;
    private LocationManager locationManager;
    private String provider;
    private MyLocationListener mylistener;
    // DB Class to perform DB related operations
    MotoDBHandler db;
    HorseDBHandler rideDB;
    Context con;

    static NotificationCompat.Builder mBuilder;
    int mId;
    TaskStackBuilder stackBuilder;

    ConnectionDetector cd;
    String dataFromWeb;
    String currentLine;

    double curLat;
    double curLon;
    String curStringLat;
    String curStringLon;
    String cuStringLat;
    String cuStringLon;
    Intent resultIntent;

    Location eightLocation;

    private Criteria criteria;
    long ldiff;


// CONNECT TO SOCKET
    static Socket mSocket;

    {
        // Instance initializer: it runs for every new receiver and reassigns the static mSocket,
        // which all instances share. A bad URI is rethrown wrapped in RuntimeException; the
        // sibling catch below does not catch that rethrow, it only swallows a RuntimeException
        // thrown by IO.socket itself.
        try {
            mSocket = IO.socket("http://telemetry.example/");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        catch (RuntimeException r){

        }
    }

    public void gog2o(String str){

    }
    /**
     * Stores the first argument of a socket event as the latest web data; it is cast to String, so
     * a non-string payload throws ClassCastException inside the socket callback.
     */
    private Emitter.Listener onRelayData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            dataFromWeb = (String) args[0];

        }


    };




    public static void yoyo(){

    }

    String currentDate;
    int distanceMetersFromStop;
    double distanceRoundDown;
    int curSpeed;
    String curStSpeed;
    String prevStSpeed;
    String usid;
    String distFromStop = "";
    String cruise;
    /**
     * Rebuilt on every location fix from CommonJKW.startLatLocation and startLonLocation, the
     * point where the vehicle was last seen at 3 mph or less.
     */
    Location startingLocation;


    private float lastX=0;
    private float lastY=0;

    private float lastZ=0;
    private float lastXc=0;
    private float lastYc=0;
    private float lastZc=0;
    private float lastXb=0;
    String theResponse;
    int start=0;
    int end=0;
    int diff=1;





    /**
     * Start and end of the timed run in epoch milliseconds, parsed from CommonJKW.jkwstart and
     * jkwend; a failed parse leaves the previous value, 0 before the first run.
     */
    long lstart=0;

    long lend=0;

    String startTime="";
    String theTimeMs="";


    String eighthTime="";
    boolean isrecordhp=false;
    boolean restarthp=false;
    int prevSpeed=0;
    boolean wasSaved=false;
    String hpTotal="";
    int curTime;
    int areWeMovingCount=0;

    /**
     * Reads the app-private file ib.txt through receiverContext, so onReceive must have set that
     * first. Lines are joined with no separator and all whitespace is removed, so the lines "ab
     * 12" and "34" give "ab1234". A missing or unreadable file is only logged, and whatever was
     * read before the error is returned, an empty string if nothing. The result is also kept in
     * usid.
     */
    public String idFromFile(){


        String filename = "ib.txt";
        BufferedReader inputReader = null;
        StringBuffer stringBuffer = new StringBuffer();

        try {
            inputReader = new BufferedReader(new InputStreamReader(
                    receiverContext.openFileInput(filename)));
            String inputString;
            //Read lines, one at a time and append them to the string buffer.
            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
//Time to use the data.

        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+","");
        usid=fileText;

        return fileText;


    }
    /**
     * Same reading and stripping as idFromFile, applied to cruise.txt; the result also goes to
     * cruise and becomes the email field of every saved row.
     */
    public String cruiseFromFile(){

        String filename = "cruise.txt";
        BufferedReader inputReader = null;
        StringBuffer stringBuffer = new StringBuffer();

        try {
            inputReader = new BufferedReader(new InputStreamReader(
                    receiverContext.openFileInput(filename)));
            String inputString;
            //Read lines, one at a time and append them to the string buffer.
            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
//Time to use the data.

        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+","");
        cruise=fileText;

        return fileText;

    }




    /**
     * Order matters: receiverContext is set before the file reads, the shared serial link is set
     * up before it is connected, and location updates start last. The Bluetooth and socket
     * connects happen only when the link is not yet connected, so a broadcast that finds it
     * connected only refreshes the location listener and the saving flag.
     */
    @Override
    public void onReceive(Context pContext, Intent pIntent) {



                receiverContext=pContext;
                usid=idFromFile();
                cruise=cruiseFromFile();
                // One serial link serves the whole recording: the first alarm makes it and keeps it
                // in CommonJKW.bts, so later alarms find it connected instead of opening another.
                if (CommonJKW.bts == null) {
                    CommonJKW.bts = new BluetoothSerial(receiverContext, this);
                }
                bluetoothSerial = CommonJKW.bts;
                // setup() is called on every broadcast, including when the shared link is already
                // connected.
                bluetoothSerial.setup();
        // Reads ib.txt again exactly as idFromFile did above, so fileText ends up equal to usid.
        String filename = "ib.txt";
        BufferedReader inputReader = null;
        StringBuffer stringBuffer = new StringBuffer();

        try {
            inputReader = new BufferedReader(new InputStreamReader(
                    receiverContext.openFileInput(filename)));
            String inputString;
            //Read lines, one at a time and append them to the string buffer.
            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
//Time to use the data.

        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+","");

        try {
            if (!bluetoothSerial.isConnected()) {
                // The contents of ib.txt are passed to connect() joined and whitespace-stripped.
                // The socket is connected only on this same branch, when Bluetooth was not
                // already connected.
                bluetoothSerial.connect(fileText);
                //SOCKET CONNECT
                if (mSocket.connected()) {
                }
                else{

                    try {
                        mSocket.connect();
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
            else{


            }
        } catch (Throwable e) {
            // Rethrows unchanged: a failure in connect or in the socket connect leaves onReceive
            // here, and the location setup below and the saving flag are skipped.
            throw e;
        }
        //initialize location detection
        locationManager = (LocationManager) receiverContext
                .getSystemService(Context.LOCATION_SERVICE);

        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // Fine accuracy with no cost allowed; the false argument lets a disabled provider be
        // chosen, so the last known fix below may be null and is checked.
        provider = locationManager.getBestProvider(criteria, false);
        Location location = locationManager.getLastKnownLocation(provider);
        mylistener = new MyLocationListener();
        // Initialize the location fields

        if (location != null) {
            // Feeding the last known fix through the listener fills the speed, coordinate and
            // distance fields before the first live update, so a save task started soon after does
            // not find them unset.
            mylistener.onLocationChanged(location);
        }
        // Updates are requested no more often than every 600 ms and only after at least 1 m of
        // movement. This broadcast's listener replaces the one before; BackBlueHPService removes
        // the last.
        BackHPService.listenFor(locationManager, provider, 600, mylistener);

        // Raised here and again by every save task; AttemptSaveSQL clears only
        // currentlySavingToDB, not this flag.
        CommonJKW.booCurrentlySaving = true;








    }


    @Override
    public void onBluetoothNotSupported() {

    }

    /**
     * Disabling Bluetooth or losing the device stops the shared link held in CommonJKW.bts, the
     * same object every later broadcast reuses.
     */
    @Override
    public void onBluetoothDisabled() {
        bluetoothSerial.stop();
    }

    @Override
    public void onBluetoothDeviceDisconnected() {
        bluetoothSerial.stop();
    }

    @Override
    public void onConnectingBluetoothDevice() {
    }

    /**
     * Writes a single "a" as soon as the device connects; each received line then leads to two
     * more "a" writes, before and after its save, so writes follow reads for as long as lines
     * arrive.
     */
    @Override
    public void onBluetoothDeviceConnected(String name, String address) {
        bluetoothSerial.write("a",false);
    }






    @Override
    public void onBluetoothSerialRead(String message) {


        // Every CRLF, CR or LF becomes one space, so "1,2\r\n" becomes "1,2 " and a line ending in
        // a break leaves a trailing space in its last field.
        currentLine = message.replaceAll("\\r\\n|\\r|\\n", " ");

        try {
            // A new task per line; AsyncTask.execute runs tasks one after another on a single
            // background thread, so rows are saved in arrival order. The argument is not read, and
            // an exception from starting the task is swallowed.
            new AttemptSaveSQL().execute("");
        } catch (Exception ex){
        }
    }


    @Override
    public void onBluetoothSerialWrite(String message) {
    }

    @Override
    public void onBluetoothDeviceSelected(BluetoothDevice device) {
    }



    /**
     * Posts twelve fixed name/value pairs, none taken from sensor or location data, and keeps the
     * whitespace-stripped reply in theResponse. It returns false only if building the list throws;
     * a failed post is swallowed and still returns true.
     */
    private class AttemptDataToDatabase extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            String email = "email";
            String axaxis = "ax";
            String ayaxis = "ay";
            String azaxis = "az";
            String gxaxis = "gx";
            String gyaxis = "gy";
            String gzaxis = "gz";
            String lat = "0.02";
            String lon = "0.03";
            String speed = "speed";
            String theTime = "033003";
            ArrayList<NameValuePair> postParameters;
            try {
                postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("text", "t"));
                postParameters.add(new BasicNameValuePair("email", email));
                postParameters.add(new BasicNameValuePair("axaxis", axaxis));
                postParameters.add(new BasicNameValuePair("ayaxis", ayaxis));
                postParameters.add(new BasicNameValuePair("azaxis", azaxis));
                postParameters.add(new BasicNameValuePair("gxaxis", gxaxis));
                postParameters.add(new BasicNameValuePair("gyaxis", gyaxis));
                postParameters.add(new BasicNameValuePair("gzaxis", gzaxis));
                postParameters.add(new BasicNameValuePair("lat", lat));
                postParameters.add(new BasicNameValuePair("lon", lon));
                postParameters.add(new BasicNameValuePair("speed", speed));
                postParameters.add(new BasicNameValuePair("thetime", theTime));
            } catch (Exception e) {
                return false;
            }
            try {
                String res = CustomHttpClient.executeHttpPost("http://locator.example/api/gdata",
                        postParameters).toString();
                res = res.replaceAll("\\s+", "");
                theResponse = res;
                if (res.equals("1")) {
                }
                res.equals("2");
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
        }
    }

    /**
     * Saves one horsepower row after the location listener has set CommonJKW.recordRightNow in the
     * eighth-mile window; started from AttemptSaveSQL.onPostExecute.
     */
    private class AttemptSaveHP extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {


            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked on the background thread because several of these tasks can queue while the
            // flag is set; the first clears it and the later ones then do nothing.
            if (CommonJKW.recordRightNow == true){
                CommonJKW.curMPH = curStSpeed;
                CommonJKW.curLat = cuStringLat;
                CommonJKW.curLon = cuStringLon;
                try {
                    rideDB = new HorseDBHandler(receiverContext);
                    // The row stores hpTotal twice, with the speed and the coordinates taken from
                    // location2 of the latest fix; hpTotal holds the value computed in the window,
                    // such as "163.0".
                    rideDB.addRide(new HorsePower(
                            hpTotal,
                            hpTotal,
                            curStSpeed,
                            curStringLat,
                            curStringLon
                    ));
                    rideDB.close();
                } catch(IllegalStateException e){
                    Answers.getInstance().logCustom(new CustomEvent("Add AG IllegalStateException")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));
                }
                catch(SQLiteDatabaseLockedException s){
                    Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException HP RECEIVER")
                            .putCustomAttribute("Custom String", "My String")
                            .putCustomAttribute("Custom Number", 25));
                }
                // Cleared even when the insert threw and was only logged, so each time the flag is
                // raised it leads to at most one insert; currentHorsePower then carries the
                // result.
                CommonJKW.recordRightNow = false;
                CommonJKW.currentHorsePower= hpTotal;

            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

        }

    }
    /**
     * Parses one serial line and saves it as a Motodata row; one instance is started per line from
     * onBluetoothSerialRead.
     */
    private class AttemptSaveSQL extends AsyncTask<String, Void, Boolean> {
        /**
         * Captured when the task is constructed, on the thread that called onBluetoothSerialRead,
         * so a later line overwriting currentLine does not change what this task parses.
         */
        final String line = currentLine;

        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            CommonJKW.currentlySavingToDB = true;
            CommonJKW.booCurrentlySaving = true;
            String send = "a";

            // send is the constant "a", so the length test always passes and the write depends
            // only on the link being connected.
            if (bluetoothSerial.isConnected() && send.length() >0) {
                bluetoothSerial.write(send,false);}

        }
        String xAxis;
        String yAxis;
        String zAxis;
        String gxAxis;
        String gyAxis;
        String gzAxis;

        String gzFromLine;
        String gyFromLine;
        String gxFromLine;
        String azFromLine;
        String ayFromLine;
        String axFromLine;
        String mxFromLine;String myFromLine; String mzFromLine;String headingFromLine;
        String tiltFromLine;String tempFromLine; String pressureFromLine;String atmFromLine;
        String altitudeFromLine;
        String jwSpeed;
        @Override
        protected Boolean doInBackground(String... args) {


            try {
                // With tasks run one at a time, this pause keeps each save at least 300 ms long,
                // and lines that arrive faster wait in the queue.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Answers.getInstance().logCustom(new CustomEvent("Stream4 thread sleep error.")
                        .putCustomAttribute("Custom String", "My String")
                        .putCustomAttribute("Custom Number", 25));
            }
            CharSequence mydate = DateFormat.format("dd-MM-yyyy hh:mm:ss", new java.util.Date());
            // This local currentDate hides the field of the same name; hh is the 12-hour clock
            // with no AM/PM, so 1:05:09 AM and 1:05:09 PM both give "010509".
            final String currentDate = DateFormat.format("hhmmss", new java.util.Date()).toString();
            // The line that started this task, even if another has arrived since.
            String allinput = line;
            //Split up the input


            String[] motorData = allinput.split(",");

            // The fields are counted from the end, so extra leading fields are ignored. A line of
            // fewer than 15 fields is not saved. String.split drops trailing empty strings, so a
            // trailing comma shifts every field by one.
            if (motorData.length < 15) {
                return false;
            }
            // Counting back from the end, the last 15 fields are read in the line order altitude,
            // atm, pressure, temp, tilt, heading, mz, my, mx, ax, ay, az, gx, gy, gz; the
            // magnetometer fields run z, y, x. Values stay as raw strings, neither trimmed nor
            // parsed.
            gzFromLine = motorData[motorData.length - 1];
            gyFromLine = motorData[motorData.length - 2];
            gxFromLine = motorData[motorData.length - 3];
            azFromLine = motorData[motorData.length - 4];
            ayFromLine = motorData[motorData.length - 5];
            axFromLine = motorData[motorData.length - 6];
            mxFromLine = motorData[motorData.length - 7];
            myFromLine = motorData[motorData.length - 8];
            mzFromLine = motorData[motorData.length - 9];
            headingFromLine = motorData[motorData.length - 10];
            tiltFromLine = motorData[motorData.length - 11];
            tempFromLine = motorData[motorData.length - 12];
            pressureFromLine = motorData[motorData.length - 13];
            atmFromLine = motorData[motorData.length - 14];
            altitudeFromLine = motorData[motorData.length - 15];



            // The cruise name from cruise.txt is stored in the row's email field.
            String email = cruise;

            CommonJKW.thisCruiseName = cruise;

            CommonJKW.curAX = axFromLine;
            CommonJKW.curAY = ayFromLine;
            CommonJKW.curAZ = azFromLine;
            CommonJKW.curGX = gxFromLine;
            CommonJKW.curGY = gyFromLine;
            CommonJKW.curGZ = gzFromLine;
            // Speed and coordinates come from the latest location fix, not from the line, so
            // several lines saved between two fixes share the same values, and before the first
            // fix they are null.
            CommonJKW.curMPH = curStSpeed;
            CommonJKW.curLat = cuStringLat;
            CommonJKW.curLon = cuStringLon;

            CommonJKW.curMX = mxFromLine;
            CommonJKW.curMY = myFromLine;
            CommonJKW.curMZ = mzFromLine;
            CommonJKW.curHeading = headingFromLine;
            CommonJKW.curTiltHeading = tiltFromLine;
            CommonJKW.curTemp = tempFromLine;
            CommonJKW.curPressure = pressureFromLine;
            CommonJKW.curATM = atmFromLine;
            CommonJKW.curAltitude = altitudeFromLine;
            //GET MS TIME

            final long rightnow = System.currentTimeMillis();
            try {
                theTimeMs = String.valueOf(rightnow);
            } catch (NumberFormatException e){

            }
            // The row carries the current run start, set by the location listener while the
            // vehicle is at its stop point, and the save time in milliseconds.
            String jkwstartS = CommonJKW.jkwstart;
            String jkwendS = theTimeMs;



            String stringDFMS = "";
            try {
                // The latest whole-metre distance from the stop, so 201 becomes "201".
                stringDFMS = String.valueOf(distanceMetersFromStop);
            } catch (NumberFormatException e) {
                Answers.getInstance().logCustom(new CustomEvent("NFE Distance String")
                        .putCustomAttribute("Custom String", "NFE Distance")
                        .putCustomAttribute("Custom Number", 25));
            }
            try {
                db = new MotoDBHandler(receiverContext);
                // Temperature, pressure, atm and altitude are published to CommonJKW above but are
                // not part of the saved row. A new handler is opened and closed for each line.
                db.addAGData(new Motodata(
                        email,
                        "phone",
                        axFromLine,
                        ayFromLine,
                        azFromLine,
                        currentDate,
                        cuStringLat,
                        cuStringLon,
                        curStSpeed,
                        gxFromLine,
                        gyFromLine,
                        gzFromLine,
                        mxFromLine,
                        myFromLine,
                        mzFromLine,
                        headingFromLine,
                        tiltFromLine,
                        jkwstartS,
                        jkwendS,
                        stringDFMS
                ));
                db.close();
            } catch(IllegalStateException|SQLiteDatabaseLockedException e){

                Answers.getInstance().logCustom(new CustomEvent("Add AG SQLDBLockedException BACKSTREAM4RECEIVER")
                        .putCustomAttribute("Custom String", "My String")
                        .putCustomAttribute("Custom Number", 25));
            }


            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Writes "a" again after the save, the second of the two writes made for each line.
            String send = "a";
            if (bluetoothSerial.isConnected() && send.length() >0) {
                bluetoothSerial.write(send,false);
            }

            CommonJKW.currentlySavingToDB = false;
            // Set by MyLocationListener when the distance from the stop lands in the eighth-mile
            // window; the horsepower row is then saved after this line's row.
            if (CommonJKW.recordRightNow == true) {

                String url = "http://";
                new AttemptSaveHP().execute(url);

            }
            cd=new ConnectionDetector(receiverContext);
            //CHECK IF PHONE HAS CELL OR WIFI SIGNAL
            cd.isConnectingToInternet();
            super.onPostExecute(success);

        }

    }



    /**
     * Turns each fix into speed, string coordinates and whole metres from the last stop, stored in
     * receiver fields and CommonJKW for the save tasks. The stop point moves to every fix at 3 mph
     * or less, and a fix in the 186 to 214 m window ends the timed run.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {

            // m/s to mph
            int speed = (int) (location.getSpeed() * 2.2369);

            String dummy = "40.07268";
            String dummylong = "-105.93479";
            diff=1;
            // Copy of the fix's coordinates, used for the distance and for curStringLat and
            // curStringLon.
            Location location2 = new Location("crntlocation");
            try {
                location2.setLatitude(location.getLatitude());
            }
            catch(NumberFormatException f){

            }
            try {
                location2.setLongitude(location.getLongitude());
            }
            catch(NumberFormatException f){

            }
            Location location3Test = new Location("newlocation");
            try {
                location3Test.setLatitude(Double.parseDouble(dummy));
                location3Test.setLongitude(Double.parseDouble(dummylong));
            }
            catch(NumberFormatException f){

            }

            startingLocation= new Location("startingLocation");
            try {
                curLat = location.getLatitude();
            }
            catch(NumberFormatException f){

            }
            try {
                curLon = location.getLongitude();
            }
            catch(NumberFormatException f){

            }

        try {
            // The speed from the previous fix is kept before curSpeed takes the new value.
            prevSpeed = curSpeed;
        }
        catch(NumberFormatException f){

        }
        try {
            prevStSpeed = String.valueOf(prevSpeed);
        }
        catch(NumberFormatException f){

        }
        try {
            curSpeed = speed;
        }
        catch(NumberFormatException f){

        }
        try {
            // cuStringLat/Lon here and curStringLat/Lon below come from the same fix and hold the
            // same numbers; Motodata rows use the cu pair and horsepower rows the cur pair.
            cuStringLat = Double.toString(curLat);
        }
        catch(NumberFormatException f){

        }
        try {
            cuStringLon = Double.toString(curLon);
        }
        catch(NumberFormatException f){

        }


        try {
            curStSpeed = (String.valueOf(speed));
        }
        catch(NumberFormatException f){

        }

        try {
            curStringLat = String.valueOf(location2.getLatitude());
        }
        catch(NumberFormatException f){

        }
        try {
            curStringLon = String.valueOf(location2.getLongitude());
        }
        catch(NumberFormatException f){

        }

        // The field currentDate uses the same 12-hour hhmmss form as the save task.
        currentDate = DateFormat.format("hhmmss", new Date()).toString();

            // distance from the last place the vehicle was stopped
            try {
                // The stop point is read before this fix can move it further down, so the distance
                // is measured from where earlier fixes left it.
                startingLocation.setLatitude(CommonJKW.startLatLocation);
            }
            catch(NumberFormatException f){

            }
            try {
                startingLocation.setLongitude(CommonJKW.startLonLocation);
            }
            catch(NumberFormatException f){

            }

            double distTo = 0;

            try {
                // Metres from the stop point; floored and cast below, so 201.8 m becomes 201.
                distTo = location2.distanceTo(startingLocation);
            }
            catch(NumberFormatException f){

            }

                double diDouble = distTo;

            try {
                distanceRoundDown = Math.floor(diDouble);
            }
            catch(NumberFormatException f){

            }

            int distInt = 0;
            try {
                distInt = (int) distanceRoundDown;
            }
            catch(NumberFormatException f){

            }
        try {
            distanceMetersFromStop = distInt;
        }
        catch(NumberFormatException f){

        }
            // A fix at 3 mph or less counts as stopped: stoppedCount grows and the stop point
            // moves here, so the next fix measures from this place.
            if (speed <= 3){
                CommonJKW.stoppedCount++;
                try {
                    CommonJKW.startLatLocation = location.getLatitude();
                }
                catch(NumberFormatException f){

                }
                try {
                    CommonJKW.startLonLocation = location.getLongitude();
                }
                catch(NumberFormatException f){

                }
            }
            // While distInt is 0, under one whole metre from the stop, every fix moves the run
            // start to now, so jkwstart ends at the last such fix before the vehicle leaves the
            // stop.
            if (distInt == 0.0){
                Date d1 = new Date();
                isrecordhp=true;

                final long miliSec = System.currentTimeMillis();
                try {
                    startTime= String.valueOf(miliSec);
                }
                catch(NumberFormatException f){

                }
                CommonJKW.currentDistanceFromStarted="started at " +startTime;
                CommonJKW.jkwstart = startTime;

            }
            if (distInt > 2){
                isrecordhp=true;
                restarthp=false;
                CommonJKW.currentDistanceFromStarted="more than 2 " +startTime;
            }
            else{
                // Also taken for distInt 0, so the "started at" text set above is replaced on the
                // same fix; only startTime survives from that branch.
                CommonJKW.currentDistanceFromStarted="less than 2 " +startTime;
            }
            // about an eighth of a mile from the stop: estimate horsepower from the elapsed time
            if (distInt >185 && distInt < 215 ) {
                // Every fix inside the window recomputes the result, so jkwend and hpTotal end at
                // the last fix in it; recordRightNow makes the next save task start AttemptSaveHP.
                CommonJKW.recordRightNow=true;
                restarthp=true;
                isrecordhp=false;

                final long miliSec = System.currentTimeMillis();
                try {
                    eighthTime= String.valueOf(miliSec);
                }
                catch(NumberFormatException f){

                }
                CommonJKW.currentDistanceFromStarted="eighth at" +eighthTime;
                CommonJKW.jkwend = eighthTime;

                try {
                    // A failed parse keeps lstart from the previous run, 0 before any run started.
                    lstart=Long.valueOf(CommonJKW.jkwstart);
                } catch(NumberFormatException f){

                } catch(Exception e){

                }
                try {
                    lend=Long.valueOf(CommonJKW.jkwend);
                } catch(NumberFormatException f){

                }
                // This local long hides the int field diff.
                long diff = (lend-lstart);
                double diffDouble=1;

                try {
                    diffDouble = diff;
                } catch(NumberFormatException f){

                } catch(Exception e){

                }
                // Worked: a run of 10000 ms gives (10 x 1.57) / 5.825 = 2.695, cubed about 19.58,
                // and with a weight of 3200 the result is 3200 / 19.58 = 163.4, floored to 163.0.
                // A diff of 0 makes the cube 0 and the division infinite.
                double timeBy5825 = ((diffDouble /1000)*1.57)/5.825;
                double timeToThird = timeBy5825 * timeBy5825 * timeBy5825;
                double weight = 3200;
                int vWeight = CommonJKW.vehicleWeight;

                try {
                    // weight is CommonJKW.vehicleWeight converted to double, so 3200 becomes
                    // 3200.0.
                    weight =Double.valueOf(vWeight);
                } catch(NumberFormatException f){

                }

                double weightByTimeThird = weight /timeToThird;
                double weightTimesTen = weightByTimeThird;
                double hpRounded=0;
                try {
                    hpRounded =Math.floor(weightTimesTen);
                } catch(NumberFormatException f){

                }

                try {
                    // String.valueOf of a double keeps the decimal, so 163.0 is stored as "163.0"
                    // and an infinite result as "Infinity"; the same string goes to
                    // CommonJKW.trueHp.
                    hpTotal = String.valueOf(hpRounded);
                }
                catch(NumberFormatException f){

                } catch(Exception e){

                }
                CommonJKW.trueHp = hpTotal;

            }


            String curDistance="";
            double distanceDouble = distInt;
            try {
                // The whole-metre distance as a double string, so 201 becomes "201.0", published
                // through CommonJKW.currentDistanceFromLastStop on every fix.
                curDistance = Double.toString(distanceDouble);
            }
            catch(NumberFormatException f){

            }

            CommonJKW.currentDistanceFromLastStop=curDistance;

        }



        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }


        @Override
        public void onProviderDisabled(String provider) {

        }

    }


}
