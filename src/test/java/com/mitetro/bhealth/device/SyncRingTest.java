package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class SyncRingTest {
    @Test
    public void syncsDailyRecordsOnConnectAndAMonitoringSessionAfterItEnds() {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setVitals(95, 66, 20);
        ring.wear(30);
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        Ring.until(runner, 10, () -> DBManager.getInstance().loadNotUploadRingDailyList(Long.MAX_VALUE).size() == 6);
        List<RingDailyEntity> daily = DBManager.getInstance().loadNotUploadRingDailyList(Long.MAX_VALUE);
        assertEquals(6, daily.size());
        assertEquals(100, daily.get(0).steps);
        assertEquals(66, daily.get(0).avgHr);

        main.findViewById(R.id.ll_btn_start_daytime).performClick();
        Ring.until(runner, 5, () -> ring.mode() == 1);
        assertEquals(1, ring.mode());
        ring.wear(30);
        BleManage.getInstance().enableV2ModeDaily();
        Ring.until(runner, 30, () -> !LCStore.find("RingSport", row -> true).isEmpty());
        List<Map<String, Object>> uploaded = LCStore.find("RingSport", row -> true);
        assertEquals(1, uploaded.size());
        assertEquals(95.0, ((Number) uploaded.get(0).get("avgO2")).doubleValue(), 0.01);
        assertEquals(1800, ((Number) uploaded.get(0).get("duration")).intValue());
        assertTrue(DBManager.getInstance().notUploadedData().isEmpty());
    }
}
