/*
 * Opens FragmentHelp directly in a StackActivity and taps through its rows, checking that each
 * opens the right fragment with its ring-generation texts. It then follows the wear check from its
 * intro to step one. The helpers chain together: openHelp and tap each let the runner advance 100
 * ms and return the activity then on top. page reads that activity's first fragment, and text
 * resolves a string resource for comparison with AppRunner.visibleTexts.
 */
package com.mitetro.bhealth.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.base.StackActivity;
import com.mitetro.bhealth.ui.help.FragmentAttention;
import com.mitetro.bhealth.ui.help.FragmentChargeHelp;
import com.mitetro.bhealth.ui.help.FragmentHelp;
import com.mitetro.bhealth.ui.help.FragmentRingUseHelp;
import com.mitetro.bhealth.ui.help.usecheck.FragmentCheckUse;
import com.mitetro.bhealth.ui.help.usecheck.FragmentRingUseCheckStep1;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The help list (Me → help) and the pages it opens, and the wear check up to its first step. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {
    /**
     * Kept per test instance; every helper advances and reads this one runner.
     */
    private final AppRunner runner = new AppRunner();

    private Activity openHelp() {
        // The fragmentName extra names the fragment StackActivity is to show, here the help list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StackActivity.class)
                .putExtra("fragmentName", FragmentHelp.class.getName());
        runner.start(intent);
        return runner.run(Duration.ofMillis(100));
    }

    private static Fragment page(Activity activity) {
        // Takes the first fragment in the support manager, which the assertions treat as the page
        // being shown.
        return ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return runner.run(Duration.ofMillis(100));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void eachHelpRowOpensItsPageInTheRingGenerationsVariant() {
        Activity help = openHelp();
        Activity use = tap(help, R.id.rl_megaring_v3_use);
        assertTrue(page(use) instanceof FragmentRingUseHelp);
        List<String> texts = AppRunner.visibleTexts(use);
        assertTrue(texts.contains(text(R.string.megaring_v3)));
        assertTrue(texts.contains(text(R.string.use_tip)));
        use.findViewById(R.id.left_iv).performClick();
        // Pressing left_iv must bring help back to the top within 100 ms.
        assertEquals(help, runner.run(Duration.ofMillis(100)));

        Activity v2Use = tap(help, R.id.rl_megaring_v2_use);
        assertTrue(AppRunner.visibleTexts(v2Use).contains(text(R.string.megaring_v2)));
        v2Use.finish();

        // The run inside the argument lets the finished page leave first, so the tap lands on help
        // again.
        Activity v2Charge = tap(runner.run(Duration.ofMillis(100)), R.id.rl_megaring_v2_charge);
        assertTrue(page(v2Charge) instanceof FragmentChargeHelp);
        assertTrue(AppRunner.visibleTexts(v2Charge).contains(text(R.string.charge_info0)));
        v2Charge.finish();

        Activity v3Charge = tap(runner.run(Duration.ofMillis(100)), R.id.rl_megaring_v3_charge);
        assertTrue(AppRunner.visibleTexts(v3Charge).contains(text(R.string.charge_v3_info1)));
        v3Charge.finish();

        Activity attention = tap(runner.run(Duration.ofMillis(100)), R.id.rl_help);
        assertTrue(page(attention) instanceof FragmentAttention);
        assertTrue(AppRunner.visibleTexts(attention).contains(text(R.string.monitoring_attention)));
    }

    @Test
    public void wearCheckPlaysItsIntroThenStepOneAsksBeforeClosing() {
        Activity check = tap(openHelp(), R.id.rl_check_use);
        Fragment intro = page(check);
        assertTrue(intro instanceof FragmentCheckUse);
        View start = check.findViewById(R.id.btn_start_check);
        // The start button begins INVISIBLE and appears only once the intro has played.
        assertEquals(View.INVISIBLE, start.getVisibility());

        // The close dialog from help carries no "don't show again" box; cancel keeps the check open.
        check.findViewById(R.id.tv_close).performClick();
        runner.run(Duration.ofMillis(100));
        // The close dialog is a child fragment of the intro and is looked up by the tag
        // FragmentCheckUseClose.
        DialogFragment close = (DialogFragment) intro.getChildFragmentManager().findFragmentByTag("FragmentCheckUseClose");
        assertEquals(View.GONE, close.getDialog().findViewById(R.id.ll).getVisibility());
        close.getDialog().findViewById(R.id.tv_cancel).performClick();
        runner.run(Duration.ofMillis(100));
        // isAdded being false means cancel removed the dialog fragment, while the check activity
        // stays open.
        assertFalse(close.isAdded());

        // The two-page intro plays for about 14 s before the start button appears.
        runner.run(Duration.ofSeconds(15));
        // The start button was looked up once before the wait, and that same view now shows as
        // VISIBLE.
        assertEquals(View.VISIBLE, start.getVisibility());
        Activity step1 = tap(check, R.id.btn_start_check);
        assertTrue(page(step1) instanceof FragmentRingUseCheckStep1);
        // Starting the check replaces the intro activity: step one is a new top activity and the
        // check activity is finishing.
        assertTrue(check.isFinishing());

        step1.findViewById(R.id.tv_close).performClick();
        runner.run(Duration.ofMillis(100));
        DialogFragment confirm = (DialogFragment) page(step1).getChildFragmentManager().findFragmentByTag("FragmentCheckUseClose");
        // Unlike the intro, step one's close dialog is confirmed with tv_ok, which finishes the
        // step.
        confirm.getDialog().findViewById(R.id.tv_ok).performClick();
        runner.run(Duration.ofMillis(100));
        assertTrue(step1.isFinishing());
    }
}
