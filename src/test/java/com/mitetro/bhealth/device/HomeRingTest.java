/*
 * Drives the app through Robolectric against a RingStandIn. Each test signs in, binds the ring
 * with Ring.bind, then polls with Ring.until before it asserts. The first test checks the home
 * screen's live values, battery, firmware and mode after binding. It then checks that the
 * connection state follows the ring leaving and coming back. The second test checks that the daily
 * records and a stored session are saved locally, uploaded to LCStore and marked as uploaded.
 */
package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.ring.R;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeRingTest {
    @Test
    public void homeReachesIdleWithLiveValuesAndReconnectsAfterADrop() {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setVitals(96, 71, 0);
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        TextView hr = main.findViewById(R.id.tv_live_hr);
        // until stops early once the text matches but never fails on its own; the assertions after
        // it are what decide the test.
        Ring.until(runner, 10, () -> hr.getText().toString().equals("71"));
        assertEquals("71", hr.getText().toString());
        assertEquals("96", ((TextView) main.findViewById(R.id.tv_live_spo)).getText().toString());
        assertTrue(hr.isShown());
        assertTrue(main.findViewById(R.id.ll_btn_start_daytime).isShown());
        assertEquals(80, BleManage.getInstance().getBatteryValue());
        assertEquals(R.drawable.ic_battery_ready,
                shadowOf(((ImageView) main.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        assertEquals("5.0.11500", DBManager.getInstance().getBoundDevice().getSwVersion());
        // Compares the app's mode with the mode the RingStandIn itself reports, rather than with a
        // fixed number.
        assertEquals(ring.mode(), BleManage.getInstance().getMegaV2Mode().getMode());

        ring.leave();
        // The drop is given 2 s and the reconnect up to 40 s; comparing the .state codes accepts
        // any STATE carrying the same code as IDLE.
        Ring.until(runner, 2, () -> BleManage.getInstance().getState() == BleManage.STATE.DISCONNECTED);
        assertEquals(BleManage.STATE.DISCONNECTED, BleManage.getInstance().getState());
        ring.comeBack();
        Ring.until(runner, 40, () -> BleManage.getInstance().getState().state == BleManage.STATE.IDLE.state);
        assertEquals(BleManage.STATE.IDLE.state, BleManage.getInstance().getState().state);
    }

    @Test
    public void syncsTheRingsDailyRecordsAndMonitoringSessionThenStoresAndUploadsThem() {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setVitals(95, 66, 20);
        ring.monitorAlone(30); // a half-hour session, with its daily records, kept on the ring
        AppRunner runner = new AppRunner();
        Ring.bind(runner, ring);
        // once idle the app reads the daily records, then the monitoring data, then uploads the report
        Ring.until(runner, 30, () -> SQLite.select().from(RingDailyEntity.class).queryList().size() == 6
                && !LCStore.find("RingSport", row -> true).isEmpty() && DBManager.getInstance().notUploadedData().isEmpty());
        // The wait above needs all three conditions at once: six daily rows, an uploaded RingSport
        // row and nothing left in notUploadedData. So the reads from here on see a finished sync.
        List<RingDailyEntity> daily = SQLite.select().from(RingDailyEntity.class).queryList();
        assertEquals(6, daily.size());
        assertEquals(100, daily.get(0).steps);
        assertEquals(66, daily.get(0).avgHr);
        List<RingSportEntity> stored = SQLite.select().from(RingSportEntity.class).queryList();
        assertEquals(1, stored.size());
        // 1800 is the 30 minutes given to monitorAlone, expressed in seconds.
        assertEquals(1800, stored.get(0).duration);
        assertTrue(stored.get(0).isUploaded);
        List<Map<String, Object>> uploaded = LCStore.find("RingSport", row -> true);
        assertEquals(1, uploaded.size());
        assertEquals(95.0, ((Number) uploaded.get(0).get("avgO2")).doubleValue(), 0.01);
        // The stored entity keeps the objectId of its uploaded copy, which links the local row to
        // the server row.
        assertEquals(stored.get(0).objectId, uploaded.get(0).get("objectId"));
    }
}
