package com.mitetro.bhealth.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.utils.sp.InAppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import cn.leancloud.LCStore;
import ring.RingStandIn;

/** Signs a user in through the app's own login, puts the ring in range and waits as a user would. */
public final class Ring {
    static final String PHONE = "13800000001";

    private Ring() {
    }

    public static RingStandIn signInWithRingInRange() {
        ShadowChoreographer.setPaused(false);
        LCStore.clear();
        try {
            Map<String, Object> fields = new HashMap<>();
            fields.put("username", PHONE);
            fields.put("mobilePhoneNumber", PHONE);
            Map<String, Object> user = LCStore.signUp(fields, "secret1");
            Map<String, Object> patient = new HashMap<>();
            patient.put("user", LCStore.pointer("_User", (String) user.get("objectId")));
            patient.put("name", "Li Lei");
            patient.put("spo2AlertLow", 90);
            patient.put("spo2AlertInterval", 900);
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

    /** From a fresh start to the home screen with the ring bound through the scan list and the shake. */
    public static Activity bind(AppRunner runner, RingStandIn ring) {
        runner.launch();
        Activity main = until(runner, 10, () -> runner.top() instanceof MainActivity && runner.top().findViewById(R.id.ll_add_device) != null);
        main.findViewById(R.id.ll_add_device).performClick();
        Activity list = until(runner, 3, () -> !(runner.top() instanceof MainActivity));
        RecyclerView rows = list.findViewById(R.id.list);
        until(runner, 3, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // No more frames from here: the home card replays a 1 s text animation on every live
        // value, and each frame would push the clock on by itself.
        ShadowChoreographer.setPaused(true);
        until(runner, 5, () -> shakePromptShown(list));
        ring.knock();
        Activity intro = until(runner, 10, () -> runner.top().findViewById(R.id.btn_start) != null);
        intro.findViewById(R.id.btn_start).performClick();
        return until(runner, 2, () -> runner.top() instanceof MainActivity);
    }

    static boolean shakePromptShown(Activity list) {
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("DialogShakeRing") != null;
    }

    /** Runs the main looper in steps of 100 ms (real threads get a moment too) until the condition holds. */
    public static Activity until(AppRunner runner, int seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) {
            runner.run(Duration.ofMillis(100));
            sleep();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return runner.top();
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
