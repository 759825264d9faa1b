/*
 * Shows live ride readings in a two-tab pager (a data tab and a chart tab), starts and stops a
 * background recording service, and holds a partial wake lock so the CPU stays awake. Readings are
 * kept in static fields of CommonJKW. showDataOnLabels copies them into TabSpeedHome's views,
 * choosing the Bluetooth set or the MPH set from the saved mode in btOrHp. It also shifts a
 * five-slot speed history, which animatestuff parses into the point targets of LineAllDataTab's
 * chart. Refreshes come from Handler runnables and short-sleeping AsyncTasks that start one
 * another, so the views are updated on the UI thread with pauses in between. onCreate must run
 * first: it sets bmlContext, which startPowerLock needs, reads the mode, cruise name and weight
 * from private files, builds the alarm PendingIntent and registers for location updates.
 */
package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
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

import lecho.lib.hellocharts.model.Viewport;

public class MainSpeedActivity extends AppCompatActivity {
    // =============================VARIABLES=======================================
    PendingIntent notiIntent;
    /**
     * Holds the whitespace-stripped contents of ib.txt once btAddyFromFile has run.
     */
    String btAddress;
    /**
     * Static broadcast intent aimed at BackHorsePowerReceiver; onCreate wraps it in
     * alarmSpeedDataIntent.
     */
    public static Intent intentSpeed;
    /**
     * Rebuilt on each stop so that an equal PendingIntent can be made for alarmManager.cancel.
     */
    public static Intent intent;
    /**
     * Service intent for BackHPService, created in onCreate. It is started when recording begins
     * and stopped when recording ends, so it must exist before either menu path runs.
     */
    public static Intent hpBackIntent;
    PendingIntent alarmPhoneDataIntent;
    /**
     * Static and set in onCreate. The stop paths fetch it again from the application context
     * before cancelling.
     */
    public static AlarmManager alarmManager;
    private EditText mlatitude;
    private EditText mlongitude;
    private TextView mspeed;
    private TextView mmeter;
    /**
     * Only this one instance is registered in onCreate, and onDestroy passes the same instance to
     * removeUpdates, so it must not be replaced in between.
     */
    private MyLocationListener mylistener;
    private Criteria criteria;
    /**
     * Provider name picked by getBestProvider from criteria; it is used both for the last known
     * fix and for the update request.
     */
    private String provider;
    private LocationManager locationManager;
    /**
     * Assigned only in the stop paths. startItUp schedules its repeating alarm with whatever value
     * this field holds at that moment.
     */
    PendingIntent alarmIntent;
    Intent notificationIntent;
    float numf;
    MenuItem iconItem;
    PendingIntent alarmBlueSpeedDataIntent;
    PendingIntent alarmSpeedDataIntent;
    PendingIntent alarmBServeIntent;
    PendingIntent alarmBServeIntentStop;
    double diffdouble = 0;
    ScrollView scrolly;
    String hpTotal = "1";
    int startTimeInt = 0, stopTimeInt = 0, totalTime = 0;
    String totalTimeString = "";
    /**
     * Static, so one lock is shared by every instance of this activity; startPowerLock swaps it
     * and onDestroy releases it.
     */
    static PowerManager.WakeLock wakeLock;
    static PowerManager powerManager;
    Menu bmlMenu;
    /**
     * Counts label refreshes made by runLabelData and runLabelDataC; runLabelDataB reacts when it
     * equals 8 and sets it back to 0.
     */
    static int displayCount = 0;
    int datCount = 0;
    private DrawerLayout mDrawerLayout;
    /**
     * Gate for runLabelData. runLabelDataB clears it to pause the 700 ms refreshes during a burst,
     * and runLabelDataC sets it again.
     */
    static boolean shouldLabelUpdate = true;
    /**
     * Burst step counter for runLabelDataD, counting 1 to 13 and then going back to 0.
     */
    static int displayCountLoop2 = 0;
    private RecyclerView rv;
    /**
     * Application context kept statically so the static startPowerLock can reach system services;
     * it is null until onCreate assigns it.
     */
    static Context bmlContext;
    /**
     * Gate for the runShowItAll ring and its two AsyncTasks. It is static, so onDestroy of one
     * instance clears it for all of them; onCreate, onStart and onRestart set it back to true.
     */
    public static boolean runUiDisplay = true;
    TextView dt;
    String cruise;

