/*
 * Links a Bluetooth serial sensor device, the phone's location fixes and a Socket.IO relay on one
 * screen. When the device connects, the text in etSend ("a") is written to it. Each line it sends
 * back starts an AttemptSaveSQL task, which parses six axis values, writes the request again and
 * emits the shown values, speed and position to the relay. This forms a request/reply loop paced
 * by a 300 ms sleep. MyLocationListener updates speed, latitude, longitude and a running mileage,
 * and a partial wake lock is held from onCreate to onDestroy.
 */
package com.telleto.ridefo;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.ActionBarActivity;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.telleto.bluey.BluetoothDeviceListDialog;
import com.telleto.bluey.BluetoothSerial;
import com.telleto.bluey.BluetoothSerialListener;
import com.telleto.motorextra.MotoDBHandler;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Acts as the listener for both BluetoothSerial events and the paired-device dialog, so
 * connection, read and write callbacks all land here on the activity.
 */
public class StreamSetup2Activity extends ActionBarActivity implements
		BluetoothSerialListener, BluetoothDeviceListDialog.OnDeviceSelectedListener {

	/**
	 * Null until the last step of onCreate, which is why invalidateOptionsMenu and
	 * updateBluetoothState check it first.
	 */
	private BluetoothSerial bluetoothSerial;
	MotoDBHandler db;
	String dataFromWeb;
	PowerManager powerManager;
	PowerManager.WakeLock wakeLock;
	/**
	 * Latest Bluetooth line with its line breaks turned into spaces; each AttemptSaveSQL copies it
	 * when the task is constructed.
	 */
	String currentLine;
	String databack;

	/**
	 * Set by MyLocationListener and null until the first fix; curLat and curLon are emitted to the
	 * relay after every parsed line.
	 */
	String curSpeed;
	String curLat;
	String curLon;

	private EditText mlatitude, mlongitude;
	private EditText etSend;
	private TextView mspeed, mmeter;
	private LocationManager locationManager;
	private String provider;
	private Criteria criteria;
	String date2;
	private static final int REQUEST_ENABLE_BLUETOOTH = 1;

	/**
	 * Text put back into etSend after every write, so it is what the device receives as its next
	 * request; AttemptSaveSQL resets it to "a" each round.
	 */
	String accelorgyro = "a";
	/**
	 * Toggled by the action_crlf menu item and passed to every write.
	 */
	private boolean crlf = false;
	/**
	 * neLocation holds the previous fix, for the step added to totalDistance. prLocation lags
	 * further behind through plat/plon. All four coordinates below start at the same fixed point.
	 */
	Location prLocation;
	Location neLocation;
	double plat = 40.07268;
	double plon = -105.93479;
	double clat = 40.07268;
	double clon = -105.93479;
	private MyLocationListener mylistener;
	TextView tvXAxis, tvYAxis, tvZAxis, tvGXAxis, tvGYAxis, tvGZAxis, tvTime,
			tvSpeed, tvItext, tvDistance, tvLat, tvLon;
	TextView dt;
	/**
	 * Miles summed between consecutive fixes; the first fix adds nothing.
	 */
	float totalDistance;
	int locChangeCount = 0;
	// Padding.
	int pxL;
	int pxLabelL;
	int pxR;
	int pxT;
	int pxB;
	float numf;

	private ScrollView svTerminal;
	private TextView tvTerminal;
	/**
	 * Static, so all instances share it; the instance initializer below replaces it each time an
	 * activity is constructed.
	 */
	static Socket mSocket;

	{
		// A malformed URI is rethrown unchecked; any other runtime exception from IO.socket leaves
		// mSocket holding the previous socket.
		try {
			mSocket = IO.socket("http://motodata.example/");
		} catch (URISyntaxException e) {
			throw new RuntimeException(e);
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Posted to the scroll view rather than run inline, so it scrolls after the newly appended
	 * terminal text has been laid out.
	 */
	private final Runnable scrollTerminalToBottom = new Runnable() {
		@Override
		public void run() {
			svTerminal.fullScroll(ScrollView.FOCUS_DOWN);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stream_setup2);

		db = new MotoDBHandler(this);

		prLocation = new Location("prLocation");
		neLocation = new Location("neLocation");
		prLocation.setLatitude(plat);
		prLocation.setLongitude(plon);

		neLocation.setLatitude(clat);
		neLocation.setLongitude(clon);

		// Listeners are attached before connecting, so events that arrive right after the
		// connection reach onRelayData.
		listenToRelay();
		mSocket.connect();
		mSocket.emit("moto data", "rider");

		mSocket.emit("axaxis data", "4.2");
		mSocket.emit("ayaxis data", "4.2");
		mSocket.emit("azaxis data", "4.2");

		powerManager = (PowerManager) getSystemService(this.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"MyWakelockTag");
		// A partial wake lock keeps the CPU running while the screen is off, so Bluetooth reads
		// and uploads continue. onDestroy releases it.
		wakeLock.acquire();

		Typeface roboFontMedium = Typeface.createFromAsset(getAssets(),
				"roboto_medium.ttf");
		Resources r = getApplicationContext().getResources();

		// Converts dp to pixels for this display and truncates; at density 2.0, 5 dp gives 10 px
		// and 30 dp gives 60 px.
		pxL = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				r.getDisplayMetrics());
		// Padding left 30 to make room for axis label.
		pxLabelL = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				30, r.getDisplayMetrics());
		pxR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				r.getDisplayMetrics());
		pxT = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				r.getDisplayMetrics());
		pxB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				r.getDisplayMetrics());

		tvXAxis = (TextView) this.findViewById(R.id.tv_xaxis);
		tvXAxis.setTypeface(roboFontMedium);
		tvXAxis.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvXAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		// setPadding takes left, top, right, bottom; pxB is passed as the right padding, which
		// equals pxR because both are 5 dp.
		tvXAxis.setPadding(pxLabelL, pxT, pxB, pxB);
		tvYAxis = (TextView) this.findViewById(R.id.tv_yaxis);
		tvYAxis.setTypeface(roboFontMedium);
		tvYAxis.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvYAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvYAxis.setPadding(pxLabelL, pxT, pxB, pxB);
		tvZAxis = (TextView) this.findViewById(R.id.tv_zaxis);
		tvZAxis.setTypeface(roboFontMedium);
		tvZAxis.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvZAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvZAxis.setPadding(pxLabelL, pxT, pxB, pxB);
		tvGXAxis = (TextView) this.findViewById(R.id.tv_gxaxis);
		tvGXAxis.setTypeface(roboFontMedium);
		tvGXAxis.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvGXAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvGXAxis.setPadding(pxLabelL, pxT, pxB, pxB);
		tvGYAxis = (TextView) this.findViewById(R.id.tv_gyaxis);
		tvGYAxis.setTypeface(roboFontMedium);
		tvGYAxis.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvGYAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvGYAxis.setPadding(pxLabelL, pxT, pxB, pxB);
		tvGZAxis = (TextView) this.findViewById(R.id.tv_gzaxis);
		tvGZAxis.setTypeface(roboFontMedium);
		tvGZAxis.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvGZAxis.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvGZAxis.setPadding(pxLabelL, pxT, pxB, pxB);

		tvSpeed = (TextView) this.findViewById(R.id.tv_speed);
		tvSpeed.setTypeface(roboFontMedium);
		tvSpeed.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvSpeed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvSpeed.setPadding(pxLabelL, pxT, pxB, pxB);
		tvLat = (TextView) this.findViewById(R.id.tv_lat);
		tvLat.setTypeface(roboFontMedium);
		tvLat.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvLat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvLat.setPadding(pxLabelL, pxT, pxB, pxB);
		tvLon = (TextView) this.findViewById(R.id.tv_lon);
		tvLon.setTypeface(roboFontMedium);
		tvLon.setTextColor(this.getResources().getColor(R.color.jkw_black));
		tvLon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		tvLon.setPadding(pxLabelL, pxT, pxB, pxB);
		tvTime = (TextView) this.findViewById(R.id.tv_time);
		tvDistance = (TextView) this.findViewById(R.id.tv_distance);
		tvItext = (TextView) this.findViewById(R.id.tv_itext);
		mlatitude = (EditText) findViewById(R.id.edLat);
		mlongitude = (EditText) findViewById(R.id.edLon);
		// These four views are hidden but still written by MyLocationListener, and AttemptSaveWeb
		// reads its speed from mspeed.
		mlatitude.setVisibility(View.GONE);
		mlongitude.setVisibility(View.GONE);
		mspeed = (TextView) findViewById(R.id.myspeed);
		mmeter = (TextView) findViewById(R.id.mmeter);
		mspeed.setVisibility(View.GONE);
		mmeter.setVisibility(View.GONE);

		locationManager = (LocationManager) getSystemService(this.LOCATION_SERVICE);
		criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setCostAllowed(false);
		// Asks for a fine-accuracy provider with no cost; passing false lets it return a provider
		// that is currently disabled.
		provider = locationManager.getBestProvider(criteria, false);

		Location location = locationManager.getLastKnownLocation(provider);
		mylistener = new MyLocationListener();

		// A last known fix is handled as the first fix, so it sets the starting point but adds no
		// step. With no fix, the location settings screen is opened instead.
		if (location != null) {
			mylistener.onLocationChanged(location);

		} else {
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);
		}

		// Requests updates at most every 200 ms and after at least 1 m of movement; they continue
		// until onDestroy removes the listener.
		locationManager.requestLocationUpdates(provider, 200, 1, mylistener);

		svTerminal = (ScrollView) findViewById(R.id.terminal);
		tvTerminal = (TextView) findViewById(R.id.tv_terminal);
		etSend = (EditText) findViewById(R.id.et_send);

		etSend.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// Only the IME send action writes; an empty or blank entry is ignored. Returning
				// false leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					String send = etSend.getText().toString().trim();
					if (send.length() > 0) {
						bluetoothSerial.write(send, crlf);
						etSend.setText("a");
					}
				}
				return false;
			}
		});
		// The field holds the next request; onBluetoothDeviceConnected sends it, and that starts
		// the read loop.
		etSend.setText(accelorgyro); // send first accelerometer data
		bluetoothSerial = new BluetoothSerial(this, this);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart follows onCreate, so bluetoothSerial exists here; setup runs again on every
		// restart.
		bluetoothSerial.setup();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onPause lets the relay go; coming back takes it up again.
		if (!mSocket.hasListeners("moto data")) {
			listenToRelay();
		}
		mSocket.connect();

		// Starts only when Bluetooth is on and no device is connected, so a live connection is not
		// restarted on resume.
		if (bluetoothSerial.isBluetoothEnabled()
				&& !bluetoothSerial.isConnected()) {

			bluetoothSerial.start();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		db.close();

	}

	private MenuItem actionConnect;
	private MenuItem actionDisconnect;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_terminal, menu);
		// Kept so invalidateOptionsMenu can toggle them; both stay null until the menu is first
		// created.
		actionConnect = menu.findItem(R.id.action_connect);
		actionDisconnect = menu.findItem(R.id.action_disconnect);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_connect) {
			showDeviceListDialog();
			return true;
		} else if (id == R.id.action_disconnect) {
			bluetoothSerial.stop();
			return true;
		} else if (id == R.id.action_crlf) {
			// The new flag is the opposite of the current check state, and the item is then
			// checked to match it.
			crlf = !item.isChecked();
			item.setChecked(crlf);

			return true;
		} else if (id == R.id.action_map) {
			return true;
		} else if (id == R.id.action_data) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void invalidateOptionsMenu() {
		if (bluetoothSerial != null) {
			if (bluetoothSerial.isConnected()) {
				if (actionConnect != null) {
					actionConnect.setVisible(false);
				}
				if (actionDisconnect != null) {
					actionDisconnect.setVisible(true);
				}
			} else {
				if (actionConnect != null) {
					actionConnect.setVisible(true);
				}
				if (actionDisconnect != null) {
					actionDisconnect.setVisible(false);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {

		// Only the Bluetooth-enable request is handled; if the user declines, nothing is set up.
		case REQUEST_ENABLE_BLUETOOTH:
			if (resultCode == RESULT_OK) {
				// Bluetooth is now enabled, so set up a session

				bluetoothSerial.setup();
			}

		}
	}

	/**
	 * Maps the serial state 1 to connecting and 2 to connected; 0, or any other value, shows
	 * disconnected.
	 */
	private void updateBluetoothState() {
		int state;
		if (bluetoothSerial != null) {
			state = bluetoothSerial.getState();
		} else {
			// disconnected
			state = 0;
		}

		String subTitle = null;
		switch (state) {
		case 1: // connecting
			subTitle = getString(R.string.status_connecting);

			break;
		case 2: // connected
			subTitle = getString(R.string.status_connected,
					bluetoothSerial.getConnectedDeviceName());

			break;
		default:
			subTitle = getString(R.string.status_disconnected);

			break;
		}
		getSupportActionBar().setSubtitle(subTitle);

	}

	/**
	 * Lists paired devices only, with their addresses; a choice comes back through
	 * onBluetoothDeviceSelected, which connects.
	 */
	private void showDeviceListDialog() {
		BluetoothDeviceListDialog dialog = new BluetoothDeviceListDialog(this);
		dialog.setOnDeviceSelectedListener(this);
		dialog.setTitle(R.string.paired_devices);
		dialog.setDevices(bluetoothSerial.getPairedDevices());
		dialog.showAddress(true);
		dialog.useDarkTheme(false);
		dialog.show();

	}

	@Override
	public void onBluetoothNotSupported() {
		// The dialog cannot be cancelled, so its quit button, which finishes the activity, is the
		// only way out.
		new MaterialDialog.Builder(this).content(R.string.no_bluetooth)
				.positiveText(R.string.action_quit)
				.callback(new MaterialDialog.ButtonCallback() {
					@Override
					public void onPositive(MaterialDialog dialog) {
						super.onPositive(dialog);

						finish();
					}
				}).cancelable(false).theme(Theme.DARK).show();
	}

	@Override
	public void onBluetoothDisabled() {
		// The user's answer arrives in onActivityResult under REQUEST_ENABLE_BLUETOOTH.
		Intent enableBtIntent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableBtIntent,
				REQUEST_ENABLE_BLUETOOTH);
	}

	@Override
	public void onBluetoothDeviceDisconnected() {
		invalidateOptionsMenu();

		updateBluetoothState();
	}

	@Override
	public void onConnectingBluetoothDevice() {
		updateBluetoothState();
	}

	@Override
	public void onBluetoothDeviceConnected(String name, String address) {
		// Remember the connected device address.
		String txtFilename = "ib.txt";
		String txtBody = address;
		FileOutputStream fileout;
		try {
			// MODE_PRIVATE replaces the file on each connection; write failures are only logged
			// and the connection carries on.
			fileout = openFileOutput(txtFilename, MODE_PRIVATE);
			fileout.write(txtBody.getBytes());
			fileout.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		invalidateOptionsMenu();
		updateBluetoothState();

		// Sends whatever etSend holds (initially "a") and puts the request text back, so the loop
		// starts as soon as a device connects.
		String send = etSend.getText().toString().trim();
		if (send.length() > 0) {
			bluetoothSerial.write(send, crlf);
			etSend.setText(accelorgyro);
			// sends first accelerometer data;
		}
	}

	@Override
	public void onBluetoothSerialRead(String message) {
		// The pair \r\n is tried first, so one CRLF becomes a single space; "1,2\r\n" becomes "1,2
		// ".
		currentLine = message.replaceAll("\\r\\n|\\r|\\n", " ");
		tvTerminal.append(getString(R.string.terminal_message_template,
				bluetoothSerial.getConnectedDeviceName(), currentLine));
		svTerminal.post(scrollTerminalToBottom);

		// One task per received line; the argument is not read by doInBackground.
		new AttemptSaveSQL().execute("http://");
	}

	@Override
	public void onBluetoothSerialWrite(String message) {
		// Echoes outgoing text under the local adapter's name, so the terminal shows both sides of
		// the loop.
		tvTerminal.append(getString(R.string.terminal_message_template,
				bluetoothSerial.getLocalAdapterName(), message));
		svTerminal.post(scrollTerminalToBottom);
	}

	@Override
	public void onBluetoothDeviceSelected(BluetoothDevice device) {
		bluetoothSerial.connect(device);
	}

	/** Adds the relay listener for every event the relay carries. */
	private void listenToRelay() {
		// One listener serves all ten events. The names heard here (axdata…) differ from those
		// emitted in AttemptSaveSQL (axaxis…).
		mSocket.on("moto data", onRelayData);
		mSocket.on("axdata data", onRelayData);
		mSocket.on("aydata data", onRelayData);
		mSocket.on("azdata data", onRelayData);
		mSocket.on("gxdata data", onRelayData);
		mSocket.on("gydata data", onRelayData);
		mSocket.on("gzdata data", onRelayData);
		mSocket.on("speed data", onRelayData);
		mSocket.on("lat data", onRelayData);
		mSocket.on("lon data", onRelayData);
	}

	/** Removes the relay listener from every event listenToRelay added it to. */
	private void leaveRelay() {
		mSocket.off("moto data", onRelayData);
		mSocket.off("axdata data", onRelayData);
		mSocket.off("aydata data", onRelayData);
		mSocket.off("azdata data", onRelayData);
		mSocket.off("gxdata data", onRelayData);
		mSocket.off("gydata data", onRelayData);
		mSocket.off("gzdata data", onRelayData);
		mSocket.off("speed data", onRelayData);
		mSocket.off("lat data", onRelayData);
		mSocket.off("lon data", onRelayData);
	}

	/**
	 * Called on the socket's thread and hops to the UI thread. Only the first argument is kept,
	 * overwriting dataFromWeb, and it is cast to String.
	 */
	private Emitter.Listener onRelayData = new Emitter.Listener() {

		@Override
		public void call(final Object... args) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					dataFromWeb = (String) args[0];

					return;

				}
			});

		}

	};

	/**
	 * Also called directly from onCreate with the last known fix, besides the updates from
	 * LocationManager.
	 */
	private class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location location) {

			mlatitude.setText(String.valueOf(location.getLatitude()));
			mlongitude.setText(String.valueOf(location.getLongitude()));

			int currentSpeed = 0;
			int speedinmph = 0;

			// m/s to mph
			currentSpeed = (int) (location.getSpeed() * 2.2369);
			speedinmph = currentSpeed;
			mspeed.setText(String.valueOf(speedinmph));
			tvSpeed.setText(String.valueOf(speedinmph));

			tvLat.setText(String.valueOf(location.getLatitude()));
			tvLon.setText(String.valueOf(location.getLongitude()));

			curSpeed = String.valueOf(speedinmph);
			curLat = String.valueOf(location.getLatitude());
			curLon = String.valueOf(location.getLongitude());

			double nearLat = 40.07268;
			double nearLong = -105.93479;

			Location crntLocation = new Location("crntlocation");
			crntLocation.setLatitude(location.getLatitude());
			crntLocation.setLongitude(location.getLongitude());

			Location newLocation = new Location("newlocation");
			newLocation.setLatitude(nearLat);
			newLocation.setLongitude(nearLong);

			// The step from the fix before, in miles.
			float step = crntLocation.distanceTo(neLocation) / 1609;
			neLocation.setLatitude(location.getLatitude());
			neLocation.setLongitude(location.getLongitude());
			// metres to miles
			float distance = (crntLocation.distanceTo(prLocation)) / 1609;
			mmeter.setText(String.valueOf(distance));
			// prLocation takes plat/plon before they shift, which is the fix two before this one.
			// The next fix therefore measures against the fix three back, and the first three
			// fixes measure against the starting coordinate.
			prLocation.setLatitude(plat);
			prLocation.setLongitude(plon);

			plat = clat;
			plon = clon;
			clat = location.getLatitude();
			clon = location.getLongitude();
			// From the second fix on, each step is added to the total.
			if (locChangeCount > 0) {
				// Example: two fixes 1609 m apart give a step of 1.0, and the total goes from 0 to
				// 1.0 on the second fix.
				totalDistance = totalDistance + step;
			}
			locChangeCount++;
			tvDistance.setText(String.valueOf(totalDistance));
			return;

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
	};

	@Override
	protected void onPause() {
		super.onPause();

		// The relay is disconnected and its listeners removed while paused; onResume adds them
		// back and reconnects.
		db.close();
		mSocket.disconnect();

		leaveRelay();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		db.close();
		mSocket.disconnect();
		// Location updates are removed only here, so they continue while the activity is paused or
		// stopped.
		locationManager.removeUpdates(mylistener);
		// Released only if still held, since releasing a lock that is not held throws.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}

		leaveRelay();

	}

	/**
	 * Runs once per received line. onPreExecute snapshots the views on the UI thread,
	 * doInBackground sleeps and parses on a worker thread, and onPostExecute writes the next
	 * request, shows the parsed values and emits to the relay.
	 */
	private class AttemptSaveSQL extends AsyncTask<String, Void, Boolean> {

		/**
		 * Initialised at construction on the UI thread, so lines read later do not change what
		 * this task parses.
		 */
		final String line = currentLine;
		String jwSpeed;
		String gxAxis;
		String gyAxis;
		String gzAxis;
		String xAxis;
		String yAxis;
		String zAxis;

		String gxFromLine;
		String gyFromLine;
		String gzFromLine;

		String xFromLine;
		String yFromLine;
		String zFromLine;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Taken before this task's parse, so the values emitted in onPostExecute are the ones
			// shown from the previous line, not the ones just parsed.
			gxAxis = tvGXAxis.getText().toString();
			gyAxis = tvGYAxis.getText().toString();
			gzAxis = tvGZAxis.getText().toString();
			xAxis = tvXAxis.getText().toString();
			yAxis = tvYAxis.getText().toString();
			zAxis = tvZAxis.getText().toString();
			jwSpeed = tvSpeed.getText().toString();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {
				// Paces the loop, so each request goes out at least 300 ms after the previous
				// reply arrived. The line parsed is the one that started this task.
				Thread.sleep(300);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			String currentDateTimeString = DateFormat.format(
					"dd-MM-yyyy hh:mm:ss", new Date()).toString();
			// Twelve-hour time without separators; 14:05:09 becomes "020509".
			String cAxisTime = DateFormat.format("hhmmss", new Date())
					.toString();

			// Written on the worker thread into the activity field and read back in onPostExecute
			// for tvTime.
			date2 = cAxisTime;
			// Fields are taken from the end of the line, so any leading fields are ignored and at
			// least six comma-separated fields are needed; a shorter line leaves the values as
			// they were. For "a,b,c,d,e,f", gxFromLine is "f" and zFromLine is "a".
			String[] parts = line.split(",");
			if (parts.length < 6) {
				return false;
			}
			// The last field keeps the space left by line-break replacement: for "1,2,3,4,5,6\n"
			// gxFromLine is "6 ". split drops trailing empty fields, so "1,2,3,4,5,6," still has
			// six parts.
			gxFromLine = parts[parts.length - 1];
			gyFromLine = parts[parts.length - 2];
			gzFromLine = parts[parts.length - 3];
			xFromLine = parts[parts.length - 4];
			yFromLine = parts[parts.length - 5];
			zFromLine = parts[parts.length - 6];


			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// The next request is written before the parse result is checked, so the loop
			// continues even when a line is too short.
			String send = etSend.getText().toString().trim();
			if (send.length() > 0) {
				bluetoothSerial.write(send, crlf);
				etSend.setText(accelorgyro);

			}

			// A line too short to parse leaves the values shown.
			if (result) {
				tvXAxis.setText(xFromLine);
				tvYAxis.setText(yFromLine);
				tvZAxis.setText(zFromLine);

				tvGXAxis.setText(gxFromLine);
				tvGYAxis.setText(gyFromLine);
				tvGZAxis.setText(gzFromLine);
			}

			accelorgyro = "a";

			tvTime.setText(date2);

			// "moto data" carries the x-axis value as well; curLat and curLon are null until the
			// first location fix.
			mSocket.emit("moto data", xAxis);
			mSocket.emit("axaxis data", xAxis);
			mSocket.emit("ayaxis data", yAxis);
			mSocket.emit("azaxis data", zAxis);
			mSocket.emit("gxaxis data", gxAxis);
			mSocket.emit("gyaxis data", gyAxis);
			mSocket.emit("gzaxis data", gzAxis);
			mSocket.emit("speed data", jwSpeed);
			mSocket.emit("lat data", curLat);
			mSocket.emit("lon data", curLon);

		}

	}

	/**
	 * Posts a form with three fixed "t" fields and the x-axis value; only that value comes from
	 * the snapshot below.
	 */
	private class AttemptSaveWeb extends AsyncTask<String, Void, Boolean> {

		String jwSpeed;
		String gxAxis;
		String gyAxis;
		String gzAxis;
		String xaxis;
		String yaxis;
		String zaxis;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Reads the hidden mspeed view, which MyLocationListener keeps in step with tvSpeed.
			jwSpeed = mspeed.getText().toString();

			xaxis = tvXAxis.getText().toString();
			yaxis = tvYAxis.getText().toString();
			zaxis = tvZAxis.getText().toString();
			gxAxis = tvGXAxis.getText().toString();
			gyAxis = tvGYAxis.getText().toString();
			gzAxis = tvGZAxis.getText().toString();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			ArrayList<NameValuePair> nameValuePairs;

			// Returns false only if building the form throws.
			try {
				String text = "t";
				String name = "t";
				String email = "t";
				nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("text", text));
				nameValuePairs.add(new BasicNameValuePair("name", name));
				nameValuePairs.add(new BasicNameValuePair("email", email));
				nameValuePairs.add(new BasicNameValuePair("axaxis", xaxis));

			} catch (Exception f) {
				return false;
			}
			try {
				String response = CustomHttpClient.executeHttpPost(
						"http://crowdsourcehome.example/api/gdata",
						nameValuePairs).toString().replaceAll("\\s+", "");

				if (response.equals("1")) {
				}
				response.equals("2");

			} catch (Exception e) {
			}

			return true;

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

		}

	}


}
