package com.mitetro.bhealth.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.device.Ring;
import com.mitetro.bhealth.ui.help.FragmentHelp;
import com.mitetro.bhealth.ui.help.usecheck.FragmentRingCheckUseStep2Result;
import com.mitetro.bhealth.ui.help.usecheck.FragmentRingUseCheckStep2;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.leancloud.LCStore;
import ring.RingStandIn;

/** The wear check from Me → help on a bound ring: its two measuring steps judge the ring's live SpO2-monitor frames. */
@RunWith(RobolectricTestRunner.class)
public class WearCheckTest {

    /**
     * Returns the first fragment held by the activity's support fragment manager, which these
     * tests treat as the page on show; the activity must be a FragmentActivity with at least one
     * fragment, or this throws.
     */
    private static Fragment page(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * Resolves a string resource through the application, so the expected texts follow the active
     * locale instead of being written into the test.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aRingOutOfPlaceFailsStepTwoThenPassesOnTheRecheck() {
        RingStandIn ring = Ring.signInWithRingInRange();
        AppRunner runner = new AppRunner();
        Activity main = Ring.bind(runner, ring);
        Ring.until(runner, 10, () -> ring.mode() == 4); // the ring streams live SpO2 while idle
        main.findViewById(R.id.tab_me_ll).performClick();
        // A wait whose condition never holds just lets the app run so the Me tab settles before
        // the help row is tapped.
        Ring.until(runner, 1, () -> false);
        main.findViewById(R.id.help_ll).performClick();
        // Each screen is awaited through a view it carries rather than a fixed delay, and the
        // returned top activity is the one the next tap goes to.
        Activity help = Ring.until(runner, 2, () -> runner.top().findViewById(R.id.rl_check_use) != null);
        help.findViewById(R.id.rl_check_use).performClick();
        Activity check = Ring.until(runner, 2, () -> runner.top().findViewById(R.id.btn_start_check) != null);
        View intro = check.findViewById(R.id.btn_start_check);
        // The intro's start button only becomes visible after some time, and a tap before that
        // would do nothing.
        Ring.until(runner, 16, () -> intro.getVisibility() == View.VISIBLE);
        intro.performClick();

        // Step 1 uses the same button id as the intro, so the wait also requires a top activity
        // other than the intro one.
        Activity step1 = Ring.until(runner, 2, () -> runner.top() != check && runner.top().findViewById(R.id.btn_start_check) != null);
        step1.findViewById(R.id.btn_start_check).performClick();
        Activity step2 = Ring.until(runner, 10, () -> page(runner.top()) instanceof FragmentRingUseCheckStep2);
        assertTrue(step1.isFinishing()); // the sensor touches the finger (z): on to step 2
        assertTrue(AppRunner.visibleTexts(step2).contains(text(R.string.check_use_tip9)));

        ring.setAxes(true, false, true); // the sensor touches, but the ring sits out of place (y)
        step2.findViewById(R.id.btn_start_check).performClick();
        Activity failed = Ring.until(runner, 10, () -> page(runner.top()) instanceof FragmentRingCheckUseStep2Result);
        assertTrue(step2.isFinishing());
        Ring.until(runner, 1, () -> false);
        ViewPager pager = failed.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem()); // the error items pager turns to the failed step
        List<String> texts = AppRunner.visibleTexts(failed);
        assertTrue(texts.containsAll(List.of(text(R.string.check_use_tip12), text(R.string.check_use_tip16), text(R.string.check_use_tip17),
                text(R.string.check_use_tip13), text(R.string.check_use_tip14), text(R.string.check_use_tip5), text(R.string.check_use_tip15))));

        // The button's bottom edge in window coordinates must not go past the decor view's height,
        // so the result page leaves it reachable.
        int[] at = new int[2];
        failed.findViewById(R.id.btn_start_check).getLocationInWindow(at);
        assertTrue(at[1] + failed.findViewById(R.id.btn_start_check).getHeight() <= failed.getWindow().getDecorView().getHeight()); // on the screen

        ring.setAxes(false, false, false); // a first all-zero frame while the ring is put right only restarts the count
        failed.findViewById(R.id.btn_start_check).performClick(); // "check again" measures at once
        // Lets the all-zero frame arrive before the axes are put right, so the pass has to come
        // from the frames that follow.
        Ring.until(runner, 1, () -> false);
        ring.setAxes(true, true, true);
        // Pass and fail pages use the same fragment class, so the wait also requires a new top
        // activity; otherwise it would match the failed page at once.
        Activity passed = Ring.until(runner, 10, () -> runner.top() != failed && page(runner.top()) instanceof FragmentRingCheckUseStep2Result);
        // Equality on the whole list, not containment, so the passed page shows exactly these
        // three texts, in this order, and none of the error tips.
        assertEquals(List.of(text(R.string.close), text(R.string.check_use_tip18), text(R.string.ok)), AppRunner.visibleTexts(passed));
        // The stored wear state only reaches 2 some time after the passed page shows, so it is
        // awaited before the server row is read.
        Ring.until(runner, 15, () -> UserLab.get().getWearTestState() == 2);
        // The predicate row -> true accepts any row, so this reads the first Patients row found.
        assertEquals(2, ((Number) LCStore.find("Patients", row -> true).get(0).get("wearTestState")).intValue()); // passed, on the server too
        passed.findViewById(R.id.btn_start_check).performClick();
        assertTrue(passed.isFinishing());
        // Closing the passed page returns to the help page below it.
        assertTrue(page(Ring.until(runner, 1, () -> false)) instanceof FragmentHelp);
    }
}
