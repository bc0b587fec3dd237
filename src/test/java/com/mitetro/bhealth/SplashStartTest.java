/*
 * Checks the first launch of a fresh install. launch returns SplashActivity, five simulated
 * seconds later the intro is on top and the new-install flag is cleared, and tapping skip leads to
 * the login screen within one more second.
 */
package com.mitetro.bhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.mitetro.bhealth.ui.login.view.IntroPlayActivity;
import com.mitetro.bhealth.ui.login.view.LoginActivity;
import com.mitetro.bhealth.ui.login.view.SplashActivity;
import com.mitetro.bhealth.utils.sp.InAppUtils;
import com.mitetro.ring.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Test
    public void freshInstallGoesFromSplashThroughIntroToLogin() {
        AppRunner runner = new AppRunner();
        assertEquals(SplashActivity.class, runner.launch().getClass());
        // run idles the main looper for five seconds of virtual time, follows each activity the
        // app started, and returns the one on top.
        Activity intro = runner.run(Duration.ofSeconds(5));
        assertEquals(IntroPlayActivity.class, intro.getClass());
        assertFalse(InAppUtils.get().isNewInstalled());

        intro.findViewById(R.id.tv_skip).performClick();
        assertEquals(LoginActivity.class, runner.run(Duration.ofSeconds(1)).getClass());
    }
}
