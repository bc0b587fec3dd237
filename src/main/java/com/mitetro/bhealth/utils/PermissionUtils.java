/*
 * Reads the state of the location providers and the Bluetooth adapter, and opens the system
 * screens that let the user switch them on. Each screen is launched through a fragment, so its
 * request code comes back to that fragment.
 */
package com.mitetro.bhealth.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

/**
 * Location and Bluetooth switches needed before a ring scan. The settings screens come back to the
 * fragment's onActivityResult with REQUEST_LOCATION (1000) and REQUEST_BLE (1001).
 */
public class PermissionUtils {

    public static final int REQUEST_LOCATION = 1000;
    public static final int REQUEST_BLE = 1001;

    public static boolean isLocationOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        // Either the GPS or the network provider being on counts as location open.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static void toLocationSetting(Fragment fragment) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION);
    }

    public static boolean isBleOpen() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter reports false, the same as one switched off.
        return adapter != null && adapter.isEnabled();
    }

    public static void requestOpenBle(Fragment fragment) {
        // ACTION_REQUEST_ENABLE shows the system prompt asking the user to turn Bluetooth on.
        fragment.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_BLE);
    }
}
