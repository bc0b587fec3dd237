/*
 * Opens the ring details screen from the home card and tests two settings flows. The first covers
 * the details list and unbinding. The second switches on the low SpO2 alert and sees it fire
 * during sleep monitoring. Results are checked in DBManager, UserLab and LCStore, and an EventBus
 * subscription records whether the app ever went to the background.
 */
package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.event.ActiveEvent;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ring.utils.Spo2AlertUtils;
import com.mitetro.bhealth.ring.utils.VibratorUtils;
import com.mitetro.bhealth.ring.view.MonitoringActivity;
import com.mitetro.ring.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class RingSettingsTest {
    /**
     * One runner per test instance, shared by details and the test body so that runner.top() sees
     * the same activity stack.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * Collects each ActiveEvent's flag in arrival order; it is filled only while the SpO2 test is
     * registered on EventBus.
     */
    private final List<Boolean> active = new ArrayList<>();

    @Subscribe
    public void onActive(ActiveEvent event) {
        active.add(event.active);
    }

    private Activity details(RingStandIn ring) {
        Activity main = Ring.bind(runner, ring);
        main.findViewById(R.id.iv_ring_pic).performClick();
        // The details screen is recognised by its unbind button; the activity returned is whatever
        // is on top when until stops.
        return Ring.until(runner, 3, () -> runner.top().findViewById(R.id.btn_unbound) != null);
    }

    /**
     * Presses the positive button of the most recent dialog, which is expected to be an
     * AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void detailsShowTheRingAndUnbindRemovesIt() {
        RingStandIn ring = Ring.signInWithRingInRange();
        Activity details = details(ring);
        List<String> texts = AppRunner.visibleTexts(details);
        // Passing texts.toString() as the message prints every visible string when any of the
        // three is missing.
        assertTrue(texts.toString(), texts.contains("5.0.11500") && texts.contains(RingStandIn.MAC) && texts.contains("P11C12012012345"));
        assertTrue(texts.contains(details.getString(R.string.unbind))); // the unbind button has its word

        details.findViewById(R.id.btn_unbound).performClick();
        confirm();
        // Unbinding is checked in three places: the local bound device, the LCStore BoundDevice
        // rows and the ring's own connection.
        Ring.until(runner, 15, () -> DBManager.getInstance().getBoundDevice() == null);
        assertNull(DBManager.getInstance().getBoundDevice());
        assertTrue(LCStore.find("BoundDevice", row -> true).isEmpty());
        Ring.until(runner, 2, () -> !ring.isConnected());
        assertFalse(ring.isConnected());
    }

    @Test
    public void spo2LowAlertIsSavedAndShownWhileSleepIsMonitored() {
        RingStandIn ring = Ring.signInWithRingInRange();
        EventBus.getDefault().register(this);
        details(ring).findViewById(R.id.ll_spo_alert).performClick();
        Activity alert = Ring.until(runner, 3, () -> runner.top().findViewById(R.id.sw_spo2_alert) != null);
        ((CompoundButton) alert.findViewById(R.id.sw_spo2_alert)).setChecked(true);
        // Turning the switch on makes the right_tv save action visible.
        assertTrue(alert.findViewById(R.id.right_tv).isShown());
        alert.findViewById(R.id.right_tv).performClick();
        Ring.until(runner, 15, UserLab.get()::isSpo2AlertOn);
        assertTrue(UserLab.get().isSpo2AlertOn());
        assertEquals(Boolean.TRUE, LCStore.find("Patients", row -> true).get(0).get("spo2AlertOn"));

        // Finishing the alert screen and then the details screen returns to home, which is found
        // by its sleep button.
        alert.finish();
        runner.top().finish();
        Ring.until(runner, 1, () -> runner.top().findViewById(R.id.ll_btn_start_sleep) != null);
        Activity main = runner.top();
        main.findViewById(R.id.ll_btn_start_sleep).performClick();
        Activity monitoring = Ring.until(runner, 15, () -> runner.top() instanceof MonitoringActivity);
        // SpO2 is set five below UserLab's own threshold, so the reading falls under it whatever
        // that threshold is.
        ring.setVitals(UserLab.get().getSpo2AlertLow() - 5, 70, 0);
        Ring.until(runner, 15, () -> ((FragmentActivity) monitoring).getSupportFragmentManager()
                .findFragmentByTag("DialogFragmentSpo2Alert") != null);
        assertTrue(((FragmentActivity) monitoring).getSupportFragmentManager().findFragmentByTag("DialogFragmentSpo2Alert") != null);
        // Reads the private mediaplayer field of VibratorUtils to check that the alarm sound is
        // playing.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(VibratorUtils.getInstance(), "mediaplayer")).isPlaying());
        EventBus.getDefault().unregister(this);
        assertFalse(active.contains(false)); // moving between the screens never took the app to the background
        // the alert helper is a singleton: close its dialog while this window still exists
        Spo2AlertUtils.getInstance().resetSpo2AlertState();
        // Runs the looper for a full second so the dialog closes before the test ends.
        Ring.until(runner, 1, () -> false);
    }
}
