/*
 * Walks through the Me tab for a signed-up user. It first checks the profile name, the installed
 * version V2.1.80 and the metric unit shown at start. It then taps the version row with no newer
 * version stored, saves imperial in the unit picker, and finally taps the bound-account row, which
 * opens AccountBindFragment. The unit choice is checked in three places: the row text, UserLab,
 * and the user's Patients row in LCStore.
 */
package com.mitetro.bhealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.ui.account.view.AccountBindFragment;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.leancloud.LCStore;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void user() throws Exception {
        SignedIn.signUp();
    }

    @After
    public void close() {
        SignedIn.close();
    }

    @Test
    public void meShowsProfileSavesUnitChecksVersionAndOpensBoundAccount() throws Exception {
        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        main.findViewById(R.id.tab_me_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("MeFragment");
        View view = me.requireView();
        assertEquals("Ann", text(view, R.id.name_tv));
        assertEquals("V2.1.80", text(view, R.id.version_tv));
        assertEquals(main.getString(R.string.unit_metric), text(view, R.id.unit_tv));

        // No newer version stored: the version row only says so.
        view.findViewById(R.id.version_ll).performClick();
        assertEquals(main.getString(R.string.lastest_tip), ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.unit_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a child fragment of MeFragment, so it is found through the child fragment
        // manager rather than the activity's.
        View picker = ((androidx.fragment.app.DialogFragment) me.getChildFragmentManager()
                .findFragmentByTag("DialogUnitPicker")).requireView();
        assertTrue(AppRunner.visibleTexts(picker).contains(main.getString(R.string.unit_imperial)));
        picker.findViewById(R.id.ll_imperial).performClick();
        picker.findViewById(R.id.tv_save).performClick();
        // The row text only changes once the save completes, so it is awaited before the stored
        // values are read.
        SignedIn.await(() -> text(view, R.id.unit_tv).equals(main.getString(R.string.unit_imperial)));
        // Imperial is stored as unitType 0, both locally and in the Patients row.
        assertEquals(0, UserLab.get().getUnitType());
        assertEquals(0, LCStore.get("Patients", SignedIn.patientId).get("unitType"));

        assertTrue(AppRunner.visibleTexts(main).contains(main.getString(R.string.bind_account))); // the row has its word
        view.findViewById(R.id.bind_account_ll).performClick();
        // runner.run returns the top activity after 300 ms, a StackActivity that hosts the
        // bound-account fragment.
        StackActivity account = (StackActivity) runner.run(Duration.ofMillis(300));
        assertTrue(account.getSupportFragmentManager().getFragments().get(0) instanceof AccountBindFragment);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
