/*
 * Manages one RFCOMM serial connection at a time as a three-state machine (disconnected,
 * connecting, connected) guarded by the object's monitor. connect closes any earlier link, sets
 * connecting and starts a background thread that opens the socket, publishes it, then reads
 * newline-ended lines until the stream ends or fails, when lost tears down and reports. write,
 * stop and the getters run on the caller's thread under the same lock, so state, socket and output
 * stream are seen and changed together. Listener calls from connect, the reading thread, write and
 * stop go through the main-looper Handler; setup calls the listener directly.
 */
package com.telleto.bluey;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * A serial link to one Bluetooth device over the serial port profile (SPP, RFCOMM). The connect
 * and the reads run on a background thread; the device's output arrives as whole lines, and every
 * listener call is made on the main thread.
 */
public class BluetoothSerial {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;

    /**
     * Passed to createRfcommSocketToServiceRecord so the remote's serial service is looked up by
     * its service record rather than a fixed channel.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothSerialListener listener;
    private final BluetoothAdapter adapter;
    /**
     * Bound to the main looper whatever thread constructs this object, so callbacks posted from
     * the connection thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only under the lock; the connection thread checks it after its blocking connect to
     * learn whether stop ran in the meantime.
     */
    private int state = STATE_DISCONNECTED;
    private BluetoothSocket socket;
    private OutputStream output;
    private String connectedDeviceName;

    public BluetoothSerial(Context context, BluetoothSerialListener listener) {
        this.listener = listener;
        // Null on a phone without Bluetooth; setup, start, connect(String) and the adapter getters
        // check for that before using it.
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** Reports a phone without Bluetooth, or one whose Bluetooth is off. */
    public void setup() {
        // A missing adapter is checked first, so such a phone gets only onBluetoothNotSupported;
        // with Bluetooth present and on, nothing is reported.
        if (adapter == null) {
            listener.onBluetoothNotSupported();
        } else if (!adapter.isEnabled()) {
            listener.onBluetoothDisabled();
        }
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /** Gets the adapter ready to connect: a running discovery slows an RFCOMM connect down. */
    public void start() {
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    public void connect(String address) {
        // A missing adapter or a malformed address is reported like a dropped link, with one
        // posted onBluetoothDeviceDisconnected and no state change; in the tests "not an address"
        // yields a lone "disconnected" with no "connecting" before it.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothDeviceDisconnected();
                }
            });
            return;
        }
        connect(adapter.getRemoteDevice(address));
    }

    public void connect(final BluetoothDevice device) {
        // Closes any earlier socket without a callback, so a reconnect reports "connecting" rather
        // than "disconnected" followed by "connecting".
        stopQuietly();
        setState(STATE_CONNECTING);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectingBluetoothDevice();
            }
        });
        // The blocking connect and the read loop need their own thread; each connect call starts a
        // new one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runConnection(device);
            }
        }, "BluetoothSerial").start();
    }

    private void runConnection(final BluetoothDevice device) {
        // Declared outside the try so lost can compare it with the published socket when connect
        // or reading throws; it stays null if creating the socket throws.
        BluetoothSocket mySocket = null;
        try {
            mySocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            adapter.cancelDiscovery();
            mySocket.connect();
            // The state check and the publishing of socket, stream and name happen in one locked
            // block, so write and stop never see a half-set connection.
            synchronized (this) {
                if (state != STATE_CONNECTING) {
                    // stop() was called while connecting.
                    mySocket.close();
                    return;
                }
                socket = mySocket;
                output = mySocket.getOutputStream();
                connectedDeviceName = device.getName();
                state = STATE_CONNECTED;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothDeviceConnected(device.getName(), device.getAddress());
                }
            });
            // Reads through the local socket outside the lock, so stop can close the socket from
            // another thread; closing a BluetoothSocket makes the blocked read throw, which sends
            // this thread into lost.
            BufferedReader reader = new BufferedReader(new InputStreamReader(mySocket.getInputStream()));
            String line;
            // readLine strips "\n", "\r" or "\r\n", so the bytes "12,34\r\n" arrive as the message
            // "12,34".
            while ((line = reader.readLine()) != null) {
                // The anonymous Runnable can capture only a final local, and each line needs its
                // own copy since the loop variable changes.
                final String message = line;
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBluetoothSerialRead(message);
                    }
                });
            }
            // The end of the stream is treated like a read error.
            lost(mySocket);
        } catch (IOException e) {
            lost(mySocket);
        }
    }

    /** The link broke or the device closed it: report it, unless stop() already did. */
    private void lost(BluetoothSocket mySocket) {
        boolean report;
        synchronized (this) {
            // Reports only when the link is not already marked disconnected and this thread's
            // socket is still the published one, or none was published yet. After stop the state
            // is disconnected, so the reading thread's later lost stays silent; a connect that
            // throws before publishing finds socket null while connecting and reports once.
            report = state != STATE_DISCONNECTED && (socket == mySocket || socket == null);
            if (report) {
                closeSocket();
                state = STATE_DISCONNECTED;
            }
        }
        if (report) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothDeviceDisconnected();
                }
            });
        }
    }

    /** Sends the text, with CR LF after it when crlf is set. Nothing is sent while disconnected. */
    public void write(final String message, boolean crlf) {
        OutputStream out;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            // Copying the stream under the lock and writing outside it keeps a slow write from
            // blocking stop and the getters; a close in between makes the write throw.
            out = output;
        }
        try {
            // getBytes uses the platform default charset; with crlf set, "a" goes out as "a\r\n".
            out.write((crlf ? message + "\r\n" : message).getBytes());
            out.flush();
        } catch (IOException e) {
            // lost gets the currently published socket, so it reports the drop unless the state is
            // already disconnected; no write callback follows a failed write.
            lost(socket);
            return;
        }
        // The callback carries the text without the added CR LF.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBluetoothSerialWrite(message);
            }
        });
    }

    /** Closes the link; a link that was up or coming up is reported as disconnected. */
    public void stop() {
        // Only a link that was connecting or connected gets a callback; stop on an idle object is
        // silent.
        if (stopQuietly()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothDeviceDisconnected();
                }
            });
        }
    }

    /**
     * Returns whether anything was open, and changes state and socket together under the lock.
     */
    private synchronized boolean stopQuietly() {
        boolean wasOpen = state != STATE_DISCONNECTED;
        closeSocket();
        state = STATE_DISCONNECTED;
        return wasOpen;
    }

    /**
     * Reached only with the lock held, from stopQuietly and lost; a failed close is ignored
     * because the fields are cleared either way.
     */
    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        output = null;
        connectedDeviceName = null;
    }

    private synchronized void setState(int newState) {
        state = newState;
    }

    public synchronized boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public synchronized int getState() {
        return state;
    }

    public synchronized String getConnectedDeviceName() {
        return connectedDeviceName;
    }

    public String getLocalAdapterName() {
        return adapter == null ? null : adapter.getName();
    }

    public Set<BluetoothDevice> getPairedDevices() {
        // An empty set instead of null without an adapter, so callers can iterate the result
        // directly.
        return adapter == null ? Collections.<BluetoothDevice>emptySet() : adapter.getBondedDevices();
    }

    private void post(Runnable callback) {
        mainHandler.post(callback);
    }
}
