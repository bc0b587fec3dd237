/*
 * Seeds the backend with two doctors, only one of them marked for the home page, plus a daily step
 * record and a sleep record for the signed-up user. It then checks what the home fragment shows
 * and where two of its controls lead. Record times are set relative to the current clock in
 * seconds. After the home view loads, the test checks the doctor list, the user name, the steps
 * and the down-index value, then opens the charge info dialog and the user profile page.
 */
package com.mitetro.bhealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.ring.widgets.dialogs.FragmentChargeInfo;
import com.mitetro.bhealth.ui.account.view.UserInfoFragment;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.leancloud.LCStore;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void user() throws Exception {
        SignedIn.signUp();
    }

    @After
    public void close() {
        SignedIn.close();
    }

    @Test
    public void homeShowsUserReportsAndHomeDoctorsThenOpensChargeInfoAndProfile() throws Exception {
        doctor("Dr. Li", true);
        doctor("Dr. Off", false);
        // Seconds since the epoch, the unit the record time fields are given in here.
        long now = System.currentTimeMillis() / 1000;
        RingDailyEntity daily = new RingDailyEntity();
        daily.userId = SignedIn.userId;
        // The daily record runs from 600 s to 300 s ago.
        daily.start = now - 600;
        daily.end = now - 300;
        daily.steps = 1234;
        daily.save();
        RingSportEntity sleep = new RingSportEntity();
        sleep.userId = SignedIn.userId;
        sleep.dataType = 0;
        // Sleep runs from 9 h to 1 h ago, so the duration of 8 * 3600 = 28 800 s matches endAt -
        // startAt.
        sleep.startAt = now - 9 * 3600;
        sleep.endAt = now - 3600;
        sleep.duration = 8 * 3600;
        sleep.downIndex = 3.5f;
        sleep.minO2 = 91f;
        sleep.save();

        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        View home = main.getSupportFragmentManager().findFragmentByTag("MainFragment").requireView();
        // The doctor list is only counted after card_chat has become visible.
        SignedIn.await(() -> home.findViewById(R.id.card_chat).getVisibility() == View.VISIBLE);
        RecyclerView doctors = home.findViewById(R.id.list_doctor);
        // Only the doctor with isHomePageShow true is listed: two are created and one is shown.
        assertEquals(1, doctors.getAdapter().getItemCount());
        assertEquals("Ann", text(home, R.id.tv_username));
        // The step count gets a wait of its own rather than being read straight after the card
        // check.
        SignedIn.await(() -> text(home, R.id.tv_steps).equals("1234"));
        // downIndex 3.5f from the sleep record is shown as the text 3.5.
        assertEquals("3.5", text(home, R.id.tv_down_index_value));
        assertTrue(home.findViewById(R.id.tv_down_index_value).isShown());
        assertTrue(home.findViewById(R.id.ll_add_device).isShown());
        assertFalse(AppRunner.visibleTexts(main).contains(main.getString(R.string.upload_report_tip)));

        home.findViewById(R.id.fl_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment info = main.getSupportFragmentManager().findFragmentByTag("FragmentChargeInfo");
        assertTrue(info instanceof FragmentChargeInfo && info.isAdded());
        assertTrue(AppRunner.visibleTexts(((DialogFragment) info).requireView()).contains(main.getString(R.string.charge_tip)));

        home.findViewById(R.id.rl_to_user_info).performClick();
        // runner.run returns the top activity after 500 ms, here the profile page.
        StackActivity profile = (StackActivity) runner.run(Duration.ofMillis(500));
        assertTrue(profile.getSupportFragmentManager().getFragments().get(0) instanceof UserInfoFragment);
    }

    /**
     * Creates a Doctor row; only the name and isHomePageShow differ between calls, while
     * authenticated, startConsultation and priority are fixed.
     */
    private static void doctor(String name, boolean onHome) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", name);
        d.put("isHomePageShow", onHome);
        d.put("authenticated", "1");
        d.put("startConsultation", true);
        d.put("priority", 1);
        LCStore.create("Doctor", d);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
