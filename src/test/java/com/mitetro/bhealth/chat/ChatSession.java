/*
 * Builds the world each chat test runs in: the constructor empties LCStore, starts the backend
 * server, drops the shared IM client and stores a phone-verified user with its Patients row, and
 * addDoctor adds a Doctor row. login then drives the app through its first screens with the shared
 * AppRunner and waits until the IM client is logged in. waitFor and the helpers built on it poll
 * by idling the main looper, sleeping and turning the runner, and fail the test through an
 * assertion when the condition never holds. The static view helpers search the shown view tree by
 * exact text, and the tests read patientId and doctorId as IM client ids and row keys.
 */
package com.mitetro.bhealth.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.utils.AVIMClientInstance;
import com.mitetro.ring.R;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.leancloud.LCStore;

/** A patient signed up in the stand-in store, a doctor, and the app started and logged in through its screens. */
final class ChatSession {
    /**
     * Serves as both username and mobile number; login types it with the password the constructor
     * signs up with.
     */
    static final String PHONE = "13800138000";
    /**
     * One runner per session, shared by login and every wait, so runner.top() is the screen the
     * app last reached.
     */
    final AppRunner runner = new AppRunner();
    String patientId;
    /**
     * Null until addDoctor runs; a second call overwrites it, so only the latest doctor is kept.
     */
    String doctorId;

    ChatSession() throws Exception {
        LCStore.clear();
        BackendServer.start();
        // Setting the private static instance field to null drops any client an earlier test left
        // in the same JVM.
        java.lang.reflect.Field instance = AVIMClientInstance.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", PHONE);
        user.put("mobilePhoneNumber", PHONE);
        user.put("mobilePhoneVerified", true);
        user = LCStore.signUp(user, "secret123");
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("name", PHONE);
        patient.put("user", LCStore.pointer("_User", (String) user.get("objectId")));
        // patientId is the Patients row's objectId, not the _User objectId.
        patientId = (String) LCStore.create("Patients", patient).get("objectId");
    }

    /** A doctor the list and the home strip show; price 0 is a free consultation. */
    String addDoctor(String name, double price) {
        Map<String, Object> doctor = new LinkedHashMap<>();
        doctor.put("name", name);
        doctor.put("title", "主任医师");
        doctor.put("hospital", "协和医院");
        doctor.put("department", "呼吸科");
        doctor.put("hospitalLevel", "0");
        doctor.put("authenticated", "1");
        doctor.put("startConsultation", true);
        doctor.put("isNormalConsultingOpen", true);
        doctor.put("isPhoneConsultingOpen", false);
        doctor.put("isHomePageShow", true);
        doctor.put("normalConsultingPrice", price);
        doctor.put("skill", "睡眠呼吸暂停");
        doctorId = (String) LCStore.create("Doctor", doctor).get("objectId");
        return doctorId;
    }

    /** Splash, intro, login with the phone and password; the screen the login leads to. */
    Activity login() {
        runner.launch();
        // The first run gets five seconds so the splash can hand over to the intro, whose skip
        // button leads to the login screen.
        Activity intro = runner.run(Duration.ofSeconds(5));
        intro.findViewById(R.id.tv_skip).performClick();
        Activity login = runner.run(Duration.ofSeconds(1));
        ((EditText) login.findViewById(R.id.login_name_et)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText("secret123");
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.login_bt).performClick();
        // The screen is compared by reference, so the wait ends as soon as any other activity is
        // on top.
        waitFor(() -> runner.run(Duration.ofMillis(100)) != login);
        // The method reference calls getInstance() once, here, and binds isLogin to that instance
        // for the whole wait.
        waitFor(AVIMClientInstance.getInstance()::isLogin);
        return runner.top();
    }

    /** Runs the main looper until the condition holds (the stand-ins answer on io threads). */
    Activity waitFor(BooleanSupplier condition) {
        // At most 100 rounds of 50 ms of looper time plus 20 ms of real sleep, so roughly two
        // seconds of wall time before the assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // idleFor only moves the paused main looper; the real sleep gives io threads time
                // to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A zero-length turn each round, as login does after a click, so conditions reading
            // runner.top() see newly started screens.
            runner.run(Duration.ZERO);
        }
        assertTrue("condition not met", condition.getAsBoolean());
        // Returns the screen the condition was met on, so callers can chain their next lookup onto
        // it.
        return runner.top();
    }

    Activity waitForText(String text) {
        return waitFor(() -> AppRunner.visibleTexts(runner.top()).contains(text));
    }

    boolean toasted(String text) {
        // A timeout fails inside waitFor's assertion rather than returning false; the result is
        // false only when runner.top() is null.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())) != null;
    }

    static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Pre-order search; any shown TextView subclass matches when its whole text equals the
        // given one, and contentEquals also compares styled text.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Children are visited in index order, so the first match in that order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (or card) holding the text. */
    static void click(Activity activity, String text) {
        View view = viewWithText(activity, text);
        // The text must be shown inside a clickable view or one of its ancestors; a label is
        // climbed from until its clickable row or card is reached.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static Fragment fragment(Activity activity) {
        // The activity must be a FragmentActivity; the result is null when frag_container holds no
        // fragment.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }
}
