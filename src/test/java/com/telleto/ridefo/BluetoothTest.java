/*
 * Robolectric tests that drive the Bluetooth screens and the serial link against a shadowed
 * adapter with one paired device, whose socket streams the tests feed and drain. setUp resets
 * shared state and device shadows, then enables the adapter and pairs SensorBox at BOX; boxSays
 * writes a line into the box's input and lets the app catch up, and boxHeard drains what the app
 * has sent. The tests cover the setup and terminal screen, the no-Bluetooth dialog, the Bluetooth
 * home's labels and chart drawer, a recording run through alarm, receiver and service, parsing of
 * lines, and BluetoothSerial's state changes and callback order.
 */
package com.telleto.ridefo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.telleto.bluey.BluetoothSerial;
import com.telleto.bluey.BluetoothSerialListener;
import com.telleto.motorextra.CommonJKW;
import com.telleto.motorextra.HorseDBHandler;
import com.telleto.motorextra.MotoDBHandler;
import com.telleto.motorextra.Motodata;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth home, the Bluetooth setup and terminal, Bluetooth recording, and the rules
 *  under them: reading the sensor box's lines and the serial link's states. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    /**
     * connect(String) accepts it because checkBluetoothAddress wants six colon-separated hex pairs
     * in upper case.
     */
    static final String BOX = "00:11:22:AA:BB:CC";
    /** Altitude, atm, pressure, temperature, tilt, heading, MZ, MY, MX, then AX AY AZ GX GY GZ. */
    static final String LINE = "1830.5,0.98,81.2,21.5,3.5,270.0,0.33,0.22,0.11,1.25,-0.50,9.81,12.0,-4.0,2.5";

    /**
     * Set in setUp; the helpers below reach the box's socket shadow through it.
     */
    private BluetoothDevice box;

    /**
     * Set up once for the whole class rather than per test, from Servers.rule().
     */
    @ClassRule
    public static final ExternalResource SERVERS = Servers.rule();

    /** The sensor box: a paired device whose serial socket the test feeds and reads. */
    @Before
    public void setUp() {
        Ride.freshState();
        // Clears device shadow state an earlier test may have left before the box is configured
        // below.
        ShadowBluetoothDevice.reset();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Name, bonded state and the bonded-device list make it the only entry getPairedDevices
        // and the device dialog offer.
        box = adapter.getRemoteDevice(BOX);
        shadowOf(box).setName("SensorBox");
        shadowOf(box).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(box));
    }

    private BluetoothSocket boxSocket() throws IOException {
        // Same UUID as BluetoothSerial's SPP_UUID; boxSays and boxHeard reach the box's streams
        // through the socket returned here.
        return box.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
    }

    private void boxSays(String line) throws IOException {
        java.io.OutputStream feeder = shadowOf(boxSocket()).getInputStreamFeeder();
        // The trailing newline completes the line for readLine on the app's reading thread.
        feeder.write((line + "\n").getBytes());
        feeder.flush();
        Ride.settle();
    }

    /** What the app has written to the box so far. */
    private String boxHeard() throws IOException {
        InputStream sink = shadowOf(boxSocket()).getOutputStreamSink();
        // available counts only bytes already written, so this takes exactly what the app has sent
        // so far and leaves the sink empty; calling it again at once gives "".
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes);
    }

    @Test
    public void setupConnectsToAPairedDeviceShowsItsLinesAndSendsText() throws Exception {
        // Copy-on-write because the relay client's thread adds while the test thread polls
        // contains.
        final List<Object> relayed = new CopyOnWriteArrayList<>();
        // The test waits up to ten seconds for its relay client to connect before driving the
        // screen, so no reading is relayed before it is subscribed.
        final CountDownLatch connected = new CountDownLatch(1);
        IO.Options own = new IO.Options();
        own.forceNew = true;
        // forceNew keeps this client from sharing a connection with any other socket.io client in
        // the process.
        Socket listener = IO.socket("http://motodata.example/", own);
        listener.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                connected.countDown();
            }
        }).on("axaxis data", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                relayed.add(args[0]);
            }
        });
        listener.connect();
        assertTrue(connected.await(10, TimeUnit.SECONDS));

        ShadowLocationManager gps = Ride.gps();
        org.robolectric.android.controller.ActivityController<StreamSetup2Activity> screen =
                Robolectric.buildActivity(StreamSetup2Activity.class).setup();
        StreamSetup2Activity setup = screen.get();
        // Taken right after setup so the end of the test can check that this screen's wake lock
        // was released.
        android.os.PowerManager.WakeLock lock = org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock();
        shadowOf(setup).clickMenuItem(R.id.action_connect);
        AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
        // With addresses shown, the single paired box's row is its name, a newline, then its
        // address.
        assertEquals("SensorBox\n" + BOX, shadowOf(devices).getItems()[0].toString());
        shadowOf(devices).clickOnItem(0);
        Ride.settle();

        assertEquals("connected to SensorBox", setup.getSupportActionBar().getSubtitle());
        // Connecting stores the box's address as the first line of ib.txt.
        assertEquals(BOX, new java.io.BufferedReader(new java.io.InputStreamReader(setup.openFileInput("ib.txt"))).readLine());
        // Right after connecting the screen sends "a", the request the box answers with a line.
        assertEquals("a", boxHeard());

        boxSays(LINE);
        TextView terminal = (TextView) setup.findViewById(R.id.tv_terminal);
        assertTrue(terminal.getText().toString().contains("SensorBox: " + LINE + "\n"));
        // This screen reads the axes from the end of the line in its own order.
        assertEquals("9.81", ((TextView) setup.findViewById(R.id.tv_xaxis)).getText().toString());
        assertEquals("2.5", ((TextView) setup.findViewById(R.id.tv_gxaxis)).getText().toString());
        // Only the time label's length is pinned, since its value depends on the clock.
        assertEquals(6, ((TextView) setup.findViewById(R.id.tv_time)).getText().length());
        // A short line leaves the values as they were, and the next request still goes out.
        boxHeard();
        boxSays("0.5,0.6");
        assertEquals("a", boxHeard());
        assertEquals("9.81", ((TextView) setup.findViewById(R.id.tv_xaxis)).getText().toString());
        // Changes AZ to 9.70, so the relay can be seen carrying 9.81 from before this line and,
        // after the pause, 9.70.
        boxSays(LINE.replace("9.81", "9.70"));
        // Each reading goes to the telemetry relay (the label value as it stood before the line).
        long until = System.currentTimeMillis() + 5000;
        // Polled for up to five seconds because relayed events arrive on the socket.io thread,
        // outside the looper the test controls.
        while (!relayed.contains("9.81") && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertTrue(relayed.toString(), relayed.contains("9.81"));
        // Back from a pause, the readings reach the relay again.
        screen.pause().resume();
        // Sending LINE after the resume relays the previous label value, 9.70, which shows the
        // pipeline restarted.
        boxSays(LINE);
        until = System.currentTimeMillis() + 5000;
        while (!relayed.contains("9.70") && System.currentTimeMillis() < until) {
            Thread.sleep(50);
        }
        assertTrue(relayed.toString(), relayed.contains("9.70"));
        // The rest of the test uses no relay, so its client is closed here.
        listener.disconnect();

        // The distance adds up the steps from fix to fix.
        for (int meters : new int[] {0, 100, 300}) {
            Ride.advance(300);
            // Fixes 300 ms apart at 0, 100 and 300 make steps of 100 and 200, and the label is
            // checked against 300 / 1609.0, about 0.1865, within 0.002.
            gps.simulateLocation(Ride.fix(meters, 10));
        }
        // Runs what the last fix posted before the label is read.
        Ride.advance(0);
        assertEquals(300 / 1609.0, Double.parseDouble(((TextView) setup.findViewById(R.id.tv_distance)).getText().toString()), 0.002);

        // Drains earlier requests so only the typed text is compared below.
        boxHeard();
        shadowOf(setup).clickMenuItem(R.id.action_crlf);
        EditText send = (EditText) setup.findViewById(R.id.et_send);
        send.setText("rate 10");
        // Simulates the keyboard's send key; with CR LF on, "rate 10" reaches the box as "rate
        // 10\r\n".
        send.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("rate 10\r\n", boxHeard());

        shadowOf(setup).clickMenuItem(R.id.action_disconnect);
        // Lets the posted disconnect callback run so the subtitle has changed before it is read.
        Ride.advance(0);
        assertEquals("not connected", setup.getSupportActionBar().getSubtitle());

        screen.pause().stop().destroy();
        // Full teardown must release the wake lock and leave no GPS listener registered.
        assertFalse(lock.isHeld());
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aPhoneWithoutBluetoothGetsTheQuitDialog() {
        // The setting is static, so it is switched back in finally to keep it from reaching later
        // tests.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        try {
            StreamSetup2Activity setup = Robolectric.buildActivity(StreamSetup2Activity.class).setup().get();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            // The dialog shows the no_bluetooth string, and its positive button finishes the
            // screen.
            assertEquals(setup.getString(R.string.no_bluetooth), dialog.getContentView().getText().toString());
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            assertTrue(setup.isFinishing());
        } finally {
            ShadowBluetoothAdapter.setIsBluetoothSupported(true);
        }
    }

    @Test
    public void bluetoothHomeShowsEverySensorAndItsGraphDrawerToggles() throws Exception {
        Robolectric.buildActivity(MainSpeedActivity.class).setup();
        MainActivity firstRun = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved mode or box address, opening the home starts the setup screen.
        assertEquals(StreamSetup2Activity.class.getName(),
                shadowOf(firstRun).getNextStartedActivity().getComponent().getClassName());

        Ride.writeFile("btorhp.txt", "bluetooth");
        Ride.writeFile("ib.txt", BOX);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With bluetooth mode and a saved address, the home opens no other screen.
        assertNull(shadowOf(home).getNextStartedActivity());
        CommonJKW.curAY = "-0.50";
        CommonJKW.curGZ = "2.5";
        CommonJKW.curMX = "0.11";
        CommonJKW.curHeading = "270.0";
        CommonJKW.curTemp = "21.5";
        CommonJKW.curAltitude = "1830.5";
        CommonJKW.curPressure = "81.2";
        CommonJKW.curMPH = "33";
        CommonJKW.curLat = "38.1";
        // The values are set straight into CommonJKW, so the labels are checked without a link;
        // showDataOnLabels copies each one to its label.
        MainActivity.showDataOnLabels();
        assertEquals("-0.50", TabSpeedHome.ayLive.getText().toString());
        assertEquals("2.5", TabSpeedHome.gzLive.getText().toString());
        assertEquals("0.11", TabSpeedHome.mxLive.getText().toString());
        assertEquals("270.0", TabSpeedHome.tvHeading.getText().toString());
        assertEquals("21.5", TabSpeedHome.tvTemp.getText().toString());
        assertEquals("1830.5", TabSpeedHome.tvAltitude.getText().toString());
        assertEquals("81.2", TabSpeedHome.tvPressure.getText().toString());
        assertEquals("33", TabSpeedHome.mphLive.getText().toString());
        assertEquals("38.1", TabSpeedHome.latLive.getText().toString());

        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Each drawer item toggles its line: the first tap removes lineAccelX, the second puts it
        // back.
        drawer.performIdentifierAction(R.id.nav_ax, 0);
        assertFalse(LineAllDataTab.lines.contains(LineAllDataTab.lineAccelX));
        drawer.performIdentifierAction(R.id.nav_ax, 0);
        assertTrue(LineAllDataTab.lines.contains(LineAllDataTab.lineAccelX));
        // Hiding every gyro line puts the chart on the +-100 scale; showing one puts it on +-500.
        drawer.performIdentifierAction(R.id.nav_roll, 0);
        drawer.performIdentifierAction(R.id.nav_pitch, 0);
        drawer.performIdentifierAction(R.id.nav_yaw, 0);
        assertFalse(LineAllDataTab.lines.contains(LineAllDataTab.lineGyroZ));
        assertEquals(160f, LineAllDataTab.chart.getMaximumViewport().top, 0);
        drawer.performIdentifierAction(R.id.nav_yaw, 0);
        assertTrue(LineAllDataTab.lines.contains(LineAllDataTab.lineGyroZ));
        assertEquals(500f, LineAllDataTab.chart.getMaximumViewport().top, 0);
        drawer.performIdentifierAction(R.id.nav_mph, 0);
        assertFalse(LineAllDataTab.lines.contains(LineAllDataTab.lineSpeed));

        drawer.performIdentifierAction(R.id.nav_animate, 0);
        Ride.advance(1000);
        // After a second of clock the first points hold the AY and GZ values set above, -0.5 and
        // 2.5.
        assertEquals(-0.5f, LineAllDataTab.pointValAccelY0.getY(), 0.001);
        assertEquals(2.5f, LineAllDataTab.pointValGyroZ0.getY(), 0.001);
    }

    @Test
    public void bluetoothRecordingKeepsOneLinkAndSavesEachLine() throws Exception {
        Ride.writeFile("btorhp.txt", "bluetooth");
        Ride.writeFile("ib.txt", BOX);
        ShadowLocationManager gps = Ride.gps();
        // Gives the GPS a last known location before anything asks for one.
        gps.setLastKnownLocation("gps", Ride.fix(0, 0));
        Robolectric.buildActivity(MainSpeedActivity.class).setup();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = home.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Menu actions = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        actions.performIdentifierAction(R.id.action_add_new, 0);
        Intent service = shadowOf(app).getNextStartedService();
        // In bluetooth mode the add item starts BackBlueHPService.
        assertEquals(BackBlueHPService.class.getName(), service.getComponent().getClassName());
        // Counted before the recorder runs so its own listener can be told apart from the home's.
        int homeListeners = gps.getLocationUpdateListeners().size();
        org.robolectric.android.controller.ServiceController<BackBlueHPService> recorder =
                Robolectric.buildService(BackBlueHPService.class, service).create().startCommand(0, 1);
        assertNotNull(shadowOf(notifications).getNotification(0));
        // Recording shows notification 0 and switches the toolbar item to the stop icon.
        assertEquals(R.mipmap.stop_recording, shadowOf(actions.findItem(R.id.action_add_new).getIcon()).getCreatedFromResId());

        // Firing the alarm runs the receiver, which opens the link kept in CommonJKW.bts and sends
        // the first "a".
        SpeedHomeTest.fire(alarms);
        BluetoothSerial link = CommonJKW.bts;
        assertTrue(link.isConnected());
        assertEquals("a", boxHeard());

        boxSays(LINE);
        assertEquals("1.25", CommonJKW.curAX);
        assertEquals("2.5", CommonJKW.curGZ);
        assertEquals("0.11", CommonJKW.curMX);
        assertEquals("270.0", CommonJKW.curHeading);
        assertEquals("1830.5", CommonJKW.curAltitude);
        List<Motodata> rows = new MotoDBHandler(app).getAllAGData();
        assertEquals(1, rows.size());
        assertEquals("1.25", rows.get(0).getAxAxis());
        assertEquals("2.5", rows.get(0).getGzAxis());
        // One answered line updates the current values and saves one row, and another "a" goes
        // out, so the box has heard "aa".
        assertEquals("aa", boxHeard());

        // The next alarm finds the link up and opens no second one; the label refresh shows it.
        SpeedHomeTest.fire(alarms);
        assertSame(link, CommonJKW.bts);
        // The second alarm adds one GPS listener over the home's count, opens no second link and
        // sends no request.
        assertEquals(homeListeners + 1, gps.getLocationUpdateListeners().size());
        assertTrue(link.isConnected());
        assertEquals("", boxHeard());
        Ride.advance(700);
        assertEquals("2.5", TabSpeedHome.gzLive.getText().toString());

        // Crossing the horsepower window: the next line also saves a ride row.
        Ride.advance(300);
        // A new fix 300 ms later is what makes the next line save a ride row as well.
        gps.simulateLocation(Ride.fix(200, 20));
        Ride.advance(0);
        boxSays(LINE);
        assertEquals(1, new HorseDBHandler(app).getAllRides().size());

        actions.performIdentifierAction(R.id.action_add_new, 0);
        // A second tap cancels the alarm, stops the service and clears the notification.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(BackBlueHPService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(notifications).getNotification(0));
        recorder.destroy();
        // Destroying the service takes its location listener off, bringing the count back to the
        // home's.
        assertEquals(homeListeners, gps.getLocationUpdateListeners().size());
    }

    @Test
    public void linesAreReadFromTheirEndAndAShortLineChangesNothing() throws Exception {
        Ride.writeFile("ib.txt", BOX);
        // Calls the receiver directly, as the alarm would, with the address saved in ib.txt.
        new BackStream4Receiver().onReceive(Ride.app(), new Intent());
        Ride.settle();
        // Two extra leading fields still parse because fields are counted from the end: AX stays
        // 1.25 and altitude 1830.5 as in LINE.
        boxSays("BOX7,17," + LINE);
        assertEquals("1.25", CommonJKW.curAX);
        assertEquals("1830.5", CommonJKW.curAltitude);
        assertEquals(1, new MotoDBHandler(Ride.app()).getAllAGData().size());

        // Three fields are too few: values stay, no row is saved and the saving flag is left
        // false.
        boxSays("0.5,0.6,0.7");
        assertEquals("1.25", CommonJKW.curAX);
        assertEquals(1, new MotoDBHandler(Ride.app()).getAllAGData().size());
        assertFalse(CommonJKW.currentlySavingToDB);

        // Two lines at once are saved as two rows, each with its own values.
        boxSays(LINE + "\n" + LINE.replace("1.25", "2.25"));
        List<Motodata> rows = new MotoDBHandler(Ride.app()).getAllAGData();
        // Rows come back in insertion order: the earlier row, then 1.25, then 2.25.
        assertEquals(3, rows.size());
        assertEquals("1.25", rows.get(1).getAxAxis());
        assertEquals("2.25", rows.get(2).getAxAxis());
    }

    /** Records what a BluetoothSerial reports. */
    static class Reports implements BluetoothSerialListener {
        /**
         * Labels in call order; the test compares the whole sequence.
         */
        final List<String> said = new ArrayList<>();

        public void onBluetoothNotSupported() { said.add("not supported"); }
        public void onBluetoothDisabled() { said.add("disabled"); }
        public void onBluetoothDeviceDisconnected() { said.add("disconnected"); }
        public void onConnectingBluetoothDevice() { said.add("connecting"); }
        public void onBluetoothDeviceConnected(String name, String address) { said.add("connected " + name + " " + address); }
        public void onBluetoothSerialRead(String message) { said.add("read " + message); }
        public void onBluetoothSerialWrite(String message) { said.add("wrote " + message); }
    }

    @Test
    public void serialLinkStatesAndCallbacks() throws Exception {
        Reports reports = new Reports();
        BluetoothSerial serial = new BluetoothSerial(Ride.app(), reports);
        assertEquals(BluetoothSerial.STATE_DISCONNECTED, serial.getState());
        // A write while disconnected returns before touching the stream and reports nothing, so no
        // "wrote ignored" appears below.
        serial.write("ignored", false);

        serial.connect(BOX);
        // connect sets the connecting state before returning, ahead of the connection thread.
        assertEquals(BluetoothSerial.STATE_CONNECTING, serial.getState());
        Ride.settle();
        assertEquals(BluetoothSerial.STATE_CONNECTED, serial.getState());
        assertEquals("SensorBox", serial.getConnectedDeviceName());
        // With boxSays's newline this arrives as "read 12,34", since readLine drops the CR LF.
        boxSays("12,34\r");
        serial.write("a", true);
        Ride.advance(0);
        assertEquals("a\r\n", boxHeard());
        serial.stop();
        Ride.advance(0);
        assertEquals(BluetoothSerial.STATE_DISCONNECTED, serial.getState());
        // Exactly five callbacks: stop reports disconnected once, and the reading thread's later
        // end reports nothing because the state is already disconnected.
        assertEquals(java.util.Arrays.asList("connecting", "connected SensorBox " + BOX, "read 12,34", "wrote a",
                "disconnected"), reports.said);

        // A connect that fails (the box's socket is closed) ends disconnected, as does a malformed address.
        reports.said.clear();
        serial.connect(box);
        Ride.settle();
        serial.connect("not an address");
        Ride.advance(0);
        assertEquals(BluetoothSerial.STATE_DISCONNECTED, serial.getState());
        // The failed connect gives "connecting" then "disconnected"; the malformed address gives a
        // lone "disconnected".
        assertEquals(java.util.Arrays.asList("connecting", "disconnected", "disconnected"), reports.said);

        // Bluetooth switched off is reported by setup().
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        serial.setup();
        // setup calls the listener directly rather than posting, so the report is there without
        // advancing the looper.
        assertEquals("disabled", reports.said.get(reports.said.size() - 1));
    }
}


