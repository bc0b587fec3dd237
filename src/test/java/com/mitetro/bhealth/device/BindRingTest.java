/*
 * Covers scanning for and binding a new ring. The first test taps add-device on the home screen
 * and picks the ring from the scan list. It then waits for the shake prompt while connected,
 * knocks the RingStandIn, and checks the bound device in the local DB and in LCStore before the
 * ring goes idle after syncing. The second test starts with Bluetooth and location off and makes
 * the app see Android 11. It then walks the location-settings and Bluetooth-enable requests in
 * order until the scan lists the ring.
 */
package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ui.device.view.FragmentDeviceList;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class BindRingTest {
    @Test
    public void bindsANewRingFromTheScanListAfterTheShake() {
        RingStandIn ring = Ring.signInWithRingInRange();
        AppRunner runner = new AppRunner();
        runner.launch();
        // The home screen must be MainActivity and already show the add-device entry before it can
        // be tapped.
        Activity main = Ring.until(runner, 10, () -> runner.top() instanceof MainActivity && runner.top().findViewById(R.id.ll_add_device) != null);
        main.findViewById(R.id.ll_add_device).performClick();
        Activity list = Ring.until(runner, 3, () -> !(runner.top() instanceof MainActivity));
        RecyclerView rows = list.findViewById(R.id.list);
        // The list needs an adapter with at least one row before the ring's name or the first row
        // can be read.
        Ring.until(runner, 3, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(AppRunner.visibleTexts(list).contains("P11C12012012345"));
        assertEquals(R.id.refreshLayout, ((View) rows.getParent()).getId()); // pulling the list rescans
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowChoreographer.setPaused(true); // as Ring.bind: no frames push the clock on

        // The shake prompt appears once the app has connected, so the state is CONNECTED before
        // the knock that completes the bind.
        Ring.until(runner, 5, () -> Ring.shakePromptShown(list));
        assertEquals(BleManage.STATE.CONNECTED, BleManage.getInstance().getState());
        ring.knock();
        Activity intro = Ring.until(runner, 10, () -> runner.top().findViewById(R.id.btn_start) != null);
        assertTrue(AppRunner.visibleTexts(intro).contains(intro.getString(R.string.start_use)));
        assertEquals(RingStandIn.MAC, DBManager.getInstance().getBoundDevice().getMac());
        // Binding must leave exactly one BoundDevice row with this MAC, not one row per attempt.
        assertEquals(1, LCStore.find("BoundDevice", row -> RingStandIn.MAC.equals(row.get("mac"))).size());
        // after the bind the app syncs the ring's data, then the ring is idle
        Ring.until(runner, 15, () -> BleManage.getInstance().getState() == BleManage.STATE.IDLE);
        assertEquals(BleManage.STATE.IDLE.state, BleManage.getInstance().getState().state);
    }

    @Test
    public void scanAsksForLocationThenBluetoothWhenTheyAreOff() {
        Ring.signInWithRingInRange();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Both services are switched off through their shadows before launch, so the scan list
        // meets them disabled when it first opens.
        shadowOf(adapter).setEnabled(false);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        AppRunner runner = new AppRunner();
        runner.launch();
        Activity main = Ring.until(runner, 10, () -> runner.top() instanceof MainActivity && runner.top().findViewById(R.id.ll_add_device) != null);
        // Pausing frames keeps the clock from advancing on its own, so only the waits below move
        // time forward.
        ShadowChoreographer.setPaused(true);
        // the scan list opens on a phone before Android 12, where a scan needs location services on
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed only around the click, so the scan list's checks run while it opens;
        // the real value is restored straight afterwards for the rest of this test and for later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        main.findViewById(R.id.ll_add_device).performClick();
        Activity list = Ring.until(runner, 3, () -> !(runner.top() instanceof MainActivity));
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        // The latest dialog is the one the scan list opened, and it must carry the location tip.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.visibleTexts(tip.getWindow().getDecorView()).contains(list.getString(R.string.open_gps_tip)));
        // Drains every activity-for-result start recorded so far, so that the next read returns
        // only the settings intent started by the dialog's button.
        while (shadowOf(list).getNextStartedActivityForResult() != null) {
            // the scan list itself was opened for a result
        }
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog must be dismissed before its settings request is read.
        Ring.until(runner, 1, () -> !tip.isShowing());
        Intent settings = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(location).setLocationEnabled(true);
        // Location is switched on before the result arrives and the result is CANCELED, so moving
        // on to the Bluetooth request depends on the location state, not on the result code.
        shadowOf(list).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent enable = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        RecyclerView rows = list.findViewById(R.id.list);
        // No rows yet means the scan waits for Bluetooth rather than starting while the adapter is
        // still off.
        assertEquals(0, rows.getAdapter().getItemCount()); // no scan yet
        shadowOf(adapter).setEnabled(true);
        // The adapter is enabled before RESULT_OK is delivered, so the scan that follows can find
        // the ring.
        shadowOf(list).receiveResult(enable, Activity.RESULT_OK, null);
        Ring.until(runner, 3, () -> rows.getAdapter().getItemCount() > 0);
        assertEquals(RingStandIn.MAC, ((FragmentDeviceList.ScanResultAdapter) rows.getAdapter()).getData().get(0).getDevice().getAddress());
    }
}
