/*
 * Walks through the three-step blood pressure flow in StackActivity, which shows the fragment
 * named by the "fragmentName" extra. Before the test, the in-process LCStore is emptied, a
 * Patients row is made, and a signed-in local user pointing at that row is saved, so the
 * calibration has a row to be written to. The test goes from the notice to the calibration step,
 * checks that a bad systolic value is refused, and saves a valid pair with the hypertension
 * answer. On the measuring step it then checks the back-key warning and that the doubt dialog's
 * recalibration choice reopens calibration. waitFor keeps running the app because each step can
 * start a new activity.
 */
package com.mitetro.bhealth.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.db.LocalUserEntity;
import com.mitetro.bhealth.ring.view.bp.FragmentBpStepOne;
import com.mitetro.bhealth.ring.view.bp.FragmentBpStepThree;
import com.mitetro.bhealth.ring.view.bp.FragmentBpStepTwo;
import com.mitetro.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.leancloud.LCStore;

/** Blood pressure: the notice, calibration entered and saved, the measuring screen and its doubt dialog. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureTest {
    private final AppRunner runner = new AppRunner();
    /**
     * objectId of the Patients row made before the test; the saved calibration is read back from
     * this row.
     */
    private String patientId;

    @Before
    public void signedIn() {
        // Emptying the store first means the only Patients row is the one created next.
        LCStore.clear();
        patientId = (String) LCStore.create("Patients", new HashMap<>()).get("objectId");
        LocalUserEntity user = new LocalUserEntity();
        user.setUserId("u1");
        user.setPatientId(patientId);
        user.setSessionToken("token");
        user.setLoginTime(System.currentTimeMillis());
        user.save();
    }

    /**
     * The current step page is the first fragment of the activity's support fragment manager;
     * get(0) throws if there is none yet.
     */
    private static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Polls at most 50 times, each time running the app for 100 ms and sleeping 20 ms, so about 6
     * s in all. It returns the top activity once its page is of the wanted type; otherwise it
     * fails with that type's simple name.
     */
    private Activity waitFor(Class<?> type) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Activity top = runner.run(Duration.ofMillis(100));
            if (type.isInstance(page(top))) {
                return top;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void calibrationIsCheckedSavedAndTheDoubtDialogLeadsBackToIt() throws Exception {
        runner.start(new Intent(RuntimeEnvironment.getApplication(), StackActivity.class)
                .putExtra("fragmentName", FragmentBpStepOne.class.getName()));
        Activity notice = runner.run(Duration.ofMillis(100));
        notice.findViewById(R.id.tv_next).performClick();
        Activity two = waitFor(FragmentBpStepTwo.class);

        EditText sbp = two.findViewById(R.id.et_caliSBP);
        EditText dbp = two.findViewById(R.id.et_caliDBP);
        sbp.setText("350");
        // With only the systolic field filled, the next button must stay disabled.
        assertFalse(two.findViewById(R.id.tv_next).isEnabled());
        dbp.setText("80");
        // With both fields filled the click goes through, but a systolic value of 350 must be
        // refused with the bp_input_tip toast, leaving the same step open for the retry below.
        two.findViewById(R.id.tv_next).performClick();
        assertEquals(two.getString(R.string.bp_input_tip), ShadowToast.getTextOfLatestToast());

        sbp.setText("120");
        // Answering yes to hypertension is what later shows up as hasHBP true on the Patients row.
        two.findViewById(R.id.tv_hypertension_yes).performClick();
        two.findViewById(R.id.tv_next).performClick();
        Activity three = waitFor(FragmentBpStepThree.class);
        // The calibration must reach both the store row (SBP 120, DBP 80, read as any Number) and
        // the local user held by UserLab (SBP 120f).
        Map<String, Object> patient = LCStore.get("Patients", patientId);
        assertEquals(120.0, ((Number) patient.get("SBP")).doubleValue(), 0);
        assertEquals(80.0, ((Number) patient.get("DBP")).doubleValue(), 0);
        assertEquals(Boolean.TRUE, patient.get("hasHBP"));
        assertEquals(120f, UserLab.get().getUser().getSBP(), 0);

        // Back on the measuring screen warns first instead of leaving mid-measurement.
        assertFalse(three.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(three.getString(R.string.again_hold_down_exit), ShadowToast.getTextOfLatestToast());

        three.findViewById(R.id.tv_res_doubt).performClick();
        // Idles the main looper so that the dialog fragment is committed before it is looked up by
        // tag in the page's child fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment doubt = (DialogFragment) page(three).getChildFragmentManager().findFragmentByTag("FragmentBloodPressureResDoubt");
        doubt.getDialog().findViewById(R.id.tv_recalibration).performClick();
        // Recalibration must bring back a step-two page and finish the measuring activity it was
        // opened from.
        waitFor(FragmentBpStepTwo.class);
        assertTrue(three.isFinishing());
    }
}
