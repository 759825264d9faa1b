/*
 * Robolectric tests that drive the app's secondary screens through their real views and check what
 * those screens write to files, to the static fields of CommonJKW, and to the local server that
 * Servers runs. Screens are reached the way a rider reaches them: a drawer item or button on a
 * MainSpeedActivity is tapped, the intent it started is taken from the Robolectric shadow, and
 * that same intent builds the next screen. CommonJKW is static and outlives a single test, so each
 * test starts from Ride.freshState() and sets the CommonJKW fields it depends on before acting.
 * Tests that stop the server restart it in a finally block, so later tests and the class rule
 * still find a running process.
 */
package com.telleto.ridefo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.design.widget.NavigationView;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telleto.fullspeed.FullyActivity;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, fullscreen, legal notice, feedback, phone sensors and log export. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * One server process serves every test in the class. The rule starts it before the first test
     * and stops it after the last. A restart through Servers.start() creates a new temporary
     * store, so Servers.stored() then sees only what was posted after the restart.
     */
    @ClassRule
    public static final ExternalResource SERVERS = Servers.rule();

    @Before
    public void setUp() {
        // Runs before every test because the screens share static CommonJKW fields, which would
        // otherwise keep values from whichever test ran before.
        Ride.freshState();
    }

    /** Taps a drawer item of the speed home and opens the screen it starts. */
    private static <T extends Activity> T fromSpeedDrawer(int item, Class<T> screen) {
        // A new speed home is built and fully set up on each call, so the drawer tap never reuses
        // a screen from an earlier step.
        return fromDrawer(Robolectric.buildActivity(MainSpeedActivity.class).setup().get(), item, screen);
    }

    private static <T extends Activity> T fromDrawer(MainSpeedActivity home, int item, Class<T> screen) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next start rather than the same one.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The new screen is built from the intent the home actually started, so any extras that
        // intent carries reach the screen's onCreate.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static String readFile(String name) throws Exception {
        // openFileInput reads from the app's private files directory and throws if the file was
        // never written, which fails the test. Only the first line is read, which is enough
        // because each file is compared with a single value.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Ride.app().openFileInput(name)))) {
            return in.readLine();
        }
    }

    private static SettingsActivity save(MainSpeedActivity home, int mode, String weight) {
        // Settings are always opened from the given home's drawer, so a caller can save several
        // times on one home and then check that same home.
        SettingsActivity settings = fromDrawer(home, R.id.nav_settings, SettingsActivity.class);
        ((RadioGroup) settings.findViewById(R.id.rg_mode)).check(mode);
        ((EditText) settings.findViewById(R.id.ed_weight)).setText(weight);
        // Saving writes both choices to files and finishes the settings screen, as the first test
        // asserts through isFinishing().
        settings.findViewById(R.id.btn_save).performClick();
        return settings;
    }

    /** Taps the open speed home's record action; returns the service it started, or null. */
    private static Intent record(MainSpeedActivity home) {
        ((android.support.v7.widget.Toolbar) home.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.action_add_new, 0);
        // The started-service queue belongs to the application, so an earlier start that nobody
        // consumed would be returned here instead. Null means the tap started no service.
        return shadowOf(home.getApplication()).getNextStartedService();
    }

    @Test
    public void settingsSaveTheModeAndWeightThatTheHomeAndFormulaUse() throws Exception {
        MainSpeedActivity open = Robolectric.buildActivity(MainSpeedActivity.class).setup().get();
        SettingsActivity settings = save(open, R.id.rb_bluetooth, "2800");

        // Each setting is kept as plain text in its own file. The bluetooth radio button is stored
        // as "bluetooth", and the weight is stored exactly as typed.
        assertEquals("bluetooth", readFile("btorhp.txt"));
        assertEquals("2800", readFile("weight.txt"));
        assertTrue(settings.isFinishing());
        // The open home records in the saved mode at once: bluetooth mode records nothing there.
        assertNull(record(open));
        // After switching to horsepower mode on the same open home, its record action starts
        // BackHPService without the home being rebuilt.
        save(open, R.id.rb_horsepower, "2800");
        assertEquals(BackHPService.class.getName(), record(open).getComponent().getClassName());
        // A second tap on the record action stops the recording, as SpeedHomeTest checks, so
        // bluetooth mode is saved below with nothing recording.
        record(open);
        save(open, R.id.rb_bluetooth, "2800");

        // vehicleWeight is set to a different value first. If a newly set up home then shows 2800,
        // the value must have come from weight.txt and not from the leftover static.
        CommonJKW.vehicleWeight = 3200;
        Robolectric.buildActivity(MainSpeedActivity.class).setup();
        assertEquals("bluetooth", MainSpeedActivity.btOrHp);
        assertEquals(2800, CommonJKW.vehicleWeight);

        // The horsepower formula takes that weight.
        ShadowLocationManager gps = Ride.gps();
        // The start coordinates are placed in CommonJKW and a last known fix exists before the
        // receiver is called directly with an empty intent.
        gps.setLastKnownLocation("gps", Ride.fix(0, 20));
        CommonJKW.startLatLocation = Ride.START_LAT;
        CommonJKW.startLonLocation = Ride.START_LON;
        new BackHorsePowerReceiver().onReceive(Ride.app(), new Intent());
        Ride.settle();
        CommonJKW.lastSpeed = 44;
        // Moving the clock 300 ms before the next fix makes jkwend later than jkwstart, so the
        // time difference below is positive.
        Ride.advance(300);
        gps.simulateLocation(Ride.fix(200, 20));
        Ride.advance(0);
        // jkwstart and jkwend hold millisecond timestamps as strings, and their difference divided
        // by 1000 gives seconds.
        double seconds = (Long.parseLong(CommonJKW.jkwend) - Long.parseLong(CommonJKW.jkwstart)) / 1000.0;
        // The expected value is derived from the recorded times, so the test does not depend on
        // exact clock steps. For example, 7.42 s gives 7.42*1.57/5.825 ≈ 2.0. That cubes to about
        // 8, and 2800/8 gives 350, which floors to 350.0 and becomes the string "350.0".
        assertEquals(String.valueOf(Math.floor(2800 / Math.pow(seconds * 1.57 / 5.825, 3))), CommonJKW.trueHp);
    }

    @Test
    public void fullscreenShowsTheLiveSpeedAndHorsepower() {
        FullyActivity full = fromSpeedDrawer(R.id.nav_fullscreen, FullyActivity.class);
        // FLAG_FULLSCREEN is a single bit in the window flags, so the mask must leave a non-zero
        // result.
        assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        CommonJKW.curMPH = "57";
        CommonJKW.currentHorsePower = "312.0";
        // The values are only assigned in CommonJKW. They reach the text views after the clock
        // moves 500 ms, not at the moment of assignment.
        Ride.advance(500);
        assertEquals("57", ((TextView) full.findViewById(R.id.tv_full_speed)).getText().toString());
        assertEquals("312.0", ((TextView) full.findViewById(R.id.tv_full_hp)).getText().toString());
    }

    @Test
    public void legalNoticeShowsTheNotice() {
        LegalActivity legal = fromSpeedDrawer(R.id.nav_legal, LegalActivity.class);
        // The check compares against the string resource, so it holds whatever the notice text
        // says.
        assertEquals(legal.getString(R.string.legal_text),
                ((TextView) legal.findViewById(R.id.tv_legal)).getText().toString());
    }

    @Test
    public void feedbackIsPostedAndTheReplyShown() throws Exception {
        MainSpeedActivity home = Robolectric.buildActivity(MainSpeedActivity.class).setup().get();
        home.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        ((EditText) feedback.findViewById(R.id.ed_first_name)).setText("Dana");
        ((EditText) feedback.findViewById(R.id.ed_rider_email)).setText("dana@example.org");
        ((EditText) feedback.findViewById(R.id.ed_feedback)).setText("Great ride & data");
        // The feedback screen's own fab sends the form. Ride.settle() lets the request and its
        // reply finish before the checks run.
        feedback.findViewById(R.id.fab).performClick();
        Ride.settle();

        // The server stores each form as one JSON line with the fields in the order ridername,
        // rideremail, feedback. The ampersand arrives exactly as typed.
        assertEquals("{\"ridername\":\"Dana\",\"rideremail\":\"dana@example.org\",\"feedback\":\"Great ride & data\"}",
                Servers.stored("feedback.jsonl").get(0));
        TextView snack = (TextView) feedback.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Finished:1", snack.getText().toString());

        feedback.findViewById(R.id.cardview_help).performClick();
        Intent site = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.feedback-host.example", site.getDataString());

        // The Up target depends on CommonJKW.recordBtOrHp. By default it is MainSpeedActivity, and
        // "bluetooth" switches it to MainActivity.
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        assertEquals(MainSpeedActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        CommonJKW.recordBtOrHp = "bluetooth";
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());

        Servers.stop();
        try {
            // With the server stopped, an empty form is sent and the failure shows "Not sent". The
            // finally block restarts the server even if this check fails.
            FeedbackActivity offline = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            offline.findViewById(R.id.fab).performClick();
            Ride.settle();
            assertEquals("Not sent", ((TextView) offline.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        } finally {
            Servers.start();
        }
    }

    @Test
    public void logExportBuildsTheLogFromTheRowsAndPostsIt() throws Exception {
        // fullText is cleared before the rows are added, because the startsWith check below
        // requires the log to begin with row 1.
        CommonJKW.fullText = "";
        MotoDBHandler db = new MotoDBHandler(Ride.app());
        // All 100 rows are identical except the ninth value, which takes values 1 to 100. That
        // value appears as gxAxis next to the matching id in the log.
        for (int i = 1; i <= 100; i++) {
            db.addAGData(new Motodata("cruiser", "phone", "1", "2", "3", "101500", "38.1", "-104.2", String.valueOf(i),
                    "4", "5", "6", "0", "0", "0", "0", "0", "0", "0", "0"));
        }
        ViewLogActivity log = Robolectric.buildActivity(ViewLogActivity.class).setup().get();
        log.findViewById(R.id.fab).performClick();
        log.findViewById(R.id.fab).performClick();
        String text = ((TextView) log.findViewById(R.id.view_lo)).getText().toString();
        // Entries are written as {"id":"n", "gxAxis":"n"}, followed by a newline. The assertion
        // message is the whole text, so a failure prints what was built.
        assertTrue(text, text.startsWith("{\"id\":\"1\", \"gxAxis\":\"1\"}, \n{\"id\":\"2\", "));

        log.findViewById(R.id.img_go).performClick();
        Ride.settle();
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
        org.json.JSONObject posted = new org.json.JSONObject(Servers.stored("log.jsonl").get(0));
        // The posted log is split across four fields, and joining them in order restores the full
        // text. That way an entry cut at a field boundary is still found.
        String all = posted.getString("appdata1") + posted.getString("appdata2") + posted.getString("appdata3")
                + posted.getString("appdata4");
        // 101 entries are expected: ids 0 to 100, where id 0 carries gxAxis 22 and is not one of
        // the added rows.
        for (int id = 0; id <= 100; id++) {
            String entry = "{\"id\":\"" + id + "\", \"gxAxis\":\"" + (id == 0 ? 22 : id) + "\"}";
            // indexOf equals lastIndexOf also when the entry is missing, since both return -1. The
            // contains check on the next line is therefore needed too. Together they mean every
            // entry appears exactly once, so splitting neither drops nor repeats one.
            assertEquals(entry, all.indexOf(entry), all.lastIndexOf(entry));
            assertTrue(entry, all.contains(entry));
        }

        Servers.stop();
        try {
            log.findViewById(R.id.img_go).performClick();
            Ride.settle();
            // With the server stopped, the post fails and the toast changes from "Thank you" to
            // "Log not sent".
            assertEquals("Log not sent", ShadowToast.getTextOfLatestToast());
        } finally {
            Servers.start();
        }
    }

    @Test
    public void phoneSensorsShowGpsAndTheAccelerometerChange() {
        ShadowLocationManager gps = Ride.gps();
        // The last known fix is set before the screen opens, so a speed is shown straight after
        // setup.
        gps.setLastKnownLocation("gps", Ride.fix(0, 10));
        SensorManager sensors = (SensorManager) Ride.app().getSystemService(Activity.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Both sensors are added to the shadow manager before setup, so the screen can register
        // listeners for them when it starts.
        shadowOf(sensors).addSensor(accelerometer);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(sensors).addSensor(magnetometer);
        org.robolectric.android.controller.ActivityController<DataPhoneActivity> screen =
                Robolectric.buildActivity(DataPhoneActivity.class).setup();
        DataPhoneActivity phone = screen.get();
        assertEquals("22", ((TextView) phone.findViewById(R.id.tv_speed)).getText().toString());
        Ride.advance(300);
        gps.simulateLocation(Ride.fix(111, 20));
        Ride.advance(0);
        assertEquals("44", ((TextView) phone.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals("38.001", ((TextView) phone.findViewById(R.id.tv_lat)).getText().toString());

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {1f, 2f, 9f}).build());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {30f, -20f, 40f}).build());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {1.5f, 0f, 9f}).build());
        // The axes show the absolute change between the two accelerometer readings: x is |1.5−1| =
        // 0.5, y is |0−2| = 2.0, z is |9−9| = 0.0. The magnetometer event in between does not
        // reset that baseline.
        assertEquals("0.5", ((TextView) phone.findViewById(R.id.tv_phone_x)).getText().toString());
        assertEquals("2.0", ((TextView) phone.findViewById(R.id.tv_phone_y)).getText().toString());
        assertEquals("0.0", ((TextView) phone.findViewById(R.id.tv_phone_z)).getText().toString());

        // Closing the screen must unregister both its sensor listeners and its GPS listeners.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }
}
