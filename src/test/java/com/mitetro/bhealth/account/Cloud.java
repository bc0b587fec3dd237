package com.mitetro.bhealth.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.utils.sp.InAppUtils;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.leancloud.LCStore;
import io.reactivex.Observable;

/** Shared setup of the account and cloud tests: an empty cloud with its backend, users, waiting. */
public final class Cloud {
    private Cloud() {
    }

    public static void reset() throws Exception {
        LCStore.clear();
        BackendServer.start();
        InAppUtils.get().newInstalled();
    }

    /** A user in the cloud with its Patients row; an email is verified. Returns the user row. */
    public static Map<String, Object> user(String field, String value, String password) throws Exception {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("username", value);
        fields.put(field, value);
        Map<String, Object> user = LCStore.signUp(fields, password);
        if (field.equals("email")) {
            LCStore.update("_User", (String) user.get("objectId"), java.util.Collections.singletonMap("emailVerified", true));
        }
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("name", value);
        patient.put("user", LCStore.pointer("_User", (String) user.get("objectId")));
        LCStore.create("Patients", patient);
        return user;
    }

    /** Lets the main looper and the io threads run until done holds (at most about 10 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The last value the observable emits once it completes; its error is thrown. */
    @SuppressWarnings("unchecked")
    public static <T> T result(Observable<T> observable) throws Throwable {
        AtomicReferenceArray<Object> box = new AtomicReferenceArray<>(3);
        observable.subscribe(v -> box.set(0, v), e -> box.set(1, e), () -> box.set(2, true));
        await(() -> box.get(1) != null || box.get(2) != null);
        if (box.get(1) != null) {
            throw (Throwable) box.get(1);
        }
        return (T) box.get(0);
    }

    /** Follows the activities the app starts until the top one is of the given type. */
    public static <T extends Activity> T awaitTop(AppRunner runner, Class<T> type) {
        Activity[] top = new Activity[1];
        await(() -> type.isInstance(top[0] = runner.run(Duration.ofMillis(100))));
        return type.cast(top[0]);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