    /**
     * Five-slot speed history as strings: dataFromMPH is the newest and dataHistSpeed4 the oldest.
     * The show methods shift these slots, and animatestuff must be able to parse each one as a
     * float.
     */
    static String dataFromMPH = "2", dataHistSpeed = "3", dataHistSpeed2 = "3", dataHistSpeed3 = "3",
            dataHistSpeed4 = "3";
    /**
     * Mode read from btorhp.txt. "bluetooth" selects the full sensor labels, while "horsepower" or
     * an empty string selects the MPH labels and enables the record button.
     */
    static String btOrHp = "";
    String btOrHpFromSave = "", databack;

    /**
     * Built by setupViewPager, which fixes the tab order.
     */
    Adapter adapter;

    public Handler handleLabelData20 = new Handler();
    /**
     * Static handler that runLabelData13, runLabelData and runLabelData20 all re-post themselves
     * on, so these loops share one queue.
     */
    public static Handler handleLabelData = new Handler();
    public Handler handleLabelData13 = new Handler();
    public Handler handleLabelDataB = new Handler();
    public Handler handleLabelDataC = new Handler();
    public Handler handleLabelDataD = new Handler();

    /**
     * Refreshes the labels and then queues itself again 400 ms later, so each call to run() that
     * is not removed from the handler adds a loop that keeps going.
     */
    public static Runnable runLabelData13 = new Runnable() {
        @Override
        public void run() {
            showDataOnLabels();
            handleLabelData.postDelayed(this, 400);
        }
    };

    public static Handler handleShowStuff = new Handler();

    /**
     * One step of a ring. This refreshes the labels and starts AttemptStartItUpB (about 130 ms),
     * whose onPostExecute starts AttemptStartItUp (about 120 ms), whose onPostExecute calls this
     * again. Each ring round therefore refreshes roughly three times in about 250 ms, and clearing
     * runUiDisplay stops the ring at its next check.
     */
    public static Runnable runShowItAll = new Runnable() {
        public void run() {
            if (runUiDisplay) {
                showDataOnLabels();
                new AttemptStartItUpB().execute("");
            } // End if
        } // End run
    };

    /**
     * Loops every 700 ms. While shouldLabelUpdate is true it refreshes, counts the refresh and
     * lets runLabelDataB decide whether to start a burst. The re-post sits outside the if, so a
     * paused loop keeps ticking and resumes as soon as the flag is set again.
     */
    public static Runnable runLabelData = new Runnable() {
        @Override
        public void run() {
            if (shouldLabelUpdate) {
                showDataOnLabels();
                displayCount++;
                runLabelDataB.run();
            } // End if
            handleLabelData.postDelayed(this, 700);
        } // End run()
    };

    public Runnable runLabelData20 = new Runnable() {
        // Runs every 20 seconds.
        @Override
        public void run() {
            showDataOnLabels();
            // Posts on the shared static handleLabelData rather than on handleLabelData20, so
            // removing callbacks from handleLabelData20 would not stop this loop.
            handleLabelData.postDelayed(this, 20000);
        } // End run()
    };

    /**
     * Fires when displayCount reaches exactly 8, for example on the eighth counted 700 ms tick. It
     * pauses runLabelData, resets the count and starts the first AttemptDisplayData of a burst.
     */
    public static Runnable runLabelDataB = new Runnable() {
        @Override
        public void run() {
            if (displayCount == 8) {
                shouldLabelUpdate = false;
                displayCount = 0;
                new AttemptDisplayData().execute("");
            } // End if
        } // End run()
    };

    /**
     * Runs from AttemptDisplayData.onPostExecute on the UI thread. It refreshes, lets runLabelData
     * resume, counts this refresh in displayCount and hands over to runLabelDataD to decide
     * whether the burst goes on.
     */
    public static Runnable runLabelDataC = new Runnable() {
        @Override
        public void run() {
            showDataOnLabels();
            shouldLabelUpdate = true;
            displayCount++;
            runLabelDataD.run();
        } // End run()
    };

    /**
     * Each AttemptDisplayData started here ends by calling runLabelDataC, which calls this again.
     * Calls 1 to 12 each start one more task, and call 13 starts none, so the burst stops there.
     */
    public static Runnable runLabelDataD = new Runnable() {
        @Override
        public void run() {
            displayCountLoop2++;
            // Twelve quick refreshes, then the chain ends.
            if (displayCountLoop2 < 13) {
                new AttemptDisplayData().execute("");
            }
            shouldLabelUpdate = true;
            if (displayCountLoop2 == 10) {
                shouldLabelUpdate = true;
            } // End if
            if (displayCountLoop2 == 13) {
                // Resetting here lets the next burst count from 1 again.
                displayCountLoop2 = 0;
            } // End if
        } // End run()
    };

