/*
 * Checks the ring's automatic monitoring settings screen. A signed-in user binds a ring that is in
 * range, opens the device details, switches auto monitoring on and picks end times on the wheel
 * dialog. Saves that fall outside the allowed length show a warning toast at once. A valid save is
 * written both to the RingStandIn and to the BoundDevice row in LCStore.
 */
package com.mitetro.bhealth.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.widgets.wheelview.LoopView;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class AutoMonitorTest {
    /**
     * The test and the details helper share this one runner, so the helper and the test drive the
     * same app.
     */
    private final AppRunner runner = new AppRunner();

    /**
     * Binds the ring through Ring.bind, taps the ring picture on the home screen and waits for a
     * screen that has the unbind button, which marks the device details page.
     */
    private Activity details(RingStandIn ring) {
        Activity main = Ring.bind(runner, ring);
        main.findViewById(R.id.iv_ring_pic).performClick();
        return Ring.until(runner, 3, () -> runner.top().findViewById(R.id.btn_unbound) != null);
    }

    @Test
    public void autoMonitorScheduleOfThreeToTwelveHoursIsWrittenToTheRing() {
        RingStandIn ring = Ring.signInWithRingInRange();
        Activity details = details(ring);
        assertTrue(AppRunner.visibleTexts(details).contains(details.getString(R.string.auto_test))); // the row has its word
        details.findViewById(R.id.rl_set_auto).performClick();
        Activity auto = Ring.until(runner, 3, () -> runner.top().findViewById(R.id.sw_auto) != null);
        ((CompoundButton) auto.findViewById(R.id.sw_auto)).setChecked(true);
        // opening the screen switched the ring's live mode and the app reads daily data: a save waits for the ring
        Ring.until(runner, 10, () -> BleManage.getInstance().getState() == BleManage.STATE.IDLE && !BleManage.getInstance().needSetAuto);
        // from 22:00: to 00:30 is under three hours, to 11:00 over twelve, to 07:30 is saved
        assertEquals(auto.getString(R.string.monitor_tip1), saveUntil(auto, 0, 30));
        assertEquals(auto.getString(R.string.monitor_tip0), saveUntil(auto, 11, 0));
        assertNull(saveUntil(auto, 7, 30));
        // The ring's first auto-monitor value turning 1 together with the success toast shows the
        // save has reached the device, not just the screen.
        Ring.until(runner, 10, () -> ring.autoMonitor()[0] == 1 && auto.getString(R.string.save_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(auto.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
        int[] written = ring.autoMonitor(); // on, repeat, duration s, seconds until the start
        // From 22:00 to 07:30 is 9.5 hours, which is 34200 seconds, so the expected values are on,
        // repeat and 34200.
        assertArrayEquals(new int[]{1, 1, 34200}, Arrays.copyOf(written, 3));
        Calendar now = Calendar.getInstance();
        // These are the seconds from now until 22:00 today, and the value is negative after 22:00.
        // For example, at 23:00 it is -3600, the ring holds about 82800, and floorMod(82800 +
        // 3600, 86400) is 0.
        int untilTen = 22 * 3600 - now.get(Calendar.HOUR_OF_DAY) * 3600 - now.get(Calendar.MINUTE) * 60;
        assertTrue(Math.floorMod(written[3] - untilTen, 86400) <= 60); // the clock may have passed a minute since
        // The bound ring is the only BoundDevice row, so the first match is its record.
        Map<String, Object> saved = LCStore.find("BoundDevice", row -> true).get(0);
        assertEquals(Boolean.TRUE, saved.get("autoMonitorOn"));
        assertEquals(34200, ((Number) saved.get("autoMonitorDuration")).intValue());
    }

    /** Picks the end time on the wheels and taps save; returns the toast the save shows at once. */
    private static String saveUntil(Activity auto, int hour, int minute) {
        auto.findViewById(R.id.rl_area).performClick();
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((LoopView) wheels.findViewById(R.id.loopview0)).setCurrentItem(hour);
        ((LoopView) wheels.findViewById(R.id.loopview1)).setCurrentItem(minute);
        wheels.findViewById(R.id.tv_confirm).performClick();
        ShadowToast.reset();
        assertTrue(auto.findViewById(R.id.right_tv).isShown());
        auto.findViewById(R.id.right_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
