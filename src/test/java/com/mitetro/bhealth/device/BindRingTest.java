package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class BindRingTest {
    @Test
    public void bindsANewRingFromTheScanListAfterTheShake() {
        RingStandIn ring = Ring.signInWithRingInRange();
        AppRunner runner = new AppRunner();
        runner.launch();
        Activity main = Ring.until(runner, 10, () -> runner.top() instanceof MainActivity && runner.top().findViewById(R.id.ll_add_device) != null);
        main.findViewById(R.id.ll_add_device).performClick();
        Activity list = Ring.until(runner, 3, () -> !(runner.top() instanceof MainActivity));
        RecyclerView rows = list.findViewById(R.id.list);
        Ring.until(runner, 3, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(AppRunner.visibleTexts(list).contains("P11C12012012345"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Ring.until(runner, 5, () -> Ring.shakePromptShown(list));
        assertEquals(BleManage.STATE.CONNECTED, BleManage.getInstance().getState());
        ring.knock();
        Activity intro = Ring.until(runner, 10, () -> runner.top().findViewById(R.id.btn_start) != null);
        assertTrue(AppRunner.visibleTexts(intro).contains(intro.getString(R.string.start_use)));
        assertEquals(RingStandIn.MAC, DBManager.getInstance().getBoundDevice().getMac());
        assertEquals(1, LCStore.find("BoundDevice", row -> RingStandIn.MAC.equals(row.get("mac"))).size());
        // after the bind the app syncs the ring's data, then the ring is idle
        Ring.until(runner, 15, () -> BleManage.getInstance().getState() == BleManage.STATE.IDLE);
        assertEquals(BleManage.STATE.IDLE.state, BleManage.getInstance().getState().state);
    }
}
