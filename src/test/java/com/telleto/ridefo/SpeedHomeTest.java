/*
 * Robolectric tests of MainSpeedActivity and the horsepower recording it controls. The record
 * action starts BackHPService, which the test then builds and runs itself. The test also fires the
 * scheduled alarms by hand while simulated GPS fixes arrive between them. The recording writes
 * rows through MotoDBHandler, saves one run through HorseDBHandler, and fills CommonJKW fields.
 * The Data tab then shows those fields through static views on TabSpeedHome. The graph tab is
 * checked the same way, through static fields on LineAllDataTab. Because all of this state is
 * static, each test starts from Ride.freshState().
 */
package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.HorsePower;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speed home, horsepower recording and the speed graph. */
@RunWith(RobolectricTestRunner.class)
public class SpeedHomeTest {

    @Before
    public void setUp() {
        // Runs before every test because CommonJKW and the static tab views would otherwise keep
        // values from an earlier test.
        Ride.freshState();
    }

    @Test
    public void startScreenOpensWithDataAndGraphTabs() throws Exception {
        CommonJKW.thisCruiseName = "";
        // The cruise name is cleared and the file written before the home is built, so the final
        // assertion can only pass if setup loaded cruise.txt.
        Ride.writeFile("cruise.txt", "weekend");
        ShadowLocationManager gps = Ride.gps();
        ActivityController<MainSpeedActivity> screen = Robolectric.buildActivity(MainSpeedActivity.class).setup();
        MainSpeedActivity home = screen.get();

        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Data", tabs.getTabAt(0).getText());
        assertEquals("Graph", tabs.getTabAt(1).getText());
        assertNotNull(home.findViewById(R.id.fab));
        assertNotNull(home.getSupportActionBar());
        // tvTopSpeedLabel is a static view on TabSpeedHome, filled when the Data tab is created,
        // so the test reads it without searching the layout.
        assertEquals("Top speed", TabSpeedHome.tvTopSpeedLabel.getText().toString());
        assertEquals("weekend", CommonJKW.thisCruiseName);

        // Closing the home lets go of the CPU and the GPS.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        screen.pause().stop().destroy();
        assertFalse(lock.isHeld());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void viewDataFromTheMainHomeStopsAHorsepowerRecording() throws Exception {
        // This speed home is set up before the cruise name is cleared and the files are written.
        // The "evening" assertion below therefore proves that MainActivity's own setup read
        // cruise.txt.
        Robolectric.buildActivity(MainSpeedActivity.class).setup();
        CommonJKW.thisCruiseName = "";
        Ride.writeFile("cruise.txt", "evening");
        Ride.writeFile("btorhp.txt", "horsepower");
        Ride.writeFile("ib.txt", "00:11:22:33:44:55");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("evening", CommonJKW.thisCruiseName);
        Application app = home.getApplication();
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add_new, 0);
        // In horsepower mode, MainActivity's record action starts the same BackHPService as the
        // speed home.
        assertEquals(BackHPService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_view_data, 0);
        List<String> stopped = new java.util.ArrayList<>();
        // Every stopped-service intent is drained, since more than one may be queued and
        // BackHPService need not come first.
        for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(service.getComponent().getClassName());
        }
        assertTrue(stopped.toString(), stopped.contains(BackHPService.class.getName()));
        assertFalse(CommonJKW.booCurrentlySaving);
    }

    /** What the alarm clock does when the next alarm falls due. */
    static void fire(ShadowAlarmManager alarms) {
        // peekNextScheduledAlarm returns the earliest alarm, and fireAlarm delivers it.
        // Ride.settle() then runs the work the receiver posted, so state can be checked straight
        // after.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Ride.settle();
    }

    @Test
    public void recordingAnEighthMileSavesRowsAndOneHorsepowerRun() throws Exception {
        // This weight becomes the numerator of the expected horsepower further down.
        Ride.writeFile("weight.txt", "3000");
        ShadowLocationManager gps = Ride.gps();
        gps.setLastKnownLocation("gps", Ride.fix(0, 0));
        MainSpeedActivity home = Robolectric.buildActivity(MainSpeedActivity.class).setup().get();
        Application app = home.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        // Record: the service sets the alarm, the notification shows, the icon flips.
        Menu actions = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        MenuItem record = actions.findItem(R.id.action_add_new);
        actions.performIdentifierAction(R.id.action_add_new, 0);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BackHPService.class.getName(), service.getComponent().getClassName());
        // The home's own GPS listeners are counted here, so the later checks compare against this
        // base and not a fixed number.
        int homeListeners = gps.getLocationUpdateListeners().size();
        // Robolectric only records the startService call, so the test creates the service with
        // that intent and runs onStartCommand itself, with flags 0 and start id 1.
        ServiceController<BackHPService> recorder = Robolectric.buildService(BackHPService.class, service).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(0));
        // The record icon is swapped to stop_recording while recording runs.
        assertEquals(R.mipmap.stop_recording, shadowOf(record.getIcon()).getCreatedFromResId());

        // Standing still: two alarms make the spot the stop point and start the clock there.
        fire(alarms);
        fire(alarms);
        // Pulling away: the first moving fix becomes the start, an alarm there restarts the clock
        // and saves the speed, then the fixes run on past 200 m.
        Ride.advance(300);
        gps.simulateLocation(Ride.fix(5, 20));
        fire(alarms);
        // Four fixes arrive at 55, 105, 155 and 205 m, 2.5 s apart. The last one lies past the 200
        // m mark before the final alarm fires.
        for (int meters = 55; meters <= 205; meters += 50) {
            Ride.advance(2500);
            gps.simulateLocation(Ride.fix(meters, 25));
        }
        fire(alarms);
        // Each alarm's receiver takes over the GPS from the one before.
        assertEquals(homeListeners + 1, gps.getLocationUpdateListeners().size());

        MotoDBHandler phoneRows = new MotoDBHandler(app);
        List<Motodata> rows = phoneRows.getAllAGData();
        // The number of rows depends on how many fixes and alarms were handled, so only a minimum
        // is checked. The first row is named "cruiser".
        assertTrue(rows.size() >= 4);
        assertEquals("cruiser", rows.get(0).getName());
        List<HorsePower> runs = new HorseDBHandler(app).getAllRides();
        assertEquals(1, runs.size());
        // For example, at the 3000 weight, 7.42 s gives a ratio near 2.0, which cubes to about 8.
        // 3000/8 gives 375, floored to 375.0. That value must be both the saved run's name and
        // CommonJKW.currentHorsePower.
        double seconds = (Long.parseLong(CommonJKW.jkwend) - Long.parseLong(CommonJKW.jkwstart)) / 1000.0;
        assertTrue(seconds > 0);
        double expected = Math.floor(3000 / Math.pow(seconds * 1.57 / 5.825, 3));
        assertEquals(String.valueOf(expected), runs.get(0).getName());
        assertEquals(String.valueOf(expected), CommonJKW.currentHorsePower);
        assertEquals("55", CommonJKW.topStSpeed);

        // The Data tab shows the new values while recording.
        Ride.advance(400);
        assertEquals(CommonJKW.curMPH, TabSpeedHome.mphLive.getText().toString());
        assertEquals(CommonJKW.currentHorsePower, TabSpeedHome.tvHorsepower.getText().toString());
        assertEquals("55", TabSpeedHome.tvTopSpeed.getText().toString());

        // The same action again stops it all.
        actions.performIdentifierAction(R.id.action_add_new, 0);
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(BackHPService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(0));
        assertEquals(R.mipmap.start_recording, shadowOf(record.getIcon()).getCreatedFromResId());
        assertFalse(CommonJKW.booCurrentlySaving);
        // stopService is only recorded, so the test destroys the service itself. Its GPS listener
        // is then removed, which brings the count back to the home's base.
        recorder.destroy();
        assertEquals(homeListeners, gps.getLocationUpdateListeners().size());
    }

    @Test
    public void graphDrawerTogglesTheSpeedLineAndAnimatesToTheLatestSpeeds() {
        ActivityController<MainSpeedActivity> screen = Robolectric.buildActivity(MainSpeedActivity.class).setup();
        MainSpeedActivity home = screen.get();
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertNotNull(LineAllDataTab.chart.getParent());
        // The chart is attached to a layout, and the speed line is among the drawn lines from the
        // start.
        assertTrue(LineAllDataTab.lines.contains(LineAllDataTab.lineSpeed));

        // Each tap on the toggle removes the speed line if present and adds it back if missing.
        drawer.performIdentifierAction(R.id.nav_toggle_mph, 0);
        assertFalse(LineAllDataTab.lines.contains(LineAllDataTab.lineSpeed));
        drawer.performIdentifierAction(R.id.nav_toggle_mph, 0);
        assertTrue(LineAllDataTab.lines.contains(LineAllDataTab.lineSpeed));

        // Two label refreshes with new speeds, then Animate Chart: newest speed at x 0.
        CommonJKW.curMPH = "41";
        // showDataOnLabels is static and takes the current CommonJKW.curMPH on each call. After
        // the two calls, 44 is newest and 41 comes before it.
        MainSpeedActivity.showDataOnLabels();
        CommonJKW.curMPH = "44";
        MainSpeedActivity.showDataOnLabels();
        drawer.performIdentifierAction(R.id.nav_animate, 0);
        Ride.advance(1000);
        // After the animation runs, pointValSpeed0 holds the newest speed and pointValSpeed1 the
        // one before.
        assertEquals(44f, LineAllDataTab.pointValSpeed0.getY(), 0.01);
        assertEquals(41f, LineAllDataTab.pointValSpeed1.getY(), 0.01);

        drawer.performIdentifierAction(R.id.nav_animate, 0);
        screen.pause().stop().destroy();
        // A second Animate tap and then closing the screen must leave no runnableG pending on
        // handlerG, so nothing updates the chart after the screen is gone.
        assertFalse(home.handlerG.hasCallbacks(home.runnableG));
    }
}
