/*
 * Collects a title, a device list and display options through setters, then show builds a list
 * dialog with one label per device and hands the tapped device to the listener. The set passed in
 * is copied in its own iteration order, and a dialog row's position indexes straight into that
 * copy, so tapping row i yields devices.get(i). Labels, theme and title are read only when show
 * runs, so setters called afterwards affect the next dialog, not the open one.
 */
package com.telleto.bluey;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists devices (the paired ones, as the callers pass them) and reports the one the user picks.
 */
public class BluetoothDeviceListDialog {

    public interface OnDeviceSelectedListener {
        void onBluetoothDeviceSelected(BluetoothDevice device);
    }

    private final Context context;
    private int titleId;
    /**
     * Filled only by setDevices, which clears it first, so a second call replaces the list rather
     * than appending to it; its order fixes the row order in the dialog.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private boolean showAddress = true;
    private boolean darkTheme;
    private OnDeviceSelectedListener listener;

    public BluetoothDeviceListDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public void setDevices(Set<BluetoothDevice> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
    }

    public void showAddress(boolean showAddress) {
        this.showAddress = showAddress;
    }

    public void useDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }

    public void setOnDeviceSelectedListener(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] labels = new String[devices.size()];
        for (int i = 0; i < labels.length; i++) {
            BluetoothDevice device = devices.get(i);
            // With showAddress on, a device named SensorBox at 00:11:22:AA:BB:CC gets the two-line
            // label "SensorBox\n00:11:22:AA:BB:CC"; with it off the label is the name alone.
            labels[i] = showAddress ? device.getName() + "\n" + device.getAddress() : device.getName();
        }
        int theme = darkTheme ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        new AlertDialog.Builder(context, theme)
                .setTitle(titleId)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener set, a tap picks nothing; the dialog still closes, as
                        // AlertDialog item lists do on a click.
                        if (listener != null) {
                            listener.onBluetoothDeviceSelected(devices.get(which));
                        }
                    }
                })
                .show();
    }
}
