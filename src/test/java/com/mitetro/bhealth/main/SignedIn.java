package com.mitetro.bhealth.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.bhealth.utils.sp.InAppUtils;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.leancloud.LCStore;

/** A signed-in user on the cloud stand-in and on the phone, so the app starts into MainActivity. */
final class SignedIn {
    static String userId;
    static String patientId;
    private static AppRunner running;

    /** The user on the cloud and on the phone; the app is not started yet. */
    static void signUp() throws Exception {
        LCStore.clear();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", "ann@example.com");
        user.put("email", "ann@example.com");
        user = LCStore.signUp(user, "secret1");
        userId = (String) user.get("objectId");
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("name", "Ann");
        patient.put("user", LCStore.pointer("_User", userId));
        patientId = (String) LCStore.create("Patients", patient).get("objectId");
        LocalUserEntity local = new LocalUserEntity();
        local.setUserId(userId);
        local.setSessionToken((String) user.get("sessionToken"));
        local.setLoginTime(System.currentTimeMillis());
        local.save();
        InAppUtils.get().agreePrivacyPolicy(true);
        InAppUtils.get().newInstalled();
    }

    /** Starts the app as the user signed up before. */
    static MainActivity start(AppRunner runner) throws Exception {
        running = runner;
        runner.launch();
        await(() -> runner.run(Duration.ofMillis(200)) instanceof MainActivity);
        return (MainActivity) runner.top();
    }

    /** Ends the app started last, so its screens leave the event bus. */
    static void close() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** Lets the main looper and the background threads run until the condition holds (at most 10 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
