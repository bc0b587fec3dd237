package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class BindRingTest {
    @Test
    public void bindsANewRingFromTheScanListAfterTheShake() {
        RingStandIn ring = Ring.signInWithRingInRange();
        AppRunner runner = new AppRunner();
        runner.launch();
        Activity main = Ring.until(runner, 8, () -> runner.top() instanceof MainActivity);
        assertEquals(MainActivity.class, main.getClass());
        main.findViewById(R.id.ll_add_device).performClick();
        Activity list = Ring.until(runner, 3, () -> !(runner.top() instanceof MainActivity));
        RecyclerView rows = list.findViewById(R.id.list);
        Ring.until(runner, 3, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(AppRunner.visibleTexts(list).toString(), AppRunner.visibleTexts(list).contains("P11C12012012345"));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Ring.until(runner, 5, ring::isConnected);
        System.out.println(AppRunner.visibleTexts(runner.top()));
        ring.knock();
        Ring.until(runner, 10, () -> runner.top() != list);
        System.out.println(AppRunner.visibleTexts(runner.top()));
        assertEquals(RingStandIn.MAC, DBManager.getInstance().getBoundDevice().getMac());
    }
}
