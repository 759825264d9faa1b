/*
 * Hosts the main screen of a ride-data recorder. It loads saved settings from small private text
 * files, builds a drawer and a tabbed pager of data and graph pages, and toggles background
 * recording for either a Bluetooth source or a horsepower source. The mode string read from
 * btorhp.txt steers most choices: "bluetooth" selects one service and receiver, and "horsepower"
 * or an empty value selects the other. Readings arrive through static fields of CommonJKW. The
 * refresh runnables and tasks push them through per-channel history strings into TabSpeedHome
 * labels, and animatestuff feeds the same histories into the five-point lines of LineAllDataTab.
 * Starting or stopping a recording pairs a service call with the ongoing notification of id 0 and
 * the booCurrentlySaving flag, which menuIconCheck reads to pick the record icon.
 */
package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.telleto.bluey.BluetoothDeviceListDialog;
import com.telleto.bluey.BluetoothSerial;
import com.telleto.bluey.BluetoothSerialListener;
import com.telleto.fullspeed.FullyActivity;
import com.telleto.motorextra.CommonJKW;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

public class MainActivity extends AppCompatActivity implements BluetoothSerialListener, BluetoothDeviceListDialog.OnDeviceSelectedListener {

    /**
     * Static so that later calls and other code can rebuild or stop the same services and alarms;
     * sintent targets BackBlueHPService and hpBackIntent targets BackHPService, and onCreate sets
     * both.
     */
    public static Intent intent, sintent, hpBackIntent, intentSpeed, intentSpeedBlue, intentBServe;
    /**
     * onCreate creates this only when a saved Bluetooth address exists, so on a run with no saved
     * address it is not set here.
     */
    public static BluetoothSerial bluetoothSerial;
    /**
     * Set in onCreate and fetched again before each cancel; startItUp and the MPH drawer item
     * schedule their alarms through it.
     */
    public static AlarmManager alarmManager;

    static Socket mSocket;

    {
        // This block runs on every construction of the activity and replaces the static socket. A
        // malformed URI is rethrown as a RuntimeException that aborts construction, while the
        // sibling catch swallows other runtime failures from IO.socket and leaves mSocket as it
        // was. Nothing here connects the socket.
        try {
            mSocket = IO.socket("http://telemetry-server.example/");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        } catch (RuntimeException re) {
        }
    }

    /**
     * Request code passed with the enable-Bluetooth prompt; nothing in this class assigns it, so
     * it keeps the int default of 0.
     */
    int REQUEST_ENABLE_BT;
    /**
     * Android matches PendingIntents by request code and by the intent's component, action and
     * data. A freshly built broadcast for the same receiver with code 0 therefore finds the one
     * already scheduled and can cancel it.
     */
    PendingIntent alarmIntent, alarmSpeedDataIntent, alarmBlueSpeedDataIntent, alarmBServeIntent,
            alarmPhoneDataIntent, alarmBServeIntentStop;

    double diffdouble = 0.0;
    float numf;
    String btAddress;
    String hpTotal = "1";
    String btOrHpFromSave = "";
    Menu bmlMenu;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    Intent notificationIntent;
    PendingIntent notiIntent;
    /**
     * Integer forms of CommonJKW.startTime and eighthTime, used by showDataOnLabels02; when a
     * parse fails the previous value stays, starting from 0.
     */
    int startTimeInt = 0, stopTimeInt = 0, totalTime = 0;
    String totalTimeString = "";
    int datCount = 0;
    /**
     * Counts ticks of the 700 ms label loop and calls of runLabelDataC; runLabelDataB starts a
     * burst when it reads exactly 10.
     */
    static int displayCount = 0;

    String databack, dataFromWeb = "4", dataFromMZ = "4", dataFromSpeed = "1", dataTilt = "3",
            dataTilt2 = "4", dataTitle3 = "5", dataTitlt4 = "5", dataHistMZ = "3", dataHistMZ2 = "4",
            dataHistMZ3 = "5", dataHistMZ4 = "5";
    int jDataAxCount = 0;

    /**
     * Each sensor channel keeps five strings: dataFromX is the newest reading, and dataHistX
     * through dataHistX4 are the four before it, oldest last. The defaults are numeric text, so
     * animatestuff can parse every slot before any real reading arrives.
     */
    static String dataFromAX = "4",
            dataFromAY = "4",
            dataFromAZ = "46",
            dataFromGX = "4",
            dataFromGY = "4",
            dataFromGZ = "4",
            dataFromMPH = "2",
            dataHistAX = "3",
            dataHistAX2 = "4",
            dataHistAX3 = "5",
            dataHistAX4 = "5",
            dataHistAY = "3",
            dataHistAY2 = "4",
            dataHistAY3 = "5",
            dataHistAY4 = "5",
            dataHistAZ = "3",
            dataHistAZ2 = "4",
            dataHistAZ3 = "5",
            dataHistAZ4 = "5",
            dataHistGX = "3",
            dataHistGX2 = "3",
            dataHistGX3 = "3",
            dataHistGX4 = "3",
            dataHistGY = "3",
            dataHistGY2 = "3",
            dataHistGY3 = "3",
            dataHistGY4 = "3",
            dataHistGZ = "3",
            dataHistGZ2 = "3",
            dataHistGZ3 = "3",
            dataHistGZ4 = "3",
            dataFromMX = "4",
            dataFromMY = "4",
            dataHistMX = "3",
            dataHistMX2 = "4",
            dataHistMX3 = "5",
            dataHistMX4 = "5",
            dataHistMY = "3",
            dataHistMY2 = "4",
            dataHistMY3 = "5",
            dataHistMY4 = "5",
            dataHistSpeed = "3",
            dataHistSpeed2 = "3",
            dataHistSpeed3 = "3",
            dataHistSpeed4 = "3";

    String dataAX1 = "2",
            dataAX2 = "3",
            dataAX3 = "4",
            dataAX4 = "5";

    /**
     * Records whether each line is currently in LineAllDataTab.lines. The flags start true and are
     * the only record of membership, so each drawer toggle flips its flag together with the add or
     * remove; a mismatch would add a second copy of a line or remove nothing.
     */
    boolean isAXDisplayed = true,
            isAYDisplayed = true,
            isAZDisplayed = true,
            isGXDisplayed = true,
            isGYDisplayed = true,
            isGZDisplayed = true,
            isSpeedDisplayed = true,
            shouldAnimate = true,
            shouldLabelUpdateLoop2 = true;

