/*
 * Exercises the app's cloud clients (DataRepository, OkHttpUtils, RemoteRepository and the log
 * uploader) directly against LCStore and local servers, without going through screens. Cloud.reset
 * runs before each test and Cloud.user seeds accounts. Cloud.result blocks on an Rx Observable and
 * returns its value or throws its error. The tests cover an avatar upload that is read back after
 * a session login, phone registration by SMS code, the message strings the app maps refusals to,
 * the followed-doctor query filter, and an FTP upload of a log file.
 */
package com.mitetro.bhealth.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.mitetro.bhealth.account.Cloud;
import com.mitetro.bhealth.app.App;
import com.mitetro.bhealth.bean.server.DoctorPatientRelationEntity;
import com.mitetro.bhealth.common.LogToServer;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ring.utils.ParseObjectUtils;
import com.mitetro.bhealth.storoge.LogStorage;
import com.mitetro.bhealth.utils.OkHttpUtils;
import com.mitetro.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.FtpServerStub;
import cn.leancloud.LCFile;
import cn.leancloud.LCStore;
import cn.leancloud.LCUser;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class CloudClientsTest {
    /**
     * This one phone number is used for the SMS code, registration and login, so those calls all
     * refer to the same account.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
    }

    /**
     * Runs the call expecting an LCException and returns the user-facing message that
     * ParseObjectUtils.parseException maps it to. A call that succeeds fails the test, and the
     * null after fail only satisfies the compiler. Any other exception type propagates to the
     * test.
     */
    private static String refusal(Observable<?> call) throws Throwable {
        try {
            Cloud.result(call);
        } catch (cn.leancloud.LCException e) {
            return ParseObjectUtils.parseException(e, "");
        }
        fail("not refused");
        return null;
    }

    @Test
    public void avatarSavedThroughRepositoryIsFoundByTheLoginQuery() throws Throwable {
        Map<String, Object> user = Cloud.user("email", "ann@example.com", "secret1");
        DataRepository repository = DataRepository.getInstance();
        // The email login comes before the upload. The session login afterwards re-reads the user,
        // so the local DB holds the avatar URL whose bytes are compared below.
        Cloud.result(repository.loginWithEmail("ann@example.com", "secret1"));
        File png = new File(App.getContext().getCacheDir(), "head.png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        // The LCFile points at the three-byte file just written, and those same three bytes must
        // come back from the stored URL.
        Cloud.result(repository.updateAvatar(LCFile.withAbsoluteLocalPath("head.png", png.getAbsolutePath())));
        Cloud.result(repository.loginWithSession((String) user.get("sessionToken")));
        String url = DBManager.getInstance().getUser().getAvatar();
        assertArrayEquals(new byte[]{1, 2, 3}, Cloud.result(OkHttpUtils.INSTANCE.readBinData(url)));
    }

    @Test
    public void phoneUserRegisteredThroughOkHttpUtilsCanLogIn() throws Throwable {
        Cloud.result(OkHttpUtils.INSTANCE.sendSmsCode(PHONE));
        // LCStore.smsCode reads the code issued for this number, so it only has a value after
        // sendSmsCode above.
        LocalUserEntity registered = Cloud.result(OkHttpUtils.INSTANCE.register(PHONE, "secret1", LCStore.smsCode(PHONE)));
        LCUser user = Cloud.result(LCUser.loginByMobilePhoneNumber(PHONE, "secret1"));
        // Both the user id and the session token from registration must match the ones a normal
        // phone login returns.
        assertEquals(registered.getUserId(), user.getObjectId());
        assertEquals(registered.getSessionToken(), user.getSessionToken());
    }

    @Test
    public void refusalsCarryTheCodesTheAppMaps() throws Throwable {
        Cloud.user("mobilePhoneNumber", PHONE, "secret1");
        // Each refusal must map to the string resource the app shows. The cases are a wrong
        // password, an unknown email, and registering a phone number that Cloud.user has already
        // registered.
        assertEquals(App.getContext().getString(R.string.username_password_not_match),
                refusal(LCUser.loginByMobilePhoneNumber(PHONE, "wrong12")));
        assertEquals(App.getContext().getString(R.string.no_user), refusal(LCUser.loginByEmail("nobody@example.com", "secret1")));
        Cloud.result(OkHttpUtils.INSTANCE.sendSmsCode(PHONE));
        assertEquals(App.getContext().getString(R.string.phone_already_register),
                refusal(OkHttpUtils.INSTANCE.register(PHONE, "secret2", LCStore.smsCode(PHONE))));
    }

    @Test
    public void followedDoctorQueryKeepsOnlyTheNewestFlaggedRelationOfThePatient() throws Throwable {
        Map<String, Object> me = LCStore.create("Patients", Map.of("name", "me"));
        Map<String, Object> other = LCStore.create("Patients", Map.of("name", "other"));
        // Each row is a doctor name, a patient and a flag. A and B are flagged for me, C is
        // unflagged for me, and D is flagged for the other patient. B is the newest flagged
        // relation of mine because it is created after A, so only B must come back.
        for (Object[] row : new Object[][]{{"A", me, true}, {"B", me, true}, {"C", me, false}, {"D", other, true}}) {
            Map<String, Object> doctor = LCStore.create("Doctor", Map.of("name", row[0]));
            LCStore.create("DoctorPatientRelation", Map.of("idDoctor", LCStore.pointer("Doctor", (String) doctor.get("objectId")),
                    "idPatient", LCStore.pointer("Patients", (String) ((Map<?, ?>) row[1]).get("objectId")), "showFollowedDoctorCard", row[2]));
        }
        // The query takes the patient from the locally saved user, so a LocalUserEntity with a
        // patient id and session token is saved before it runs.
        LocalUserEntity local = new LocalUserEntity();
        local.setPatientId((String) me.get("objectId"));
        local.setSessionToken("t");
        local.save();
        List<DoctorPatientRelationEntity> found = Cloud.result(new RemoteRepository().queryFollowNewDoctor());
        assertEquals(1, found.size());
        assertEquals("B", found.get(0).getIdDoctor().getName());
    }

    @Test
    public void logFileReachesTheFtpServer() throws Exception {
        File root = Files.createTempDirectory("ftp").toFile();
        FtpServerStub.start(root);
        try {
            LocalUserEntity local = new LocalUserEntity();
            local.setUserId("u1");
            local.setSessionToken("t");
            local.save();
            // The log is placed under LogStorage's log path, which is where the uploader reads it
            // from; the file is expected to be gone after upload.
            File log = new File(LogStorage.get().getLogPath(), "today.txt");
            log.getParentFile().mkdirs();
            Files.write(log.toPath(), "ring log".getBytes());
            LogToServer.get().init();
            File folder = new File(root, "BreathHealthLog2/logs/u1");
            // The upload lands under the folder named by the user id set above. The wait ends once
            // exactly one file is there and the local copy has been removed.
            Cloud.await(() -> folder.list() != null && folder.list().length == 1 && !log.exists());
            assertFalse(log.exists());
        } finally {
            // Stopping in finally keeps a failed test from leaving the FTP server running for
            // later tests.
            FtpServerStub.stop();
        }
    }
}
