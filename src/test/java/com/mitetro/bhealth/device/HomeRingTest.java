package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Ring.until(runner, 10, () -> hr.getText().toString().equals("71"));
        assertEquals("71", hr.getText().toString());
        assertEquals("96", ((TextView) main.findViewById(R.id.tv_live_spo)).getText().toString());
        assertEquals(80, BleManage.getInstance().getBatteryValue());
        assertEquals(R.drawable.ic_battery_ready,
                shadowOf(((ImageView) main.findViewById(R.id.iv_battery)).getDrawable()).getCreatedFromResId());
        assertEquals("5.0.11500", DBManager.getInstance().getBoundDevice().getSwVersion());
        assertEquals(ring.mode(), BleManage.getInstance().getMegaV2Mode().getMode());

        ring.leave();
        Ring.until(runner, 2, () -> BleManage.getInstance().getState() == BleManage.STATE.DISCONNECTED);
        assertEquals(BleManage.STATE.DISCONNECTED, BleManage.getInstance().getState());
        ring.comeBack();
        Ring.until(runner, 40, () -> BleManage.getInstance().getState().state == BleManage.STATE.IDLE.state);
        assertEquals(BleManage.STATE.IDLE.state, BleManage.getInstance().getState().state);
    }
}