    String cruise, carWeightFromSave = "";
    private Criteria criteria;
    private LocationManager locationManager;
    private String provider;
    private RecyclerView rv;
    private TextView mspeed;
    private TextView mmeter;
    private EditText mlatitude, mlongitude;
    private MyLocationListener mylistener;
    MenuItem iconItem;
    TextView dt;
    ScrollView scrolly;

    private DrawerLayout mDrawerLayout;
    Adapter adapter;

    /**
     * Gate for the 700 ms loop: false while a burst is being started, so the loop keeps posting
     * but skips its work.
     */
    static boolean shouldLabelUpdate = true;

    /**
     * Counts runLabelDataD calls within one burst.
     */
    static int displayCountLoop2 = 0;

    public static Handler handleLabelData = new Handler();

    /**
     * Once posted, this reposts itself every 700 ms whether or not it did any work, so the loop
     * never ends on its own. On each active tick it refreshes the labels, counts the tick and lets
     * runLabelDataB decide whether to start a burst.
     */
    public static Runnable runLabelData = new Runnable() {
        @Override
        public void run() {
            if (shouldLabelUpdate) {
                showDataOnLabels();
                displayCount++;
                runLabelDataB.run();
            }
            handleLabelData.postDelayed(this, 700);
        }
    };

    public Handler handleLabelData20 = new Handler();
    /**
     * Refreshes the labels, then reposts itself through handleLabelData every 20 seconds.
     */
    public Runnable runLabelData20 = new Runnable() {
        @Override
        public void run() {
            showDataOnLabels();
            handleLabelData.postDelayed(this, 20000);
        }
    };

    public Handler handleLabelData13 = new Handler();
    /**
     * Refreshes the labels, then reposts itself through handleLabelData every 13 seconds.
     */
    public Runnable runLabelData13 = new Runnable() {
        @Override
        public void run() {
            showDataOnLabels();
            handleLabelData.postDelayed(this, 13000);
        }
    };


    /**
     * Starts a burst when the tick count reads exactly 10. It pauses the 700 ms loop, resets the
     * count to 0 and launches the first AttemptDisplayData, whose completion drives runLabelDataC.
     */
    public static Runnable runLabelDataB = new Runnable() {
        @Override
        public void run() {
            if (displayCount == 10) {
                shouldLabelUpdate = false;
                displayCount = 0;
                new AttemptDisplayData().execute("");
            }
        }
    };

    /**
     * Runs on the main thread from AttemptDisplayData.onPostExecute. It refreshes the labels,
     * re-enables the 700 ms loop, counts the refresh and hands on to runLabelDataD, which decides
     * whether another task follows.
     */
    public static Runnable runLabelDataC = new Runnable() {
        @Override
        public void run() {
            showDataOnLabels();
            shouldLabelUpdate = true;
            displayCount++;
            runLabelDataD.run();
        }
    };

    /**
     * Starts another AttemptDisplayData while the burst lasts. That task's completion runs
     * runLabelDataC and then this runnable again, so the C → D → task chain gives twelve quick
     * refreshes, each at least 30 ms apart, and then ends, leaving the 700 ms loop.
     */
    public static Runnable runLabelDataD = new Runnable() {
        @Override
        public void run() {
            displayCountLoop2++;
            if (displayCountLoop2 < 13) {
                new AttemptDisplayData().execute("");
            }
            // The 700 ms loop is re-enabled on every step of the burst, so it keeps running
            // alongside the chain rather than waiting for the chain to finish.
            shouldLabelUpdate = true;
            if (displayCountLoop2 == 10) {
                shouldLabelUpdate = true;
            }
            // displayCountLoop2 counts from 1 up to 13 and then returns to 0.
            if (displayCountLoop2 == 13) {
                displayCountLoop2 = 0;
            }
        }
    };

    public Handler handleLabelDataB = new Handler();
    public Handler handleLabelDataC = new Handler();
    public Handler handleLabelDataD = new Handler();


