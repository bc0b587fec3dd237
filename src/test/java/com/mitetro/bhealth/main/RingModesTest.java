/*
 * Drives the signed-in app from the home screen through adding a ring. It then checks the mode the
 * ring reports as the app goes to the background, comes back, and starts daytime monitoring. Every
 * wait goes through until, which never fails on its own, so the asserts after the waits carry the
 * checks.
 */
package com.mitetro.bhealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.ring.view.MonitoringActivity;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.leancloud.LCStore;
import ring.RingStandIn;

/** The shell's and the home screen's ring work, with the ring stand-in bound through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class RingModesTest {

    @After
    public void close() {
        // Runs after every test, failing ones too, so the app that SignedIn.start recorded is
        // closed before the next test builds its own.
        SignedIn.close();
    }

    @Test
    public void backgroundAndForegroundSwitchLiveModeAndDaytimeButtonStartsMonitoring() throws Exception {
        SignedIn.signUp();
        Map<String, Object> sn = new HashMap<>();
        sn.put("sn", "P11C12012012345");
        // Must come after signUp, because signUp clears LCStore and would drop this row.
        LCStore.create("MegaRing", sn);
        // Installed before the app starts, so the app's screens find the ring when they look for
        // one.
        RingStandIn ring = RingStandIn.install(RuntimeEnvironment.getApplication());
        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        main.findViewById(R.id.ll_add_device).performClick();
        // Whatever screen replaces MainActivity on top is taken as the device list. If none does
        // within 3 s, the next line fails on the wrong screen.
        Activity list = until(runner, 3, () -> !(runner.top() instanceof MainActivity));
        RecyclerView rows = list.findViewById(R.id.list);
        until(runner, 3, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowChoreographer.setPaused(true); // the live values' text animation would drive the clock
        until(runner, 5, () -> list.isFinishing() || runner.top() != list);
        ring.knock();
        // Any screen with a btn_start counts, whichever activity class it is.
        Activity intro = until(runner, 10, () -> runner.top().findViewById(R.id.btn_start) != null);
        intro.findViewById(R.id.btn_start).performClick();
        until(runner, 2, () -> runner.top() == main);
        // The wait ends as soon as the ring reports mode 4. The assert on the next line turns a
        // timeout into a failure.
        until(runner, 10, () -> ring.mode() == 4);
        assertEquals(4, ring.mode());

        // To the background the live mode goes back to daily; to the foreground live again.
        runner.background();
        until(runner, 5, () -> ring.mode() == 3);
        assertEquals(3, ring.mode());
        runner.foreground();
        until(runner, 5, () -> ring.mode() == 4);
        assertEquals(4, ring.mode());

        // Mode 1 is checked on both the ring and the app's BleManage, so the two sides must agree.
        main.findViewById(R.id.ll_btn_start_daytime).performClick();
        Activity monitoring = until(runner, 5, () -> runner.top() instanceof MonitoringActivity);
        assertTrue(monitoring instanceof MonitoringActivity);
        assertEquals(1, ring.mode());
        assertEquals(1, BleManage.getInstance().getMegaV2Mode().getMode());
    }

    /**
     * Runs at most seconds × 10 steps, each 100 ms of app time plus a 20 ms real sleep. With
     * seconds 3 that is 30 steps. It returns the top activity whether or not done became true.
     */
    private static Activity until(AppRunner runner, int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            runner.run(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return runner.top();
    }
}
