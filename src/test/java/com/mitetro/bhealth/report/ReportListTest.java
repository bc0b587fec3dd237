/*
 * Checks the report tab against both stores. A locally synced sleep record and an uploaded workout
 * appear under one header. The unsent record is deleted through its swipe menu and confirm dialog,
 * and only the server row survives. After another local record, a pull-to-refresh reloads the list
 * to three items, and the header settles back to rest.
 */
package com.mitetro.bhealth.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.leancloud.LCStore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReportListTest {
    private final AppRunner runner = new AppRunner();
    /**
     * One day before now, in epoch seconds.
     */
    private final int day = (int) (System.currentTimeMillis() / 1000) - 86400;

    @Before
    public void setUp() throws Exception {
        ReportFixture.signIn();
    }

    @Test
    public void listsLocalAndServerReportsDeletesTheUnsentOneLocallyAndReloads() throws Exception {
        // Has a random objectId but is not uploaded, so deleting it should touch only the local
        // database.
        RingSportEntity local = ReportFixture.storeSynced(1, ReportFixture.spo(day, 2 * 3600));
        RingSportEntity sent = new RingSportEntity();
        sent.dataType = 2;
        // Starts a day before the local record and goes only to LCStore through uploadData, never
        // into the local database.
        sent.data = ReportFixture.hr(day - 86400, 1200);
        sent.parseNative();
        ReportFixture.await(DataRepository.getInstance().uploadData(sent));

        Activity main = ReportFixture.openMain(runner);
        RecyclerView list = ReportFixture.reportList(main, 3);
        // one month header and the two reports
        assertEquals(3, list.getAdapter().getItemCount());

        // delete the synced, not yet uploaded report by its swipe menu
        View row = null;
        // Keeps the first laid-out child that has a delete view. The later asserts require that
        // child to be the local record.
        for (int i = 0; i < list.getChildCount(); i++) {
            View delete = list.getChildAt(i).findViewById(R.id.tv_delete);
            if (delete != null && row == null) {
                row = delete;
            }
        }
        assertNotNull(row);
        row.performClick();
        // The delete click shows a confirm AlertDialog. The record goes only after its positive
        // button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReportFixture.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertNull(DBManager.getInstance().findRingSportEntityByObjectId(local.objectId));
        // The uploaded workout is still the single RingSport row, so deleting the unsent record
        // made no server change.
        assertEquals(1, LCStore.find("RingSport", r -> true).size());

        // pull to refresh after another sync: the rows are replaced and the list stays in step
        ReportFixture.storeSynced(6, ReportFixture.spo(day + 3600, 600));
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        long t = SystemClock.uptimeMillis();
        // All events share time t. The finger goes down at y 100 and moves in 40 px steps to 900,
        // which is 20 moves and 800 px of drag, then lifts. That is a long enough pull to start a
        // refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 140; y <= 900; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // 3 items are the header, the uploaded workout and the new local record.
        ReportFixture.waitFor(() -> list.getAdapter().getItemCount() == 3);
        ReportFixture.idle(300);
        // After 300 ms more, position 1 must have a laid-out view holder, which shows the views
        // caught up with the replaced rows.
        assertNotNull(list.findViewHolderForAdapterPosition(1));
        ReportFixture.waitFor(() -> refresh.getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh.getState()); // the default header ends the pull once the list is loaded
    }
}