    /**
     * Gives one spaced pair of refreshes: labels update in onPreExecute on the main thread, the
     * background step only sleeps, and onPostExecute continues the chain through runLabelDataC.
     * The class is static because the static runnables create it, and a static context cannot
     * create an inner-class instance.
     */
    private static class AttemptDisplayData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDataOnLabels();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // The sleep is the only background work and sets the minimum gap between this
                // task's two label refreshes; an interrupt just ends the wait early.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            runLabelDataC.run();
        }
    }


    private class AttemptViewAX extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            if (shouldAnimate) {
            }
        }
    }

    /**
     * Waits 400 ms off the main thread, then refreshes the labels and enters the burst chain by
     * starting an AttemptDisplayData.
     */
    private class AttemptDisplayDataB extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);

            showDataOnLabels();
            new AttemptDisplayData().execute("");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below. The mode is read before setupViewPager, which adds a third tab only
        // in horsepower mode. The Bluetooth address is read before deciding whether to open setup
        // and whether to create bluetoothSerial.
        super.onCreate(savedInstanceState);


        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());

        setContentView(R.layout.activity_main);

        scrolly = (ScrollView) findViewById(R.id.scrolly);

        Toast.makeText(this, "just main", Toast.LENGTH_SHORT).show();

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Answers setup process easy!")
                .putContentType("Technical documentation")
                .putContentId("article-350"));

        Answers.getInstance().logCustom(new CustomEvent("Played Song")
                .putCustomAttribute("Custom String", "My String")
                .putCustomAttribute("Custom Number", 25));

        Crashlytics.getInstance().core.log(Log.INFO, "rideapp", "MainActivity Open");


        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off, so the alarms and refresh
        // loops keep firing. Each onCreate acquires one, and onDestroy releases it.
        wakeLock = this.powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "leanLock");
        this.wakeLock.acquire();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both assignments store the same whitespace-free mode text, since btOrHpFromFile itself
        // also writes CommonJKW.recordBtOrHp; the static btOrHp is what the menu, tabs and label
        // refresh consult.
        btOrHp = btOrHpFromFile();
        CommonJKW.recordBtOrHp = btOrHpFromFile();

        // Built once here and reused by the record toggle and the View Data item, so each
        // startService and stopService call names the same service class.
        sintent = new Intent(getApplicationContext(), BackBlueHPService.class);
        hpBackIntent = new Intent(getApplicationContext(), BackHPService.class);

        ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            // The three menus go into one drawer; setupDrawerContent then dispatches on the items'
            // titles.
            navigationView.inflateMenu(R.menu.drawer_view_speed);
            navigationView.inflateMenu(R.menu.drawer_view_horsepower);

            navigationView.inflateMenu(R.menu.drawer_view_bluetooth);

            setupDrawerContent(navigationView);

            // A null tint list keeps each icon's own colours instead of tinting them.
            navigationView.setItemIconTintList(null);


        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            setupViewPager(viewPager);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent settingsIntent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(settingsIntent);

                Answers.getInstance().logCustom(new CustomEvent("Started UI View")
                        .putCustomAttribute("Custom String", "Start UI")
                        .putCustomAttribute("Custom Number", 25));
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // An empty or "rider" cruise name in CommonJKW counts as unset and is loaded from
        // cruise.txt. Any other name is written to that file with MODE_PRIVATE, which replaces its
        // contents, so a later start can recover it.
        if (CommonJKW.thisCruiseName.equals("") || CommonJKW.thisCruiseName.equals("rider")) {
            CommonJKW.thisCruiseName = cruiseFromFile();
        } else {
            String filename2 = "cruise.txt";
            String data2 = CommonJKW.thisCruiseName;


            FileOutputStream fos2 = null;
            try {
                fos2 = openFileOutput(filename2, Context.MODE_PRIVATE);
                fos2.write(data2.getBytes());
                fos2.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // An empty address, which is also the result when ib.txt is missing, opens the setup
        // screen on top; this activity still finishes its own setup underneath.
        String bAddress = btAddyFromFile();

        if (bAddress.equals("")) {
            Intent oneIntent = new Intent(getApplicationContext(), StreamSetup2Activity.class);
            startActivity(oneIntent);
        }

        alarmManager = (AlarmManager) getSystemService(this.ALARM_SERVICE);

        intentSpeed = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);

        // With request code 0 and flags 0, an existing live PendingIntent for this receiver is
        // returned. Scheduling it again from the MPH item therefore replaces the earlier alarm
        // rather than adding a second one.
        alarmSpeedDataIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentSpeed, 0);


        intentSpeedBlue = new Intent(getApplicationContext(), BackStream4Receiver.class);
        alarmBlueSpeedDataIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentSpeedBlue, 0);


        // Bluetooth serial access is only created once an address has been saved.
        if (!bAddress.equals("")) {
            bluetoothSerial = new BluetoothSerial(this, this);
        }


        this.locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Creating a criteria object to retrieve provider
        this.criteria = new Criteria();

        // Fine accuracy, no paid providers
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);

        // Best matching provider and its last known fix
        this.provider = this.locationManager.getBestProvider(criteria, false);
        // The last known fix can be null, for example before the provider has produced any, so it
        // is passed to the listener only when present; this gives a first reading before live
        // updates arrive.
        Location location = this.locationManager.getLastKnownLocation(provider);
        mylistener = new MyLocationListener();

        if (location != null) {
            mylistener.onLocationChanged(location);
        }

        // Asks for updates no more often than every 200 ms and after at least 1 m of movement;
        // onDestroy removes this listener.
        locationManager.requestLocationUpdates(this.provider, 200, 1, this.mylistener);


        // The weight is kept as text in CommonJKW.carWeight and, when it parses as a whole number,
        // also as vehicleWeight. For example, "1500" sets 1500, while "1,500", "1500.5" or an
        // empty file throw NumberFormatException and leave vehicleWeight unchanged.
        CommonJKW.carWeight = carWeightFromFile();
        int carWeightToInt;

        try {
            carWeightToInt = Integer.valueOf(CommonJKW.carWeight);
            CommonJKW.vehicleWeight = carWeightToInt;
        } catch (NumberFormatException e) {
        }

    }

    /**
     * Returns the contents of cruise.txt with its line breaks dropped, since readLine strips them,
     * and keeps a copy in cruise. A missing or unreadable file yields an empty string, or whatever
     * was read before the failure.
     */
    public String cruiseFromFile() {

        String filename = "cruise.txt";
        StringBuffer stringBuffer = new StringBuffer();

        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(
                    getApplicationContext().openFileInput(filename)));
            String inputString;


            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        String fileText = stringBuffer.toString();
        fileText.replaceAll("\\s+", "");
        cruise = fileText;
        return fileText;
    }

    /**
     * Sets the record icon from CommonJKW.booCurrentlySaving, so the toolbar matches the saving
     * state held in CommonJKW when the activity is rebuilt. bmlMenu must already be set;
     * onCreateOptionsMenu sets it just before calling this.
     */
    public void menuIconCheck() {
        MenuItem bmlMenuItem = bmlMenu.findItem(R.id.action_add_new);
        if (CommonJKW.booCurrentlySaving == true) {
            bmlMenuItem.setIcon(R.mipmap.stop_recording);
        }
        if (CommonJKW.booCurrentlySaving == false) {
            bmlMenuItem.setIcon(R.mipmap.start_recording);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops location delivery so the listener is not called after the activity is destroyed.
        locationManager.removeUpdates(mylistener);
        // isHeld guards the release, because releasing a wake lock that is not held throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so menuIconCheck can reach the record item.
        bmlMenu = menu;
        menuIconCheck();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button opens the drawer and consumes the click before the record toggle is
        // considered.
        switch (item.getItemId()) {
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                return true;
        }

        // The record item toggles recording for the saved mode. The two mode blocks are separate
        // ifs, but they test exclusive values of btOrHp, so at most one runs. A mode other than
        // "bluetooth", "horsepower" or empty changes nothing yet still consumes the click.
        if (id == R.id.action_add_new) {

            if (btOrHp.equals("bluetooth")) {
                if (CommonJKW.booCurrentlySaving == false) {

                    BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                    // A null adapter means the device does not support Bluetooth
                    if (mBluetoothAdapter != null) {
                        // When Bluetooth is off, only the enable prompt is shown, and this tap
                        // does not start recording.
                        if (!mBluetoothAdapter.isEnabled()) {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // Start order: the service first, then the ongoing notification, then
                            // the flags and icon that later taps and menuIconCheck read.
                            startService(sintent);
                            showNotification();
                            CommonJKW.isSavingNow = true;
                            item.setIcon(R.mipmap.stop_recording);

                            CommonJKW.booCurrentlySaving = true;

                        }
                    }

                } else {
                    // Stopping cancels the notification and cancels the BackStream4Receiver alarm
                    // through a matching PendingIntent. It then stops the service and resets the
                    // icon and the flag.
                    CommonJKW.isSavingNow = false;
                    cancelNotification(0);
                    alarmManager = (AlarmManager) getApplicationContext().getSystemService(this.ALARM_SERVICE);
                    intent = new Intent(getApplicationContext(), BackStream4Receiver.class);
                    alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                    alarmManager.cancel(alarmIntent);
                    stopService(sintent);
                    item.setIcon(R.mipmap.start_recording);
                    CommonJKW.booCurrentlySaving = false;


                    if (CommonJKW.booCurrentlySaving == true) {
                        CommonJKW.isSavingNow = false;
                        cancelNotification(0);
                        alarmManager = (AlarmManager) getApplicationContext().getSystemService(this.ALARM_SERVICE);
                        intent = new Intent(getApplicationContext(), BackStream4Receiver.class);
                        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                        alarmManager.cancel(alarmIntent);
                        stopService(sintent);
                        item.setIcon(R.mipmap.start_recording);
                        CommonJKW.booCurrentlySaving = false;


                    }

                }


            }
            // An empty mode is treated the same as horsepower, matching showDataOnLabels.
            if (btOrHp.equals("horsepower") || btOrHp.equals("")) {

                if (CommonJKW.booCurrentlySaving == false) {

                    startService(hpBackIntent);
                    showNotification();
                    item.setIcon(R.mipmap.stop_recording);
                    CommonJKW.booCurrentlySaving = true;

                } else {
                    // Stopping mirrors the Bluetooth branch: cancel the notification, cancel the
                    // BackHorsePowerReceiver alarm through a matching PendingIntent, stop
                    // BackHPService, then reset the icon and flag.
                    cancelNotification(0);
                    alarmManager = (AlarmManager) getApplicationContext().getSystemService(this.ALARM_SERVICE);
                    intent = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);
                    alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                    alarmManager.cancel(alarmIntent);
                    stopService(hpBackIntent);
                    item.setIcon(R.mipmap.start_recording);
                    CommonJKW.booCurrentlySaving = false;

                }


            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Tabs appear in insertion order: Data, Graph and, in horsepower mode only, a second Graph
        // page, each with its own LineAllDataTab instance.
        adapter = new Adapter(getSupportFragmentManager());

        adapter.addFragment(new TabSpeedHome(), "Data");

        adapter.addFragment(new LineAllDataTab(), "Graph");


        if (btOrHp.equals("horsepower")) {
            adapter.addFragment(new LineAllDataTab(), "Graph");
        }

        viewPager.setAdapter(adapter);
    }

    public void startItUp() {

        // Schedules alarmIntent to fire now and then every 1300 ms, waking the device; alarmIntent
        // must already hold a PendingIntent when this is called.
        int interval = 1300;


        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),
                interval, alarmIntent);

    }


    private void setupDrawerContent(NavigationView navigationView) {
        // Items are matched by their displayed title, not their id, so renaming a title in the
        // menu resources disconnects its action. The titles are distinct, so at most one branch
        // runs, and every selection ends by checking the item and closing the drawer.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        String sid = Integer.toString(id);
                        String menuString = menuItem.toString();
                        if (menuString.equals("View Data")) {

                            // Performs the same teardown as stopping a Bluetooth recording, and
                            // a horsepower one, before the data view opens.
                            CommonJKW.searchByTimeOrAll = "all";
                            CommonJKW.isSavingNow = false;
                            cancelNotification(0);
                            alarmManager = (AlarmManager) getApplicationContext().getSystemService(MainActivity.this.ALARM_SERVICE);
                            intent = new Intent(getApplicationContext(), BackStream4Receiver.class);
                            alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                            alarmManager.cancel(alarmIntent);
                            stopService(sintent);
                            intent = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);
                            alarmManager.cancel(PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0));
                            stopService(hpBackIntent);
                            CommonJKW.booCurrentlySaving = false;


                            Intent oneIntent = new Intent(getApplicationContext(), DataViewTabsActivity.class);
                            startActivity(oneIntent);
                        }
                        if (menuString.equals("Settings")) {

                            Intent oneIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                            startActivity(oneIntent);
                        }
                        if (menuString.equals("Fullscreen")) {

                            Intent oneIntent = new Intent(getApplicationContext(), FullyActivity.class);
                            startActivity(oneIntent);
                        }

                        // Hiding an acceleration line only removes it. Showing one restores the
                        // -100 to 160 scale when no gyro line is visible, because the gyro lines
                        // use the wider 500 range. This item also turns the scroll background
                        // black.
                        if (menuString.equals("AX")) {

                            scrolly.setBackgroundColor(getResources().getColor(R.color.jkw_black));
                            if (isAXDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineAccelX);
                                isAXDisplayed = false;
                            } else {
                                LineAllDataTab.lines.add(LineAllDataTab.lineAccelX);
                                isAXDisplayed = true;
                                if (!isGXDisplayed && !isGYDisplayed && !isGZDisplayed) {
                                    resetView100();
                                }


                            }

                        }
                        if (menuString.equals("AY")) {
                            if (isAYDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineAccelY);
                                isAYDisplayed = false;
                                // phoneOnly follows the AY line: true while it is hidden, false
                                // while it is shown.
                                CommonJKW.phoneOnly = true;
                            } else {
                                LineAllDataTab.lines.add(LineAllDataTab.lineAccelY);
                                isAYDisplayed = true;
                                CommonJKW.phoneOnly = false;
                                if (!isGXDisplayed && !isGYDisplayed && !isGZDisplayed) {
                                    resetView100();
                                }


                            }

                        }
                        if (menuString.equals("AZ")) {
                            if (isAZDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineAccelZ);
                                isAZDisplayed = false;
                            } else {
                                LineAllDataTab.lines.add(LineAllDataTab.lineAccelZ);
                                isAZDisplayed = true;
                            }
                            // Unlike AX and AY, this check runs after either branch, so hiding AZ
                            // also returns to the narrow scale when no gyro line is shown.
                            if (!isGXDisplayed && !isGYDisplayed && !isGZDisplayed) {
                                resetView100();
                            }
                        }

                        if (menuString.equals("Roll")) {
                            // The wider -500 to 500 scale is set before a gyro line is added, and
                            // removing the last of the three gyro lines returns to the narrow
                            // scale; Pitch and Yaw follow the same rule.
                            if (isGXDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineGyroX);
                                isGXDisplayed = false;
                                if (!isGXDisplayed && !isGYDisplayed && !isGZDisplayed) {
                                    resetView100();
                                }
                            } else {
                                resetView500();
                                LineAllDataTab.lines.add(LineAllDataTab.lineGyroX);
                                isGXDisplayed = true;
                            }
                        }

                        if (menuString.equals("Pitch")) {
                            if (isGYDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineGyroY);
                                isGYDisplayed = false;
                                if (!isGXDisplayed && !isGYDisplayed && !isGZDisplayed) {
                                    resetView100();
                                }
                            } else {
                                resetView500();
                                LineAllDataTab.lines.add(LineAllDataTab.lineGyroY);
                                isGYDisplayed = true;
                            }
                        }

                        if (menuString.equals("Yaw")) {
                            if (isGZDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineGyroZ);
                                isGZDisplayed = false;
                                if (!isGXDisplayed && !isGYDisplayed && !isGZDisplayed) {
                                    resetView100();
                                }
                            } else {
                                resetView500();
                                LineAllDataTab.lines.add(LineAllDataTab.lineGyroZ);
                                isGZDisplayed = true;
                            }
                        }

                        if (menuString.equals("MPH")) {
                            // Each choice of MPH schedules the speed receiver every 830 ms
                            // starting now. Because alarmSpeedDataIntent is the same PendingIntent
                            // each time, a new schedule replaces the old one, and choosing MPH to
                            // hide the speed line still leaves the alarm running.
                            CommonJKW.isSavingNow = true;

                            int interval = 830;


                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),
                                    interval, alarmSpeedDataIntent);

                            if (isSpeedDisplayed) {
                                LineAllDataTab.lines.remove(LineAllDataTab.lineSpeed);
                                isSpeedDisplayed = false;
                            } else {
                                LineAllDataTab.lines.add(LineAllDataTab.lineSpeed);
                                isSpeedDisplayed = true;
                            }

                        }

                        if (menuString.equals("Animate Chart")) {

                            // Redraws the chart once and starts runnableG, which repeats every 600
                            // ms. Each selection calls run() again, which adds another
                            // self-reposting chain beside any already running.
                            animatestuff();
                            LineAllDataTab.chart.startDataAnimation();

                            runnableG.run();
                            if (shouldAnimate) {
                                shouldAnimate = false;
                            } else {
                                shouldAnimate = true;
                            }

                        }

                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();

                        return true;
                    }
                });
    }

    public void resetView100() {
        // Sets both the maximum and the current viewport to y from -100 to 160 and x across every
        // point index, so the chart is shown unzoomed; with numberOfPoints 5 the x range is 0 to
        // 4.
        int chartTop = 100;
        Viewport v = new Viewport(LineAllDataTab.chart.getMaximumViewport());
        v.bottom = -chartTop;
        v.top = chartTop + 60;
        v.left = 0;
        v.right = LineAllDataTab.numberOfPoints - 1;
        LineAllDataTab.chart.setMaximumViewport(v);
        LineAllDataTab.chart.setCurrentViewport(v);
    }

    public void resetView500() {
        // Same as resetView100 but with a symmetric y range of -500 to 500, for the larger gyro
        // values.
        int chartTop = 500;
        Viewport v = new Viewport(LineAllDataTab.chart.getMaximumViewport());
        v.bottom = -chartTop;
        v.top = chartTop;
        v.left = 0;
        v.right = LineAllDataTab.numberOfPoints - 1;
        LineAllDataTab.chart.setMaximumViewport(v);
        LineAllDataTab.chart.setCurrentViewport(v);
    }


    public void homeClick() {
    }

    public void showNotification() {
        // Posts one ongoing notification with id 0, whose tap and "Go" action both reopen
        // MainActivity. Posting again with the same id replaces it, and cancelNotification(0)
        // removes it.
        notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notiIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, 0);
        Notification mNotification = new Notification.Builder(this)

                .setContentTitle("RideData")
                .setContentText("Tap to go back")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(notiIntent)
                .setOngoing(true)
                .addAction(R.mipmap.ic_launcher, "Go", notiIntent)
                .build();

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(0, mNotification);

    }

    public void cancelNotification(int notificationId) {
        // Removes the notification with the given id; every caller in this class passes 0, the id
        // showNotification uses.
        if (Context.NOTIFICATION_SERVICE != null) {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) getSystemService(ns);
            nMgr.cancel(notificationId);
        }
    }


    /**
     * The serial and device callbacks are empty, so this activity ignores connection events,
     * incoming and outgoing messages and device selection.
     */
    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onBluetoothDisabled() {

    }

    @Override
    public void onBluetoothDeviceDisconnected() {

    }

    @Override
    public void onConnectingBluetoothDevice() {

    }

    @Override
    public void onBluetoothDeviceConnected(String name, String address) {

    }

    @Override
    public void onBluetoothSerialRead(String message) {

    }

    @Override
    public void onBluetoothSerialWrite(String message) {

    }

    @Override
    public void onBluetoothDeviceSelected(BluetoothDevice device) {

    }

    /**
     * Current mode text loaded by btOrHpFromFile: "bluetooth", "horsepower" or empty, the last
     * handled as horsepower. Static so the static label methods can read it.
     */
    static String btOrHp = "";

    /**
     * Reads btorhp.txt, joins its lines and strips every whitespace character, so "blue tooth"
     * followed by a newline becomes "bluetooth"; a missing file yields an empty string. The result
     * is also stored in CommonJKW.recordBtOrHp and btOrHpFromSave.
     */
    public String btOrHpFromFile() {
        String filename = "btorhp.txt";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(
                    openFileInput(filename)));
            String inputString;


            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+", "");
        CommonJKW.recordBtOrHp = fileText;
        btOrHpFromSave = fileText;
        return (fileText);
    }

    /**
     * Reads ib.txt the same way as btOrHpFromFile; the whitespace-free address goes to
     * CommonJKW.blueToothId and btAddress, and an empty result means no device has been saved.
     */
    public String btAddyFromFile() {
        String filename = "ib.txt";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(
                    openFileInput(filename)));
            String inputString;


            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+", "");
        CommonJKW.blueToothId = fileText;
        btAddress = fileText;
        return (fileText);
    }


    /**
     * Pager adapter backed by two parallel lists: the fragment and the title at one index describe
     * the same tab. addFragment appends to both together, which keeps them in step, and getCount
     * follows the fragment list.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }


    /**
     * Shifts the speed history one slot, starting with the oldest so no value is overwritten
     * before it is copied. With dataFromMPH 40, history 30, 20, 10, 5 and curMPH 50, the result is
     * 50 newest, then 40, 30, 20, 10. The TabSpeedHome views are static and must already exist
     * when this runs.
     */
    public static void showMphLabels() {

        dataHistSpeed4 = dataHistSpeed3;
        dataHistSpeed3 = dataHistSpeed2;
        dataHistSpeed2 = dataHistSpeed;
        dataHistSpeed = dataFromMPH;
        dataFromMPH = CommonJKW.curMPH;

        TabSpeedHome.mphLive.setText(CommonJKW.curMPH);
        TabSpeedHome.tvHorsepower.setText(CommonJKW.currentHorsePower);
    }


    /**
     * Shifts nine channels the same way as showMphLabels, then writes the labels. Most labels show
     * the CommonJKW value directly, but axLive shows dataHistAX4, the AX reading from four calls
     * earlier. Every call appends curMPH to CommonJKW.gvalues, so that list grows by one per
     * refresh.
     */
    public static void showBluetoothLabels() {

        dataHistAX4 = dataHistAX3;
        dataHistAX3 = dataHistAX2;
        dataHistAX2 = dataHistAX;
        dataHistAX = dataFromAX;
        dataFromAX = CommonJKW.curAX;

        dataHistAY4 = dataHistAY3;
        dataHistAY3 = dataHistAY2;
        dataHistAY2 = dataHistAY;
        dataHistAY = dataFromAY;
        dataFromAY = CommonJKW.curAY;

        dataHistAZ4 = dataHistAZ3;
        dataHistAZ3 = dataHistAZ2;
        dataHistAZ2 = dataHistAZ;
        dataHistAZ = dataFromAZ;
        dataFromAZ = CommonJKW.curAZ;

        dataHistGX4 = dataHistGX3;
        dataHistGX3 = dataHistGX2;
        dataHistGX2 = dataHistGX;
        dataHistGX = dataFromGX;
        dataFromGX = CommonJKW.curGX;

        dataHistGY4 = dataHistGY3;
        dataHistGY3 = dataHistGY2;
        dataHistGY2 = dataHistGY;
        dataHistGY = dataFromGY;
        dataFromGY = CommonJKW.curGY;

        dataHistGZ4 = dataHistGZ3;
        dataHistGZ3 = dataHistGZ2;
        dataHistGZ2 = dataHistGZ;
        dataHistGZ = dataFromGZ;
        dataFromGZ = CommonJKW.curGZ;

        dataHistSpeed4 = dataHistSpeed3;
        dataHistSpeed3 = dataHistSpeed2;
        dataHistSpeed2 = dataHistSpeed;
        dataHistSpeed = dataFromMPH;
        dataFromMPH = CommonJKW.curMPH;

        dataHistMX4 = dataHistMX3;
        dataHistMX3 = dataHistMX2;
        dataHistMX2 = dataHistMX;
        dataHistMX = dataFromMX;
        dataFromMX = CommonJKW.curMX;

        dataHistMY4 = dataHistMY3;
        dataHistMY3 = dataHistMY2;
        dataHistMY2 = dataHistMY;
        dataHistMY = dataFromMY;
        dataFromMY = CommonJKW.curMY;

        TabSpeedHome.axLive.setText(dataHistAX4);
        TabSpeedHome.ayLive.setText(CommonJKW.curAY);
        TabSpeedHome.azLive.setText(CommonJKW.curAZ);
        TabSpeedHome.gxLive.setText(CommonJKW.curGX);
        TabSpeedHome.gyLive.setText(CommonJKW.curGY);
        TabSpeedHome.gzLive.setText(CommonJKW.curGZ);
        TabSpeedHome.mphLive.setText(CommonJKW.curMPH);
        TabSpeedHome.latLive.setText(CommonJKW.curLat);
        TabSpeedHome.lonLive.setText(CommonJKW.curLon);
        TabSpeedHome.tvHorsepower.setText(CommonJKW.currentHorsePower);

        TabSpeedHome.mxLive.setText(CommonJKW.curMX);
        TabSpeedHome.myLive.setText(CommonJKW.curMY);
        TabSpeedHome.mzLive.setText(CommonJKW.curMZ);

        TabSpeedHome.tvHeading.setText(CommonJKW.curHeading);
        TabSpeedHome.tvTiltHeading.setText(CommonJKW.curTiltHeading);

        TabSpeedHome.tvTemp.setText(CommonJKW.curTemp);
        TabSpeedHome.tvAltitude.setText(CommonJKW.curAltitude);
        TabSpeedHome.tvPressure.setText(CommonJKW.curPressure);
        CommonJKW.gvalues.add(CommonJKW.curMPH);

    }

    /**
     * Picks the label set for the mode; any mode text other than "bluetooth", "horsepower" or
     * empty updates nothing. Static so the static runnables and AttemptDisplayData can call it.
     */
    public static void showDataOnLabels() {

        if (btOrHp.equals("bluetooth")) {
            showBluetoothLabels();
        }
        if (btOrHp.equals("horsepower") || btOrHp.equals("")) {
            showMphLabels();
        }
    }

    /**
     * A wider variant of the Bluetooth refresh, with the same nine history shifts, that also
     * prints timing, distance and phone-sensor values beside the readings.
     */
    public void showDataOnLabels02() {

        dataHistAX4 = dataHistAX3;
        dataHistAX3 = dataHistAX2;
        dataHistAX2 = dataHistAX;
        dataHistAX = dataFromAX;
        dataFromAX = CommonJKW.curAX;

        dataHistAY4 = dataHistAY3;
        dataHistAY3 = dataHistAY2;
        dataHistAY2 = dataHistAY;
        dataHistAY = dataFromAY;
        dataFromAY = CommonJKW.curAY;

        dataHistAZ4 = dataHistAZ3;
        dataHistAZ3 = dataHistAZ2;
        dataHistAZ2 = dataHistAZ;
        dataHistAZ = dataFromAZ;
        dataFromAZ = CommonJKW.curAZ;

        dataHistGX4 = dataHistGX3;
        dataHistGX3 = dataHistGX2;
        dataHistGX2 = dataHistGX;
        dataHistGX = dataFromGX;
        dataFromGX = CommonJKW.curGX;

        dataHistGY4 = dataHistGY3;
        dataHistGY3 = dataHistGY2;
        dataHistGY2 = dataHistGY;
        dataHistGY = dataFromGY;
        dataFromGY = CommonJKW.curGY;

        dataHistGZ4 = dataHistGZ3;
        dataHistGZ3 = dataHistGZ2;
        dataHistGZ2 = dataHistGZ;
        dataHistGZ = dataFromGZ;
        dataFromGZ = CommonJKW.curGZ;

        dataHistSpeed4 = dataHistSpeed3;
        dataHistSpeed3 = dataHistSpeed2;
        dataHistSpeed2 = dataHistSpeed;
        dataHistSpeed = dataFromMPH;
        dataFromMPH = CommonJKW.curMPH;

        dataHistMX4 = dataHistMX3;
        dataHistMX3 = dataHistMX2;
        dataHistMX2 = dataHistMX;
        dataHistMX = dataFromMX;
        dataFromMX = CommonJKW.curMX;

        dataHistMY4 = dataHistMY3;
        dataHistMY3 = dataHistMY2;
        dataHistMY2 = dataHistMY;
        dataHistMY = dataFromMY;
        dataFromMY = CommonJKW.curMY;


        TabSpeedHome.axLive.setText(dataHistAX4);


        if (CommonJKW.phoneOnly) {
            TabSpeedHome.ayLive.setText(CommonJKW.curAY);
        } else {
            TabSpeedHome.ayLive.setText(CommonJKW.curAY);
        }
        TabSpeedHome.azLive.setText(CommonJKW.curAZ);
        TabSpeedHome.gxLive.setText(CommonJKW.curGX);
        TabSpeedHome.gyLive.setText(CommonJKW.curGY);

        TabSpeedHome.mxLive.setText(CommonJKW.curMX);
        TabSpeedHome.myLive.setText(CommonJKW.curMY);
        TabSpeedHome.mzLive.setText(CommonJKW.curMZ);


        // An unparsable time keeps the previous integer, so the total can combine an old value
        // with a new one. With startTime "5000" and eighthTime "2000", the GZ label shows total
        // 3000.
        try {
            startTimeInt = Integer.parseInt(CommonJKW.startTime);
        } catch (NumberFormatException e) {
        }
        try {
            stopTimeInt = Integer.parseInt(CommonJKW.eighthTime);
        } catch (NumberFormatException e) {
        }
        totalTime = startTimeInt - stopTimeInt;
        try {
            totalTimeString = String.valueOf(totalTime);
        } catch (NumberFormatException e) {
        }
        TabSpeedHome.gzLive.setText(CommonJKW.curGZ + " start time " + CommonJKW.startTime + " 1/8 " + CommonJKW.eighthTime + " total " + totalTimeString);
        TabSpeedHome.mphLive.setText(CommonJKW.curMPH + " " + CommonJKW.currentDistanceFromLastStop + " " + CommonJKW.currentDistanceFromStarted);

        TabSpeedHome.latLive.setText(CommonJKW.curLat);
        TabSpeedHome.lonLive.setText(CommonJKW.curLon);

        // The phone-sensor labels append other CommonJKW values, such as jkwstart, jkwend, trueHp
        // and currentHorsePower, and also this activity's hpTotal.
        TabSpeedHome.axLivephone.setText(CommonJKW.curAXphone + " " + CommonJKW.jkwstart + " " + CommonJKW.jkwend);

        TabSpeedHome.ayLivephone.setText(CommonJKW.curAYphone);

        TabSpeedHome.azLivephone.setText(CommonJKW.curAZphone + " true hp " + CommonJKW.trueHp);
        TabSpeedHome.gxLivephone.setText(CommonJKW.curGXphone + " hp " + hpTotal);
        TabSpeedHome.gyLivephone.setText(CommonJKW.curGYphone + " b " + CommonJKW.currentHorsePower);
        TabSpeedHome.gzLivephone.setText(CommonJKW.curGZphone);


        TabSpeedHome.tvHeading.setText(CommonJKW.curHeading);
        TabSpeedHome.tvTiltHeading.setText(CommonJKW.curTiltHeading);
        TabSpeedHome.tvTemp.setText(CommonJKW.curTemp);
        TabSpeedHome.tvAltitude.setText(CommonJKW.curAltitude);
        TabSpeedHome.tvPressure.setText(CommonJKW.curPressure);
        CommonJKW.gvalues.add(CommonJKW.curMPH);
    }


    /**
     * Returns weight.txt's lines joined without their line breaks and stores the text in
     * CommonJKW.carWeight and carWeightFromSave; a missing file gives an empty string, which the
     * parse in onCreate ignores.
     */
    public String carWeightFromFile() {

        String filename = "weight.txt";
        StringBuffer stringBuffer = new StringBuffer();
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(
                    openFileInput(filename)));
            String inputString;


            while ((inputString = inputReader.readLine()) != null) {
                stringBuffer.append(inputString);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        String fileText = stringBuffer.toString();
        fileText.replaceAll("\\s+", "");
        CommonJKW.carWeight = fileText;
        carWeightFromSave = fileText;
        return (fileText);
    }

    /**
     * Receives fixes from the provider chosen in onCreate; onCreate also passes it the last known
     * fix directly.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {

            // m/s to mph
            int mph = (int) (location.getSpeed() * 2.2369);


            // getSpeed is in metres per second, and 2.2369 converts it to miles per hour, with the
            // cast truncating: 10 m/s gives 22.369, stored as 22. The fix is then copied into a
            // fresh Location and measured against a fixed reference point.
            Location crntLocation = new Location("crntlocation");
            double val1 = 40.072680;
            double val2 = -105.934790;

            crntLocation.setLatitude(location.getLatitude());
            crntLocation.setLongitude(location.getLongitude());

            Location newLocation = new Location("newlocation");
            newLocation.setLatitude(val1);
            newLocation.setLongitude(val2);


            try {
                String.valueOf(mph);
            } catch (NumberFormatException e) {
            }

            // distanceTo returns metres, and dividing by 1609 gives miles, so 3218 m becomes 2.0.
            float distance = crntLocation.distanceTo(newLocation) / 1609;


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


    public void animatestuff() {

        // Every value is parsed before any chart point changes, so a non-numeric reading aborts
        // the update and leaves the chart untouched. A failure later, such as in a setTarget call,
        // can leave it partly updated, because all exceptions are swallowed.
        try {

            float accelY = Float.parseFloat(dataFromAY);
            float accelZ = Float.parseFloat(dataFromAZ);


            float accelX = Float.parseFloat(dataFromAX);
            float accelXH1 = Float.parseFloat(dataHistAX);
            float accelXH2 = Float.parseFloat(dataHistAX2);
            float accelXH3 = Float.parseFloat(dataHistAX3);
            float accelXH4 = Float.parseFloat(dataHistAX4);

            float accelYH1 = Float.parseFloat(dataHistAY);
            float accelYH2 = Float.parseFloat(dataHistAY2);
            float accelYH3 = Float.parseFloat(dataHistAY3);
            float accelYH4 = Float.parseFloat(dataHistAY4);

            float accelZH1 = Float.parseFloat(dataHistAZ);
            float accelZH2 = Float.parseFloat(dataHistAZ2);
            float accelZH3 = Float.parseFloat(dataHistAZ3);
            float accelZH4 = Float.parseFloat(dataHistAZ4);
            float gyroX = Float.parseFloat(dataFromGX);
            float gyroXH1 = Float.parseFloat(dataHistGX);
            float gyroXH2 = Float.parseFloat(dataHistGX2);
            float gyroXH3 = Float.parseFloat(dataHistGX3);
            float gyroXH4 = Float.parseFloat(dataHistGX4);
            float gyroY = Float.parseFloat(dataFromGY);
            float gyroYH1 = Float.parseFloat(dataHistGY);
            float gyroYH2 = Float.parseFloat(dataHistGY2);
            float gyroYH3 = Float.parseFloat(dataHistGY3);
            float gyroYH4 = Float.parseFloat(dataHistGY4);
            float gyroZ = Float.parseFloat(dataFromGZ);
            float gyroZH1 = Float.parseFloat(dataHistGZ);
            float gyroZH2 = Float.parseFloat(dataHistGZ2);
            float gyroZH3 = Float.parseFloat(dataHistGZ3);
            float gyroZH4 = Float.parseFloat(dataHistGZ4);

            float theSpeed = Float.parseFloat(dataFromMPH);
            float theSpeedH1 = Float.parseFloat(dataHistSpeed);
            float theSpeedH2 = Float.parseFloat(dataHistSpeed2);
            float theSpeedH3 = Float.parseFloat(dataHistSpeed3);
            float theSpeedH4 = Float.parseFloat(dataHistSpeed4);

            // Index 0 takes the newest value and 4 the oldest, so each line plots its five-slot
            // history with the newest point first; startDataAnimation then moves each point toward
            // its target.
            LineAllDataTab.pointValAccelX0.setTarget(0, accelX);
            LineAllDataTab.pointValAccelX1.setTarget(1, accelXH1);
            LineAllDataTab.pointValAccelX2.setTarget(2, accelXH2);
            LineAllDataTab.pointValAccelX3.setTarget(3, accelXH3);
            LineAllDataTab.pointValAccelX4.setTarget(4, accelXH4);

            LineAllDataTab.pointValAccelY0.setTarget(0, accelY);
            LineAllDataTab.pointValAccelY1.setTarget(1, accelYH1);
            LineAllDataTab.pointValAccelY2.setTarget(2, accelYH2);
            LineAllDataTab.pointValAccelY3.setTarget(3, accelYH3);
            LineAllDataTab.pointValAccelY4.setTarget(4, accelYH4);

            LineAllDataTab.pointValAccelZ0.setTarget(0, accelZ);
            LineAllDataTab.pointValAccelZ1.setTarget(1, accelZH1);
            LineAllDataTab.pointValAccelZ2.setTarget(2, accelZH2);
            LineAllDataTab.pointValAccelZ3.setTarget(3, accelZH3);
            LineAllDataTab.pointValAccelZ4.setTarget(4, accelZH4);

            LineAllDataTab.pointValGyroX0.setTarget(0, gyroX);
            LineAllDataTab.pointValGyroX1.setTarget(1, gyroXH1);
            LineAllDataTab.pointValGyroX2.setTarget(2, gyroXH2);
            LineAllDataTab.pointValGyroX3.setTarget(3, gyroXH3);
            LineAllDataTab.pointValGyroX4.setTarget(4, gyroXH4);

            LineAllDataTab.pointValGyroY0.setTarget(0, gyroY);
            LineAllDataTab.pointValGyroY1.setTarget(1, gyroYH1);
            LineAllDataTab.pointValGyroY2.setTarget(2, gyroYH2);
            LineAllDataTab.pointValGyroY3.setTarget(3, gyroYH3);
            LineAllDataTab.pointValGyroY4.setTarget(4, gyroYH4);

            LineAllDataTab.pointValGyroZ0.setTarget(0, gyroZ);
            LineAllDataTab.pointValGyroZ1.setTarget(1, gyroZH1);
            LineAllDataTab.pointValGyroZ2.setTarget(2, gyroZH2);
            LineAllDataTab.pointValGyroZ3.setTarget(3, gyroZH3);
            LineAllDataTab.pointValGyroZ4.setTarget(4, gyroZH4);

            LineAllDataTab.pointValSpeed0.setTarget(0, theSpeed);
            LineAllDataTab.pointValSpeed1.setTarget(1, theSpeedH1);
            LineAllDataTab.pointValSpeed2.setTarget(2, theSpeedH2);
            LineAllDataTab.pointValSpeed3.setTarget(3, theSpeedH3);
            LineAllDataTab.pointValSpeed4.setTarget(4, theSpeedH4);

            LineAllDataTab.chart.setLineChartData(LineAllDataTab.data);

        } catch (NumberFormatException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Drives the repeating chart update started by the Animate Chart item: each run sets new
     * targets, animates toward them and reposts itself after 600 ms.
     */
    public Handler handlerG = new Handler();
    public Runnable runnableG = new Runnable() {
        @Override
        public void run() {
            animatestuff();
            LineAllDataTab.chart.startDataAnimation();
            handlerG.postDelayed(this, 600);
        }
    };


}
