/*
 * Opens each report type from the report tab: sleep, daytime, workout, blood pressure and HRV. For
 * each, the test stores one record and checks the detail fragment class, a shown value, the charts
 * and one explanation dialog. Each test signs in afresh, stores a single record, and lets
 * ReportFixture.openOnlyReport walk from app start to that record's row. The dataType stored
 * decides which fragment appears, for example 1 gives FragmentSleepReportDetail and 10 gives
 * FragmentHrvReportDetail.
 */
package com.mitetro.bhealth.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ui.report.view.FragmentBpReportDetail;
import com.mitetro.bhealth.ui.report.view.FragmentDaytimeReportDetail;
import com.mitetro.bhealth.ui.report.view.FragmentHrvReportDetail;
import com.mitetro.bhealth.ui.report.view.FragmentSleepReportDetail;
import com.mitetro.bhealth.ui.report.view.FragmentWorkoutReportDetail;
import com.mitetro.bhealth.utils.StrategyUtil;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Each report type opened from the list, with its charts and one explanation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReportDetailTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own AppRunner and its own
     * start time.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * One day before now, in epoch seconds. It is written into each record's header and used as
     * its start.
     */
    private final int start = (int) (System.currentTimeMillis() / 1000) - 86400;

    @Before
    public void setUp() throws Exception {
        // signIn empties the local tables and LCStore. The report list therefore holds only the
        // header and the one record a test stores.
        ReportFixture.signIn();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Clicks the info block, lets the main looper run 200 ms so the dialog can show, and returns
     * every text in the latest dialog.
     */
    private List<String> explain(Fragment detail, int blockId) throws InterruptedException {
        detail.requireView().findViewById(blockId).performClick();
        ReportFixture.idle(200);
        return ReportFixture.dialogTexts();
    }

    @Test
    public void sleepReportShowsStagesChartsAndExplanations() throws Exception {
        // Builds 14460 s of samples. The stage changes hourly, so all four stage values appear and
        // the last 60 s start the cycle again.
        RingSportEntity sleep = ReportFixture.storeSynced(1, ReportFixture.spo(start, 4 * 3600 + 60));
        Fragment detail = ReportFixture.openOnlyReport(runner);
        assertEquals(FragmentSleepReportDetail.class, detail.getClass());
        // Formatted with Locale.ENGLISH, so the decimal point is a dot despite the zh-rCN
        // resources. waitFor does not fail, so the chart asserts below are the real check.
        ReportFixture.waitFor(() -> AppRunner.visibleTexts(detail.requireActivity())
                .contains(String.format(Locale.ENGLISH, "%.1f%%", sleep.minO2)));
        assertTrue(((LineChart) detail.requireView().findViewById(R.id.chart_spo2)).getData().getEntryCount() > 0);
        assertTrue(((BarChart) detail.requireView().findViewById(R.id.stage_barchat)).getData().getEntryCount() > 0);
        // 30 s at 88 % in every 10 minutes: 750 of 14460 s under 95 %
        assertTrue(AppRunner.visibleTexts(detail.requireActivity()).contains("5.19"));
        // The 5.19 checked above comes from 25 dips (seconds 0, 600, … 14400 all fall before
        // 14460) × 30 s = 750 s. 750 / 14460 = 5.187 %, which rounds to 5.19.
        assertTrue(explain(detail, R.id.rl_info_odi).contains(text(R.string.odi_mean_title)));
    }

    @Test
    public void daytimeReportShowsPulseAndSpo2() throws Exception {
        RingSportEntity day = ReportFixture.storeSynced(6, ReportFixture.spo(start, 1200));
        Fragment detail = ReportFixture.openOnlyReport(runner);
        assertEquals(FragmentDaytimeReportDetail.class, detail.getClass());
        ReportFixture.waitFor(() -> AppRunner.visibleTexts(detail.requireActivity())
                .contains(String.format(Locale.ENGLISH, "%.1f%%", day.minO2)));
        assertTrue(((LineChart) detail.requireView().findViewById(R.id.chart_pr)).getData().getEntryCount() > 0);
        assertTrue(explain(detail, R.id.ll_info_pr).contains(text(R.string.pr_mean_title)));
    }

    @Test
    public void workoutReportAddsTheDaySteps() throws Exception {
        // Workout record of 1200 s, so it spans start to start + 1200.
        ReportFixture.storeSynced(2, ReportFixture.hr(start, 1200));
        RingDailyEntity daily = new RingDailyEntity();
        daily.userId = UserLab.get().getUserId();
        // The daily row lies inside the workout's span, which is why its 1500 steps are expected
        // on the workout detail.
        daily.start = start + 300;
        daily.end = start + 600;
        daily.steps = 1500;
        daily.insert();
        Fragment detail = ReportFixture.openOnlyReport(runner);
        assertEquals(FragmentWorkoutReportDetail.class, detail.getClass());
        ReportFixture.waitFor(() -> AppRunner.visibleTexts(detail.requireActivity()).contains("1500"));
        // The calorie text is recomputed here with the same StrategyUtil call and the same
        // one-decimal format.
        assertTrue(AppRunner.visibleTexts(detail.requireActivity())
                .contains(String.format(Locale.ENGLISH, "%.1f", StrategyUtil.calculateCalorie(1500))));
        assertTrue(explain(detail, R.id.ll_calories).contains(text(R.string.calorie_mean_title)));
    }

    /** A stored 30 s blood pressure report of 121/79 with the given number of ECG samples. */
    private void storeBp(int ecgSamples) {
        // Stored without parseNative, so every summary field the detail shows is set by hand.
        RingSportEntity bp = new RingSportEntity();
        bp.dataType = 5;
        // ecg packs 7 samples per 20-byte packet, so 2100 samples make 300 packets and 6000 bytes.
        bp.data = ReportFixture.ecg(ecgSamples);
        bp.userId = UserLab.get().getUserId();
        bp.startAt = start;
        bp.endAt = start + 30;
        bp.duration = 30;
        bp.SBP = bp.configSBP = 121;
        bp.DBP = bp.configDBP = 79;
        bp.avgPr = 84;
        DBManager.getInstance().addRingSportDataToDb(bp);
    }

    @Test
    public void bpReportShowsPressureAndEcg() throws Exception {
        storeBp(2100);
        Fragment detail = ReportFixture.openOnlyReport(runner);
        assertEquals(FragmentBpReportDetail.class, detail.getClass());
        ReportFixture.waitFor(() -> AppRunner.visibleTexts(detail.requireActivity()).contains("121.0"));
        // Only 400 of the 2100 samples are drawn. The next test shows that a shorter ECG is drawn
        // whole.
        assertEquals(400, ((LineChart) detail.requireView().findViewById(R.id.chart)).getData().getEntryCount());
        assertTrue(explain(detail, R.id.ll_ecg).contains(text(R.string.ecg_mean_title)));
    }

    @Test
    public void bpReportWithAShortEcgDrawsAllOfIt() throws Exception {
        // 210 is 30 full packets of 7. A count not divisible by 7 would lose its remainder to
        // ecg's integer division.
        storeBp(210);
        Fragment detail = ReportFixture.openOnlyReport(runner);
        ReportFixture.waitFor(() -> AppRunner.visibleTexts(detail.requireActivity()).contains("121.0"));
        assertEquals(210, ((LineChart) detail.requireView().findViewById(R.id.chart)).getData().getEntryCount());
    }

    @Test
    public void hrvReportShowsStatisticsAndCharts() throws Exception {
        RingSportEntity hrv = new RingSportEntity();
        hrv.dataType = 10;
        // The 600 intervals cycle through 800, 840, 880, 920 and 960 ms, averaging 880 ms. 600 ×
        // 880 ms = 528 s, which matches endAt and duration.
        hrv.data = ReportFixture.rr(start, 600);
        hrv.userId = UserLab.get().getUserId();
        hrv.startAt = start;
        hrv.endAt = start + 528;
        hrv.duration = 528;
        DBManager.getInstance().addRingSportDataToDb(hrv);
        Fragment detail = ReportFixture.openOnlyReport(runner);
        assertEquals(FragmentHrvReportDetail.class, detail.getClass());
        // A fixed idle rather than waitFor. The failure message below prints every visible text
        // for diagnosis.
        ReportFixture.idle(500);
        assertTrue(AppRunner.visibleTexts(detail.requireActivity()).toString(),
                AppRunner.visibleTexts(detail.requireActivity()).contains("600"));
        assertTrue(explain(detail, R.id.ll_hr).contains(text(R.string.hr_mean_title)));
    }
}
