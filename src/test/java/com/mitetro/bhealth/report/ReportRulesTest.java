/*
 * Checks the rules under the report screens without opening them. These are calorie arithmetic
 * from the profile, mapping exceptions to user messages, parsing a server RingSport row,
 * downloading a detail, deleting uploaded and unsent reports, and reloading the server list. setUp
 * starts BackendServer and then signs in afresh. Every server call is awaited through
 * ReportFixture.await, which fails the test on an error value.
 */
package com.mitetro.bhealth.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.ring.utils.ParseObjectUtils;
import com.mitetro.bhealth.utils.LCStatusCode;
import com.mitetro.bhealth.utils.StrategyUtil;
import com.mitetro.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.leancloud.LCException;
import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;
import cn.leancloud.LCStore;

/** The rules the report screens rest on: calories, error messages, server rows, delete and detail loading. */
@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {
    /**
     * One day before now, in epoch seconds.
     */
    private final int start = (int) (System.currentTimeMillis() / 1000) - 86400;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ReportFixture.signIn();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Uploads a workout as the sync would and returns it with the server's objectId. */
    private RingSportEntity uploadWorkout() throws Exception {
        return uploadWorkout(start);
    }

    /**
     * Builds a 900 s workout and fills its summary with parseNative. steps is set after parsing,
     * so 1200 is the value that goes to the server and is read back later.
     */
    private RingSportEntity uploadWorkout(int start) throws Exception {
        RingSportEntity workout = new RingSportEntity();
        workout.dataType = 2;
        workout.data = ReportFixture.hr(start, 900);
        workout.parseNative();
        workout.steps = 1200;
        workout.objectId = ReportFixture.await(DataRepository.getInstance().uploadData(workout)).getObjectId();
        return workout;
    }

    @Test
    public void calorieIsDistanceByHeightTimesWeight() {
        LocalUserEntity user = UserLab.get().getUser();
        user.setHeight("180cm");
        user.setWeight("80kg");
        user.save();
        // 10000 steps of 0.415 x 180 cm = 7.47 km, x 80 kg
        assertEquals(597.6f, StrategyUtil.calculateCalorie(10000), 0.01f);

        // With gender F and empty height and weight: 10000 × 0.415 × 160 cm = 6.64 km, and 6.64 ×
        // 50 kg = 332.
        user.setGender("F");
        user.setHeight("");
        user.setWeight("");
        user.save();
        // a woman without a profile: 160 cm and 50 kg
        assertEquals(332f, StrategyUtil.calculateCalorie(10000), 0.01f);

        // Height stays empty, so 160 cm still applies. 6.64 km × 70 kg = 464.8.
        user.setWeight("heavykg");
        user.save();
        // a weight that does not read keeps the 70 kg default
        assertEquals(464.8f, StrategyUtil.calculateCalorie(10000), 0.01f);
    }

    @Test
    public void errorsBecomeTheUsersMessage() {
        // Code 210 maps through LCStatusCode to a string resource, and the message text does not
        // matter.
        assertEquals(text(LCStatusCode.getCodeMessage(210)),
                ParseObjectUtils.parseException(new LCException(210, "mismatch"), "x"));
        // the phone-taken text counts as 214 whatever code it comes with
        assertEquals(text(LCStatusCode.getCodeMessage(214)),
                ParseObjectUtils.parseException(new LCException(600, "该手机号已被注册"), "x"));
        // A lookup failure maps to the no-network text whatever fallback is given.
        assertEquals(text(R.string.can_not_connect_net),
                ParseObjectUtils.parseException(new UnknownHostException(), "x"));
        // Any other exception returns the caller's fallback unchanged.
        assertEquals("fallback", ParseObjectUtils.parseException(new IllegalStateException("boom"), "fallback"));
    }

    @Test
    public void serverRowReadsBackAsAnUploadedReport() throws Exception {
        RingSportEntity workout = uploadWorkout();
        // Reads the row straight from the server by objectId, without going through the report
        // list.
        List<LCObject> rows = ReportFixture.await(new LCQuery<>("RingSport").whereEqualTo("objectId", workout.objectId).findInBackground());
        RingSportEntity parsed = ParseObjectUtils.parseRingSport(rows.get(0));
        assertTrue(parsed.isUploaded);
        assertEquals(workout.startAt, parsed.startAt);
        assertEquals(workout.avgPr, parsed.avgPr);
        assertEquals(1200, parsed.steps);
        // hr records hold pulse only, so the parsed row has no SpO2 average.
        assertEquals(0f, parsed.avgO2, 0f);
        assertTrue(parsed.dataUrl.startsWith("http://127.0.0.1"));
    }

    @Test
    public void detailOfAServerReportDownloadsAndParsesItsData() throws Exception {
        RingSportEntity workout = uploadWorkout();
        // Fetches by objectId alone. The data is downloaded from dataUrl and parsed, so the bytes
        // match the upload and prArr has one value for each of the 900 seconds.
        RingSportEntity detail = ReportFixture.await(DataRepository.getInstance().getRingSportDetail(workout.objectId));
        assertArrayEquals(workout.data, detail.data);
        assertEquals(900, detail.prArr.length);
        assertEquals(workout.maxPr, detail.maxPr);
        // not stored locally: nothing to update
        assertEquals(-1, DBManager.getInstance().findIdByObjectId(workout.objectId));
    }

    @Test
    public void deletingAnUploadedReportMarksItDeletedOnTheServer() throws Exception {
        RingSportEntity workout = uploadWorkout();
        // Stored locally as uploaded, so deleteReport has both a local row to remove and a server
        // row to mark.
        workout.isUploaded = true;
        workout._id = (int) DBManager.getInstance().addRingSportDataToDb(workout);
        assertTrue(ReportFixture.await(DataRepository.getInstance().deleteReport(workout)));
        assertNull(DBManager.getInstance().findRingSportEntityByObjectId(workout.objectId));
        Map<String, Object> row = LCStore.get("RingSport", workout.objectId);
        // The server row remains and is flagged deleted rather than removed.
        assertEquals(true, row.get("deleted"));

        // a report the sync stored but never sent is only removed here
        RingSportEntity unsent = ReportFixture.storeSynced(1, ReportFixture.spo(start, 1800));
        assertTrue(ReportFixture.await(DataRepository.getInstance().deleteReport(unsent)));
        assertNull(DBManager.getInstance().findRingSportEntityByObjectId(unsent.objectId));
        // Only the first workout's row exists, still carrying its deleted flag. The unsent record
        // never reached the server.
        assertEquals(1, LCStore.find("RingSport", r -> true).size());
    }

    @Test
    public void serverListIsReadPageByPageAndEachLoadStartsAfresh() throws Exception {
        // 21 workouts an hour apart, the newest at start.
        for (int i = 0; i < 21; i++) {
            uploadWorkout(start - i * 3600);
        }
        long now = System.currentTimeMillis() / 1000;
        List<RingSportEntity> first = ReportFixture.await(DataRepository.getInstance().loadReports(now));
        assertEquals(21, first.size());

        // Deletes the newest. A second load from the same time returns 20 rows starting at the
        // former second row. The load therefore starts afresh and leaves out rows marked deleted.
        assertTrue(ReportFixture.await(DataRepository.getInstance().deleteReport(first.get(0))));
        List<RingSportEntity> second = ReportFixture.await(DataRepository.getInstance().loadReports(now));
        assertEquals(20, second.size());
        assertEquals(first.get(1).objectId, second.get(0).objectId);
    }
}
