/*
 * Starts each measurement from the home screen of a bound ring and follows it to a saved and
 * uploaded result: daytime monitoring, a workout, a temperature reading and a calibrated
 * blood-pressure reading. Each test sets the ring's vitals or temperature, taps the home control,
 * waits with Ring.until for the measuring activity and checks its live text. It then ends the
 * session and inspects the LCStore RingSport rows and the local RingSportEntity table. The hold
 * helper performs the long press that the stop buttons need.
 */
package com.mitetro.bhealth.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.utils.StrategyUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.mitetro.bhealth.ring.view.MonitoringActivity;
import com.mitetro.bhealth.ring.view.SportActivity;
import com.mitetro.bhealth.ring.view.TemperatureActivity;
import com.mitetro.bhealth.ui.report.view.FragmentDaytimeReportDetail;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cn.leancloud.LCStore;
import ring.RingStandIn;

/** The measurements started from the home screen against the ring stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementsTest {

    @Test
    public void daytimeMonitoringShowsLiveValuesAndStopsEarlyIntoAnUploadedReport() throws Exception {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setVitals(94, 72, 0);
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        main.findViewById(R.id.ll_btn_start_daytime).performClick();
        // until returns runner.top(), so one call both waits for MonitoringActivity and hands it
        // back.
        Activity monitoring = Ring.until(runner, 5, () -> runner.top() instanceof MonitoringActivity);
        TextView spo2 = monitoring.findViewById(R.id.tv_spo2_value);
        Ring.until(runner, 5, () -> spo2.getText().toString().equals("94"));
        assertEquals("94", spo2.getText().toString());
        assertEquals("72", ((TextView) monitoring.findViewById(R.id.tv_pr_value)).getText().toString());
        // The prefix allows any duration under ten seconds, since time has passed while the test
        // waited for the live values.
        assertTrue(((TextView) monitoring.findViewById(R.id.tv_duration)).getText().toString().startsWith("00:00:0"));

        // wear is called before the stop so the session has worn time behind it, while staying
        // short enough for the confirm dialog checked next.
        ring.wear(30);
        hold(runner, monitoring.findViewById(R.id.stopBtn));
        // getLatestDialog returns the most recent dialog Robolectric recorded, which here is the
        // stop confirmation raised by hold.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing()); // a daytime session under two minutes asks first
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The activity finishes only some time after the positive button is pressed, so the test
        // waits up to 30 s before it reads the uploads.
        Ring.until(runner, 30, () -> monitoring.isFinishing());
        assertTrue(monitoring.isFinishing());
        List<Map<String, Object>> uploaded = LCStore.find("RingSport", row -> true);
        assertEquals(1, uploaded.size());
        assertEquals(6, ((Number) uploaded.get(0).get("dataType")).intValue());
        assertEquals(94.0, ((Number) uploaded.get(0).get("avgO2")).doubleValue(), 0.01);
        // the session's result reaches home, which opens its report
        Activity report = Ring.until(runner, 5, () -> runner.top() instanceof StackActivity);
        // The report is a StackActivity whose frag_container holds FragmentDaytimeReportDetail,
        // and it is reached without any further taps.
        assertEquals(FragmentDaytimeReportDetail.class, ((FragmentActivity) report).getSupportFragmentManager()
                .findFragmentById(R.id.frag_container).getClass());
    }

    @Test
    public void workoutShowsLiveHeartRateAndStopsEarlyIntoAnUploadedReport() throws Exception {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setVitals(97, 118, 120);
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        main.findViewById(R.id.ll_btn_start_sport).performClick();
        Activity sport = Ring.until(runner, 5, () -> runner.top() instanceof SportActivity);
        // Checked right after SportActivity opens, so starting the workout has already switched
        // the ring's mode.
        assertEquals(2, ring.mode());
        TextView hr = sport.findViewById(R.id.tv_hr_value);
        Ring.until(runner, 5, () -> hr.getText().toString().equals("118"));
        assertEquals("118", hr.getText().toString());
        assertTrue(((TextView) sport.findViewById(R.id.tv_duration)).getText().toString().startsWith("00:00:0"));

        ring.wear(15);
        hold(runner, sport.findViewById(R.id.stopBtn));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing()); // a workout under ten minutes asks first
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ring.until(runner, 30, () -> sport.isFinishing());
        assertTrue(sport.isFinishing());
        List<Map<String, Object>> uploaded = LCStore.find("RingSport", row -> true);
        assertEquals(1, uploaded.size());
        assertEquals(2, ((Number) uploaded.get(0).get("dataType")).intValue());
        assertEquals(118, ((Number) uploaded.get(0).get("avgPr")).intValue());
        assertEquals(15 * 120, ((Number) uploaded.get(0).get("steps")).intValue()); // the steps walked while recording
        // Calories are compared with StrategyUtil.calculateCalorie applied to the same 1800 steps
        // (15 × 120), so the test follows that formula rather than a fixed number. The next line
        // keeps it from passing with zero.
        assertEquals(StrategyUtil.calculateCalorie(15 * 120), ((Number) uploaded.get(0).get("calories")).floatValue(), 0.01);
        assertTrue(((Number) uploaded.get(0).get("calories")).floatValue() > 0);
    }

    @Test
    public void temperatureCountsDownSamplesAndStoresAndUploadsTheResult() {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setTemperature(37.2f);
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        main.findViewById(R.id.con_temperature).performClick();
        Activity measuring = Ring.until(runner, 5, () -> runner.top() instanceof TemperatureActivity);
        TextView countdown = measuring.findViewById(R.id.tv_countdown);
        // Waiting for a leading 2 means the thirty-sample countdown has started counting down.
        Ring.until(runner, 10, () -> countdown.getVisibility() == View.VISIBLE && countdown.getText().toString().startsWith("2"));
        assertTrue(countdown.getText().toString().endsWith("s left")); // thirty samples, one a second of the ring's clock
        View done = measuring.findViewById(R.id.ll_done);
        // The 300 s limit leaves room for the whole sample run, taken in until's 100 ms steps.
        Ring.until(runner, 300, () -> done.getVisibility() == View.VISIBLE);
        assertEquals("37.2℃", ((TextView) measuring.findViewById(R.id.tv_temperature)).getText().toString());
        Ring.until(runner, 5, () -> !LCStore.find("RingSport", row -> true).isEmpty());
        List<Map<String, Object>> uploaded = LCStore.find("RingSport", row -> true);
        assertEquals(7, ((Number) uploaded.get(0).get("dataType")).intValue());
        // 372 is 37.2 × 10: the temperature set on the ring travels as tenths of a degree, both in
        // the upload and in the stored row.
        assertEquals(372, ((Number) uploaded.get(0).get("temp")).intValue());
        // The local row is read only after notUploadedData empties, so that isUploaded has been
        // set by then.
        Ring.until(runner, 5, () -> DBManager.getInstance().notUploadedData().isEmpty());
        List<RingSportEntity> stored = SQLite.select().from(RingSportEntity.class).queryList();
        assertEquals(1, stored.size());
        assertEquals(372, stored.get(0).temp);
        assertTrue(stored.get(0).isUploaded);
        measuring.findViewById(R.id.tv_cancel).performClick();
        // isFinishing is true straight after the click, with no looper run in between.
        assertTrue(measuring.isFinishing());
    }

    @Test
    public void bloodPressureIsCalibratedThenMeasuredOnTheRingAndSaved() {
        RingStandIn ring = Ring.signInWithRingInRange();
        ring.setVitals(97, 75, 0);
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        Ring.until(runner, 10, () -> ring.mode() == 4); // live on the home screen, the ring idle
        main.findViewById(R.id.card_bp).performClick();
        // Each calibration screen is recognised by a view of its own: the first by tv_next on a
        // new top activity, the second by its SBP field and the third by ll_res.
        Activity one = Ring.until(runner, 3, () -> runner.top() != main && runner.top().findViewById(R.id.tv_next) != null);
        one.findViewById(R.id.tv_next).performClick();
        Activity two = Ring.until(runner, 3, () -> runner.top().findViewById(R.id.et_caliSBP) != null);
        ((EditText) two.findViewById(R.id.et_caliSBP)).setText("125");
        ((EditText) two.findViewById(R.id.et_caliDBP)).setText("82");
        // The calibration screen gets 125/82 and a "no" for hypertension before tv_next; SBP 125
        // appears again on the stored row below.
        two.findViewById(R.id.tv_hypertension_no).performClick();
        two.findViewById(R.id.tv_next).performClick();
        Activity three = Ring.until(runner, 5, () -> runner.top().findViewById(R.id.ll_res) != null);
        View result = three.findViewById(R.id.ll_res);
        // The ring is given up to 60 s to produce the result panel.
        Ring.until(runner, 60, () -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, result.getVisibility());
        Ring.until(runner, 5, () -> !LCStore.find("RingSport", row -> true).isEmpty());
        List<Map<String, Object>> uploaded = LCStore.find("RingSport", row -> true);
        assertEquals(5, ((Number) uploaded.get(0).get("dataType")).intValue());
        List<RingSportEntity> stored = SQLite.select().from(RingSportEntity.class).queryList();
        assertEquals(1, stored.size());
        assertEquals(75, stored.get(0).avgPr); // the beats in the ring's ECG
        assertEquals(125f, stored.get(0).SBP, 0);
        // The stored row carries a non-empty data array next to its summary numbers.
        assertTrue(stored.get(0).data.length > 0);
        assertEquals(3, ring.mode()); // measuring over, the ring back to daily
    }

    /**
     * Presses the long-press button and holds it to the full circle. Frames stay paused (the live
     * values' text animation never ends), so the circle's animator is taken to its end at once.
     */
    private static void hold(AppRunner runner, View button) throws ReflectiveOperationException {
        // Down time and event time share the current uptime. Only ACTION_DOWN is sent, at (1,1),
        // and the press is completed by ending the animator.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // mValueAnimator is read by reflection from the button's own class, so hold works only on
        // a view that declares that field.
        Field circle = button.getClass().getDeclaredField("mValueAnimator");
        circle.setAccessible(true);
        ((ValueAnimator) circle.get(button)).end();
        // A condition that is never true makes until run its full second, so the end of the press
        // reaches its listeners.
        Ring.until(runner, 1, () -> false);
    }
}