    String dataFromWeb = "4", dataFromSpeed = "1";
    /**
     * Static Socket.IO client that the instance initializer below assigns, so every new activity
     * instance replaces the shared reference.
     */
    static Socket mSocket;
    int jDataAxCount = 0;
    boolean isAXDisplayed = true, isAYDisplayed = true, isAZDisplayed = true;
    /**
     * isSpeedDisplayed records whether LineAllDataTab.lineSpeed is currently in the chart's lines
     * list; the drawer's "Toggle MPH" item reads and flips it.
     */
    boolean isGXDisplayed = true, isGYDisplayed = true, isGZDisplayed = true, isSpeedDisplayed = true;
    boolean shouldAnimate = true;
    boolean shouldLabelUpdateLoop2 = true;
    String carWeightFromSave = "";

    {
        // Instance initializer that runs on every construction. A URISyntaxException is rethrown
        // unchecked and fails construction, while any other RuntimeException is swallowed and
        // leaves mSocket as it was.
        try {
            mSocket = IO.socket("http://data-server.example/");
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        } catch (RuntimeException e) {
        }
    } // End mSocket

    // ==============================================================================
    // ================================onCreate= =====================================
    // ==============================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both kits are registered with Fabric before the Answers and Crashlytics getInstance
        // calls below use them.
        Fabric.with(this, new Crashlytics());
        Fabric.with(this, new Answers());
        // Must come before every findViewById in this method, since the views only exist after the
        // layout is inflated.
        setContentView(R.layout.activity_main_speed);
        //================================================================
        scrolly = (ScrollView) findViewById(R.id.scrolly);
        // Get context for BMLE.
        bmlContext = getApplicationContext();

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Starting Speed HP")
                .putContentType("Tech spec")
                .putContentId("article-351"));
        Answers.getInstance().logCustom(new CustomEvent("Speed Started")
                .putCustomAttribute("Custom String", "rider start")
                .putCustomAttribute("Custom Number", 25));
        Crashlytics.getInstance().core.log(Log.INFO, "rider", "MainSpeedActivity Open");
        // startPowerLock reads bmlContext, so this call has to stay after the assignment above.
        startPowerLock();

        // Set up the toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both lines read btorhp.txt. btOrHp then decides which label set showDataOnLabels fills
        // and whether the record item responds.
        btOrHp = btOrHpFromFile();
        CommonJKW.recordBtOrHp = btOrHpFromFile();

        hpBackIntent = new Intent(getApplicationContext(), BackHPService.class);
        // Find our drawer view
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran first.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Setup drawer view
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Two menus are inflated into one drawer. setupDrawerContent tells their items apart only
        // by title text.
        if (navigationView != null) {
            navigationView.inflateMenu(R.menu.drawer_view_speed);
            navigationView.inflateMenu(R.menu.drawer_view_horsepower);
            setupDrawerContent(navigationView);
            // A null tint list leaves the drawer icons in their own colors.
            navigationView.setItemIconTintList(null);
        }
        // ==========================Tabbed Layout==============================
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        if (viewPager != null) {
            // Adds the tabs to the pager before tabLayout is linked to it below.
            setupViewPager(viewPager);
        }
        runUiDisplay = true;

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settingsIntent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(settingsIntent);
                Answers.getInstance().logCustom(new CustomEvent("Feedback View")
                        .putCustomAttribute("Custom String", "Start feedback")
                        .putCustomAttribute("Custom Number", 25));
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from Adapter.getPageTitle, which gives "Data" for position 0 and "Graph"
        // for position 1.
        tabLayout.setupWithViewPager(viewPager);

        //=======================cruise namer service===========================================
        if (CommonJKW.thisCruiseName.equals("") || CommonJKW.thisCruiseName.equals("alex")) {
            // The shared cruise name is loaded from cruise.txt when it is empty or holds that one
            // default value. Otherwise the else branch saves the in-memory name to the file.
            CommonJKW.thisCruiseName = cruiseFromFile();
        } else {
            String filename2 = "cruise.txt";
            String data2 = CommonJKW.thisCruiseName;
            FileOutputStream fos2;
            try {
                // MODE_PRIVATE replaces any earlier file contents, so the file holds only the
                // latest name.
                fos2 = openFileOutput(filename2, Context.MODE_PRIVATE);
                fos2.write(data2.getBytes());
                fos2.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //=======================alarm setup===========================
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // onCreate creates this static intent. alarmSpeedDataIntent is built from it.
        intentSpeed = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);
        // Request code 0 and the BackHorsePowerReceiver target match the PendingIntent built in
        // stopItUpHP. That match is what lets alarmManager.cancel find this alarm.
        alarmSpeedDataIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intentSpeed, 0);
        //=======================GPS==========================================
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setCostAllowed(false);
        // Passing false for enabledOnly lets getBestProvider name a provider even if it is
        // currently switched off.
        provider = locationManager.getBestProvider(criteria, false);
        // Seeds the listener at once with the cached fix, if one exists, instead of waiting for
        // the first update.
        Location location = locationManager.getLastKnownLocation(provider);
        mylistener = new MyLocationListener();
        if (location != null) {
            mylistener.onLocationChanged(location);
        }
        // Asks for updates no more often than every 200 ms and 1 m of movement. Callbacks arrive
        // on this thread's looper.
        locationManager.requestLocationUpdates(provider, 200, 1, mylistener);
        //=======================get weight from file===========================
        CommonJKW.carWeight = carWeightFromFile();
        // Integer.valueOf throws on blank or non-numeric text, for example when weight.txt is
        // missing, and the catch then leaves vehicleWeight unchanged.
        try {
            CommonJKW.vehicleWeight = Integer.valueOf(CommonJKW.carWeight);
        } catch (NumberFormatException nfe) {
        }
    } // End on create()

    /**
     * A partial wake lock keeps the CPU running with the screen off. It is acquired with no
     * timeout, so it holds until released. Each call releases the lock the call before took and
     * acquires a new one; onDestroy releases the last.
     */
    public static void startPowerLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Requires bmlContext, so a call before onCreate has run fails here with a
        // NullPointerException.
        powerManager = (PowerManager) bmlContext.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "leanLock");
        wakeLock.acquire();
    }

    /**
     * Refreshes once and then calls runLabelData13 directly, which refreshes again and starts its
     * 400 ms loop. Every call to this method adds another loop on the same handler.
     */
    public static void startDisplayUp() {
        showDataOnLabels();
        runLabelData13.run();
        shouldLabelUpdate = true;
        long millis = System.currentTimeMillis();
        String.valueOf(millis);
        Answers.getInstance().logCustom(new CustomEvent("Started UI Display")
                .putCustomAttribute("Custom String", "Start Display")
                .putCustomAttribute("Custom Number", 25));
    } // End startDisplayUp()

    /**
     * Joins all lines of cruise.txt and removes every whitespace character, so "my ride\n2"
     * becomes "myride2". A missing file is caught and gives an empty string. The result is shown
     * in a toast with a leading colon, stored in cruise and returned.
     */
    public String cruiseFromFile() {
        String filename = "cruise.txt";
        StringBuffer stringBuffer = new StringBuffer();
        String datumString;
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(getApplicationContext().openFileInput(filename)));
            while ((datumString = inputReader.readLine()) != null) {
                stringBuffer.append(datumString);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+", "");
        Toast.makeText(this, ":" + fileText, Toast.LENGTH_SHORT).show();
        cruise = fileText;
        return cruise;
    }

    /**
     * Uses bmlMenu, so it must only run after onCreateOptionsMenu has stored the menu. The record
     * icon shows stop while booCurrentlySaving is true and start otherwise.
     */
    public void menuIconCheck() {
        MenuItem bmlMenuItem = bmlMenu.findItem(R.id.action_add_new);
        if (CommonJKW.booCurrentlySaving == true) {
            bmlMenuItem.setIcon(R.mipmap.stop_recording);
        } // End if
        if (CommonJKW.booCurrentlySaving == false) {
            bmlMenuItem.setIcon(R.mipmap.start_recording);
        } // End if
    } // End menuIconCheck()

    @Override
    protected void onStart() {
        super.onStart();
        // Re-opens the display gate, which a destroyed earlier instance may have cleared through
        // the static flag.
        runUiDisplay = true;
    } // End onStart()

    @Override
    protected void onRestart() {
        super.onRestart();
        runUiDisplay = true;
    } // End onRestart()

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the runShowItAll ring and the chart animation; the other handler-posted
        // runnables keep their own schedules.
        runUiDisplay = false;
        handlerG.removeCallbacks(runnableG);
        // Unregisters the same listener instance that onCreate registered.
        locationManager.removeUpdates(mylistener);
        // Releasing a wake lock that is not held throws, hence the check. The lock is static, so
        // this releases the one the last startPowerLock call took.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

    } // End onDestroy()

    // ==============================================================================
    // ================================onCreateMenu==================================
    // ==============================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so menuIconCheck can find the record item again later.
        bmlMenu = menu;
        menuIconCheck();
        return true;
    } // End onCreateMenu

    /**
     * Follows the same start sequence as the record branch of onOptionsItemSelected: start the
     * service, post the ongoing notification with id 0, then mark recording as active.
     */
    public void startItUpHP() {
        startService(hpBackIntent);
        showNotification();
        CommonJKW.booCurrentlySaving = true;
    } // End startItUpHP

    /**
     * Cancels notification id 0, the id showNotification posts under. It then cancels the receiver
     * alarm and stops the service before clearing the recording flag.
     */
    public void stopItUpHP() {
        cancelNotification(0);
        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        intent = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
        alarmManager.cancel(alarmIntent);
        stopService(hpBackIntent);
        CommonJKW.booCurrentlySaving = false;
    } // End stopItUpHP()

    // =============================================
    // ========================onOptionsItem========
    // =============================================
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer. The record item toggles recording only in horsepower
        // or empty mode; in Bluetooth mode a tap is still reported as handled but changes nothing.
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.action_add_new:
                if (btOrHp.equals("horsepower") || btOrHp.equals("")) {
                    // The flag, not the icon, decides the branch, so the icon is set here to match
                    // the new state.
                    if (!CommonJKW.booCurrentlySaving) {
                        item.setIcon(R.mipmap.stop_recording);
                        // Start it up.
                        startService(hpBackIntent);
                        showNotification();
                        item.setIcon(R.mipmap.stop_recording);
                        CommonJKW.booCurrentlySaving = true;
                    } else {
                        item.setIcon(R.mipmap.start_recording);
                        // Stop it now.
                        cancelNotification(0);
                        alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                        intent = new Intent(getApplicationContext(), BackHorsePowerReceiver.class);
                        // Request code 0 and the same receiver class make this PendingIntent match
                        // the one in onCreate, which lets the cancel on the next line find the
                        // alarm.
                        alarmIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                        alarmManager.cancel(alarmIntent);
                        stopService(hpBackIntent);
                        item.setIcon(R.mipmap.start_recording);
                        CommonJKW.booCurrentlySaving = false;
                    } // End inner else
                } // End if
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        } // End switch()
        return handled;
    } // End onOptionItem()

    // ==============================================================================
    // =====================================Two-Fragment  Layout =====================
    // ==============================================================================

    private void setupViewPager(ViewPager viewPager) {
        // The order of adding fixes the positions: TabSpeedHome at 0 and LineAllDataTab at 1.
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new TabSpeedHome(), "Data");
        adapter.addFragment(new LineAllDataTab(), "Graph");
        viewPager.setAdapter(adapter);
    }   // End setupViewPager()

    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps the same length.
     * getItem and getPageTitle use the same index on both, and a position outside 0 to size-1
     * throws IndexOutOfBoundsException.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();
        // =============================================
        // ===============Constructor==================
        // =============================================
        public Adapter(FragmentManager fm) {
            super(fm);
        }   // End Constructor()
        // =============================================
        // =================AddFragment=================
        // =============================================
        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }   // End addFragment()
        // =============================================
        // ================GetItem======================
        // =============================================
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }   // End getItem()
        // =============================================
        // ================GetCount=====================
        // =============================================
        @Override
        public int getCount() {
            return mFragments.size();
        }   // End getCount()
        // =============================================
        // ================GetPageTitle=================
        // =============================================
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }   // End getPageTitle()
    }   // End static Adapter()

    public void startItUp() {
        int interval = 1300;
        // Repeats a wake-up broadcast every 1300 ms starting now, through alarmIntent. On newer
        // platforms setRepeating is inexact, so the system may shift the timing. stopItUpHP
        // cancels this alarm by building an equal PendingIntent.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(), interval, alarmIntent);
    } // End startItUp()

    private void setupDrawerContent(NavigationView navigationView) {
        // Items are matched by their title text via menuItem.toString(), so renaming a title in
        // either drawer menu means its branch below no longer runs.
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        // Get intId of menuItem
                        int id;
                        String text;
                        id = menuItem.getItemId();
                        text = Integer.toString(id);
                        final String menuString = menuItem.toString();

                        if (menuString.equals("View Data")) {
                            // Recording is stopped before the data view opens, with a toast to say
                            // so.
                            if (CommonJKW.booCurrentlySaving) {
                                stopItUpHP();
                                Toast.makeText(MainSpeedActivity.this, "Recording Stopped.", Toast.LENGTH_SHORT).show();
                            }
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

                        if (menuString.equals("Toggle MPH")) {
                            CommonJKW.isSavingNow = true;
                            if (isSpeedDisplayed) {
                                // Removes or re-adds the same lineSpeed object in the chart's
                                // lines list, and isSpeedDisplayed keeps track of which was done
                                // last.
                                LineAllDataTab.lines.remove(LineAllDataTab.lineSpeed);
                                isSpeedDisplayed = false;
                            } else {
                                LineAllDataTab.lines.add(LineAllDataTab.lineSpeed);
                                isSpeedDisplayed = true;
                            }
                        }

                        if (menuString.equals("Animate Chart")) {
                            // Updates the chart once at once. The pending runnableG is then
                            // removed before run() starts a fresh 600 ms loop, so repeated taps
                            // keep a single loop instead of stacking them.
                            animatestuff();
                            LineAllDataTab.chart.startDataAnimation();
                            handlerG.removeCallbacks(runnableG);
                            runnableG.run();
                            if (shouldAnimate) {
                                shouldAnimate = false;
                            } else {
                                shouldAnimate = true;
                            }
                        }

                        if (menuString.equals("Legal Notice")) {
                            Intent oneIntent = new Intent(getApplicationContext(), LegalActivity.class);
                            startActivity(oneIntent);
                        }

                        // Highlight current
                        menuItem.setChecked(true);
                        // Close the navigation drawer
                        mDrawerLayout.closeDrawers();
                        // Returning true shows the item as selected.
                        return true;

                    }   // End onNavigationItemSelected()
                });
    }
    // End setupDrawerContent()

    // ==============================================================================
    // ============================REALTIME GRAPH STUFF==============================
    // ==============================================================================

    public Handler handlerG = new Handler();
    public Runnable runnableG;

    {
        // Re-posts itself every 600 ms. The drawer removes the pending run before each run() call,
        // so one chain runs on handlerG.
        runnableG = new Runnable() {
            @Override
            public void run() {
                // Each tick pushes the current speed history into the chart and animates toward
                // it, then queues the next tick.
                animatestuff();
                LineAllDataTab.chart.startDataAnimation();
                handlerG.postDelayed(this, 600);
            } // End run()
        };
    } // End runnableG

    /**
     * Parses the five history strings and sets them as targets for points x=0 (newest) to x=4
     * (oldest). With the starting values this gives (0,2), (1,3), (2,3), (3,3) and (4,3). If any
     * string does not parse, or any other exception occurs, the whole update is skipped and the
     * chart keeps its old data.
     */
    public void animatestuff() {
        try {
            // Get from MPH...
            float theSpeed;
            float theSpeedH1;
            float theSpeedH2;
            float theSpeedH3;
            float theSpeedH4;

            theSpeed = Float.parseFloat(dataFromMPH);
            theSpeedH1 = Float.parseFloat(dataHistSpeed);
            theSpeedH2 = Float.parseFloat(dataHistSpeed2);
            theSpeedH3 = Float.parseFloat(dataHistSpeed3);
            theSpeedH4 = Float.parseFloat(dataHistSpeed4);

            LineAllDataTab.pointValSpeed0.setTarget(0, theSpeed);
            LineAllDataTab.pointValSpeed1.setTarget(1, theSpeedH1);
            LineAllDataTab.pointValSpeed2.setTarget(2, theSpeedH2);
            LineAllDataTab.pointValSpeed3.setTarget(3, theSpeedH3);
            LineAllDataTab.pointValSpeed4.setTarget(4, theSpeedH4);

            // Hands the data object, now holding the new targets, to the chart; the caller's
            // startDataAnimation then moves the points toward them.
            LineAllDataTab.chart.setLineChartData(LineAllDataTab.data);
        } catch (NumberFormatException nfe) {
        } catch (Exception e) {
        }   // End catch Exception
    } // End animatestuff

    public void homeClick() {
    } // End homeClick()

    public void showNotification() {

        // The content intent reopens this activity, and the same PendingIntent also serves the
        // "Go" action.
        notificationIntent = new Intent(getApplicationContext(), MainSpeedActivity.class);
        notiIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, 0);
        Notification mNotification;
        mNotification = new Notification.Builder
                (this)
                .setContentTitle("RideData")
                .setContentText("Tap to go back")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(notiIntent)
                .setOngoing(true)
                .addAction(R.mipmap.ic_launcher, "Go", notiIntent)
                .build();
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // Id 0 is the id that both stop paths pass to cancelNotification; because the notification
        // is ongoing, the user cannot swipe it away.
        notificationManager.notify(0, mNotification);
    }   // End showNotification()

    // ==============================================================================
    // ==============================================================================
    // =====================Cancel Notification======================================
    // ==============================================================================
    // ==============================================================================
    public void cancelNotification(int notificationId) {
        if (Context.NOTIFICATION_SERVICE != null) {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) getSystemService(ns);
            // Removes only the notification with the given id that this app posted.
            nMgr.cancel(notificationId);
        } // End if Context
    } // End cancelNotification()

    // =============================================
    // ================ Location Stuff =============
    // =============================================

    private class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // getSpeed is in metres per second, and 2.2369 converts it to miles per hour. The int
            // cast cuts off the fraction, so 10 m/s gives 22.369 and becomes 22.
            int speed = ((int) (location.getSpeed() * 2.2369));
            double endLatitude;
            double endLongitude;
            endLatitude = 40.07268;
            endLongitude = -105.93479;
            Location crntLocation = new Location("crntlocation");
            crntLocation.setLatitude(location.getLatitude());
            crntLocation.setLongitude(location.getLongitude());
            Location newLocation = new Location("newlocation");
            newLocation.setLatitude(endLatitude);
            newLocation.setLongitude(endLongitude);
            try {
                String.valueOf(speed);
            } catch (NumberFormatException e) {
            }
        } // End onLocationChanged()
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        } // End onStatusChanged()
        @Override
        public void onProviderEnabled(String provider) {
        } // End onProviderEnabled()
        @Override
        public void onProviderDisabled(String provider) {
        } // End onProviderDisabled();
    } // End MyLocationListener()

    /**
     * Joins the lines of btorhp.txt and removes all whitespace, so " bluetooth\n" becomes
     * "bluetooth". A missing file gives an empty string, which showDataOnLabels treats the same as
     * "horsepower". The value is also published to CommonJKW.recordBtOrHp.
     */
    public String btOrHpFromFile() {
        String filename = "btorhp.txt";
        StringBuffer stringBuffer = new StringBuffer();
        String datum;
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(openFileInput(filename)));
            while ((datum = inputReader.readLine()) != null) {
                stringBuffer.append(datum);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+", "");
        CommonJKW.recordBtOrHp = fileText;
        btOrHpFromSave = fileText;
        return btOrHpFromSave;
    }

    /**
     * Reads ib.txt the same way, removing all whitespace, and publishes the result to
     * CommonJKW.blueToothId as well as returning it.
     */
    public String btAddyFromFile() {
        String filename = "ib.txt";
        StringBuffer stringBuffer = new StringBuffer();
        String datum;
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(openFileInput(filename)));
            while ((datum = inputReader.readLine()) != null) {
                stringBuffer.append(datum);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+", "");
        CommonJKW.blueToothId = fileText;
        btAddress = fileText;
        return btAddress;
    }

    // =========================================================
    // ===================ATTEMPTS DISPLAY DATA=================
    // =========================================================
    private static class AttemptDisplayData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDataOnLabels();
        } // End onPreExecute
        // ================ doInBackground ================
        @Override
        protected Boolean doInBackground(String... emails) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } // End try catch
            return true;
        } // End doInBackground
        // ============== onPostExecute ==================
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Run this after a short wait so we're not overloading UI
            runLabelDataC.run();
        } // End onPostExecute
    } // End AttemptDisplayData

    // =========================================================
    // ===================ATTEMPTS DISPLAY DATA=================
    // =========================================================
    private class AttemptDisplayDataB extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        } // End onPreExecute
        // ================ doInBackground ================
        @Override
        protected Boolean doInBackground(String... emails) {
            try {
                // The 400 ms wait happens on the background thread, so the UI stays responsive
                // before onPostExecute refreshes and starts a burst step.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } // End try catch
            return true;
        } // End doInBackground
        // ============== onPostExecute ==================
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            showDataOnLabels();
            // Run this after a short wait so we're not overloading UI
            new AttemptDisplayData().execute("");
        } // End onPostExecute
    } // End AttemptDisplayDataB

    // =========================================================
    // =================AttemptStartItUpB=======================
    // =========================================================
    public static class AttemptStartItUpB extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        } // End onPreExecute
        // ================ doInBackground ================
        @Override
        protected Boolean doInBackground(String... emails) {
            try {
                Thread.sleep(130);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } // End try catch
            return true;
        } // End doInBackground
        // ============== onPostExecute ==================
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            showDataOnLabels();
            if (runUiDisplay) {
                // Run this after a short wait so we're not overloading UI
                new AttemptStartItUp().execute("");
            } // End if
        } // End onPostExecute
    } // End AttemptStartItUpB

    // =========================================================
    // =================AttemptStartItUp========================
    // =========================================================
    public static class AttemptStartItUp extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDataOnLabels();
        } // End onPreExecute
        // ================ doInBackground ================
        @Override
        protected Boolean doInBackground(String... emails) {
            try {
                Thread.sleep(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } // End try catch
            return true;
        } // End doInBackground
        // ============== onPostExecute ==================
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (runUiDisplay) {
                // Run this after a short wait so we're not overloading UI
                runShowItAll.run();
            } // End if
        } // End onPostExecute
    } // End AttemptStartItUp()

    /**
     * Moves every history slot one step older before storing curMPH as the newest. The copies run
     * from oldest to newest so that no slot is overwritten before it has been copied. For example,
     * 5,4,3,2,1 with curMPH "6" becomes 6,5,4,3,2, and "1" drops out. It then writes four labels,
     * which needs TabSpeedHome's views to exist.
     */
    public static void showMphLabels() {
        dataHistSpeed4 = dataHistSpeed3;
        dataHistSpeed3 = dataHistSpeed2;
        dataHistSpeed2 = dataHistSpeed;
        dataHistSpeed = dataFromMPH;
        dataFromMPH = CommonJKW.curMPH;
        TabSpeedHome.mphLive.setText(CommonJKW.curMPH);
        TabSpeedHome.tvHorsepower.setText(CommonJKW.currentHorsePower);
        TabSpeedHome.tvTopHorsepower.setText(CommonJKW.topHorsepower);
        TabSpeedHome.tvTopSpeed.setText(CommonJKW.topStSpeed);
    } // End showMphLabels()

    /**
     * Shifts the speed history the same way and fills the full set of sensor labels. It also
     * appends curMPH to CommonJKW.gvalues on every call, so that list grows by one per refresh.
     */
    public static void showBluetoothLabels() {
        dataHistSpeed4 = dataHistSpeed3;
        dataHistSpeed3 = dataHistSpeed2;
        dataHistSpeed2 = dataHistSpeed;
        dataHistSpeed = dataFromMPH;
        dataFromMPH = CommonJKW.curMPH;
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
    } // End showBluetoothLabels();

    /**
     * Any mode other than the three listed values updates nothing and leaves the history
     * unshifted. Each call shifts the history once, so the history moves forward with every
     * refresh from any of the loops, whether or not a new reading has arrived.
     */
    public static void showDataOnLabels() {
        if (btOrHp.equals("bluetooth")) {
            showBluetoothLabels();
        } // End if
        if (btOrHp.equals("horsepower") || btOrHp.equals("")) {
            showMphLabels();
        } // End if
    } // End showDataOnLabels()

    /**
     * Starts from a copy of the maximum viewport, then fixes the y range to -100..160 and the x
     * range to 0..numberOfPoints-1. For example, with 5 points, right becomes 4. The same box is
     * applied as both the maximum and the current viewport.
     */
    public static void resetView100() {
        // Copy the current maximum viewport.
        Viewport v = new Viewport(LineAllDataTab.chart.getMaximumViewport());
        // Set the bottom to -100.
        v.bottom = -100;
        // Set the top to 160.
        v.top = 160;
        // Reset viewport's left side to zero.
        v.left = 0;
        // Since the x axis goes from 0 to numberOfPoints - 1,
        // set the current viewport's right side to numberOfPoints - 1
        // (which is the size of the current viewport).
        v.right = LineAllDataTab.numberOfPoints - 1;

        LineAllDataTab.chart.setMaximumViewport(v);
        LineAllDataTab.chart.setCurrentViewport(v);
    }   // End resetView100()

    /**
     * Same steps as resetView100, but with a y range of -500..500. This one is an instance method,
     * so it needs an activity object to be called.
     */
    public void resetView500() {
        // Copy the current maximum viewport.
        Viewport v = new Viewport(LineAllDataTab.chart.getMaximumViewport());
        // Set the bottom to -500.
        v.bottom = -500;
        // Set the top to 500.
        v.top = 500;
        // Reset viewport's left side to zero.
        v.left = 0;
        // Since the x axis goes from 0 to numberOfPoints - 1,
        // set the current viewport's right side to numberOfPoints - 1
        // (which is the size of the current viewport).
        v.right = LineAllDataTab.numberOfPoints - 1;

        LineAllDataTab.chart.setMaximumViewport(v);
        LineAllDataTab.chart.setCurrentViewport(v);
    }   // End resetView500()

    /**
     * Joins the lines of weight.txt and removes all whitespace, so "1 500\n" becomes "1500". A
     * missing file gives an empty string, which onCreate's parse then rejects.
     */
    public String carWeightFromFile() {
        String filename = "weight.txt";
        StringBuffer stringBuffer = new StringBuffer();
        String datum;
        try {
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(openFileInput(filename)));
            while ((datum = inputReader.readLine()) != null) {
                stringBuffer.append(datum);
            } // End while
        } catch (IOException e) {
            e.printStackTrace();
        } // End try catch
        String fileText = stringBuffer.toString();
        fileText = fileText.replaceAll("\\s+", "");
        CommonJKW.carWeight = fileText;
        carWeightFromSave = fileText;
        return carWeightFromSave;
    }   // End carWeightFromFile()

} // End MainSpeedActivity
