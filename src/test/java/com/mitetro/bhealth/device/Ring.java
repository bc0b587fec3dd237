package com.mitetro.bhealth.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.utils.sp.InAppUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.leancloud.LCStore;
import ring.RingStandIn;

/** Signs a user in through the app's own login, puts the ring in range and waits as a user would. */
final class Ring {
    static final String PHONE = "13800000001";

    private Ring() {
    }

    static RingStandIn signInWithRingInRange() {
        LCStore.clear();
        try {
            BackendServer.start();
            Map<String, Object> fields = new HashMap<>();
            fields.put("username", PHONE);
            fields.put("mobilePhoneNumber", PHONE);
            Map<String, Object> user = LCStore.signUp(fields, "secret1");
            Map<String, Object> patient = new HashMap<>();
            patient.put("user", LCStore.pointer("_User", (String) user.get("objectId")));
            patient.put("name", "Li Lei");
            LCStore.create("Patients", patient);
            Map<String, Object> ring = new HashMap<>();
            ring.put("sn", "P11C12012012345");
            LCStore.create("MegaRing", ring);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        InAppUtils.get().agreePrivacyPolicy(true);
        InAppUtils.get().newInstalled();
        AtomicBoolean done = new AtomicBoolean();
        DataRepository.getInstance().loginWithPhone(PHONE, "secret1").subscribe(r -> done.set(true));
        for (int i = 0; i < 100 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        return RingStandIn.install(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper in steps of 100 ms (real threads get a moment too) until the condition holds. */
    static Activity until(AppRunner runner, int seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            runner.run(Duration.ofMillis(100));
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return runner.top();
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
