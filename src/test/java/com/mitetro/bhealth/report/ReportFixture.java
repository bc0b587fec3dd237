package com.mitetro.bhealth.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.MsgType;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.ring.R;
import com.mitetro.bhealth.ui.main.view.MainActivity;

import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.data.DataRepository;
import com.mitetro.bhealth.db.AppDatabase;
import com.mitetro.bhealth.db.DBManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.mitetro.bhealth.utils.sp.InAppUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.leancloud.LCStore;
import org.robolectric.shadows.ShadowDialog;
import io.reactivex.Observable;

/** A signed-in user and ring records laid out as the parser stand-in reads them. */
final class ReportFixture {
    static final String PHONE = "13800000008";

    /** Empties both stores, creates a user with a patient row and signs in with its session. */
    static void signIn() throws Exception {
        LCStore.clear();
        for (String table : new String[]{"tb_ring_sport", "tb_ring_daily", "tb_cache_history", "tb_user"}) {
            FlowManager.getDatabase(AppDatabase.class).getWritableDatabase().execSQL("DELETE FROM " + table);
        }
        Map<String, Object> fields = new HashMap<>();
        fields.put("username", PHONE);
        fields.put("mobilePhoneNumber", PHONE);
        Map<String, Object> user = LCStore.signUp(fields, "secret8");
        Map<String, Object> patient = new HashMap<>();
        patient.put("name", "Li");
        patient.put("user", LCStore.pointer("_User", (String) user.get("objectId")));
        LCStore.create("Patients", patient);
        await(DataRepository.getInstance().loginWithSession((String) user.get("sessionToken")));
        InAppUtils.get().agreePrivacyPolicy(true);
        InAppUtils.get().newInstalled();
    }

    /** Starts the app; the stored session leads from the logo to the main screen. */
    static Activity openMain(AppRunner runner) throws InterruptedException {
        runner.launch();
        Activity top = runner.run(Duration.ofSeconds(3));
        for (int i = 0; i < 50 && !(top instanceof MainActivity); i++) {
            Thread.sleep(50);
            top = runner.run(Duration.ofMillis(100));
        }
        assertEquals(MainActivity.class, top.getClass());
        return top;
    }

    /** The report tab's list on the main screen, once it holds {@code items} rows and headers. */
    static RecyclerView reportList(Activity main, int items) throws InterruptedException {
        main.findViewById(R.id.tab_report_ll).performClick();
        idle(200);
        RecyclerView list = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(MsgType.TabMain.ReportFragment.name()).requireView().findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == items);
        return list;
    }

    /** From the app's start to the detail of the only stored report; returns its fragment. */
    static Fragment openOnlyReport(AppRunner runner) throws InterruptedException {
        RecyclerView list = reportList(openMain(runner), 2);
        list.getChildAt(1).findViewById(R.id.content).performClick();
        Activity stack = runner.run(Duration.ofMillis(300));
        assertEquals(StackActivity.class, stack.getClass());
        idle(300);
        return ((FragmentActivity) stack).getSupportFragmentManager().getFragments().get(0);
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Header of 5 + 12 bytes, the start time, then {@code width} bytes a sample. */
    private static byte[] record(int start, int samples, int width) {
        byte[] data = new byte[17 + 4 + samples * width];
        data[4] = 12;
        for (int i = 0; i < 4; i++) {
            data[17 + i] = (byte) (start >> (8 * i));
        }
        return data;
    }

    /** SpO2, pulse and stage a second: SpO2 96 with a dip to 88 every 10 minutes, stages by the hour. */
    static byte[] spo(int start, int seconds) {
        byte[] data = record(start, seconds, 3);
        int[] stages = {0, 3, 4, 2};
        for (int i = 0; i < seconds; i++) {
            int p = 21 + i * 3;
            data[p] = (byte) (i % 600 < 30 ? 88 : 96);
            data[p + 1] = (byte) (60 + i % 7);
            data[p + 2] = (byte) stages[(i / 3600) % 4];
        }
        return data;
    }

    /** Pulse and stage a second. */
    static byte[] hr(int start, int seconds) {
        byte[] data = record(start, seconds, 2);
        for (int i = 0; i < seconds; i++) {
            data[21 + i * 2] = (byte) (90 + i % 30);
        }
        return data;
    }

    /** RR intervals in ms, 2 bytes little-endian. */
    static byte[] rr(int start, int beats) {
        byte[] data = record(start, beats, 2);
        for (int i = 0; i < beats; i++) {
            int rr = 800 + (i % 5) * 40;
            data[21 + i * 2] = (byte) rr;
            data[22 + i * 2] = (byte) (rr >> 8);
        }
        return data;
    }

    /** ECG packets: 0x60, length, counter, 16-bit samples with an R peak every 50 samples. */
    static byte[] ecg(int samples) {
        int perPacket = 7;
        byte[] data = new byte[(samples / perPacket) * (6 + perPacket * 2)];
        int n = 0;
        for (int p = 0; p < data.length; p += 6 + perPacket * 2) {
            data[p] = 0x60;
            data[p + 1] = (byte) (6 + perPacket * 2);
            for (int i = 0; i < perPacket; i++, n++) {
                int v = n % 50 == 0 ? 1000 : 10 * (n % 7);
                data[p + 6 + i * 2] = (byte) (v >> 8);
                data[p + 7 + i * 2] = (byte) v;
            }
        }
        return data;
    }

    /** Stores a report the way the sync does: parsed, with a random objectId, not yet uploaded. */
    static RingSportEntity storeSynced(int dataType, byte[] data) {
        RingSportEntity entity = new RingSportEntity();
        entity.dataType = dataType;
        entity.data = data;
        entity.parseNative();
        entity.isFull = true;
        entity.objectId = UUID.randomUUID().toString().replace("-", "");
        entity._id = (int) DBManager.getInstance().addRingSportDataToDb(entity);
        return entity;
    }

    /** Lets the main looper and the io threads work until the condition holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value of a LeanCloud call, which is delivered on the main looper. */
    static <T> T await(Observable<T> call) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        call.subscribe(result::set, result::set);
        waitFor(() -> result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError(result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private ReportFixture() {
    }
}
