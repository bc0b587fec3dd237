/*
 * Opens the only report in a Robolectric run under the zh-rCN locale, after signing in and storing
 * one synced day, then tries three choices of the detail's share menu. The choose helper opens the
 * menu, checks that the chosen item shows text, clicks it, and waits for either a toast or a
 * started activity. Each of those is the sign that one choice has acted. Saving is checked through
 * the content resolver's recorded inserts, email through the chooser intent it starts, and WeChat
 * through the toast shown when that app is missing.
 */
package com.mitetro.bhealth.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.ring.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** A report saved as one long picture, shared by the system sheet and to WeChat (not installed). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ReportShareTest {
    private final AppRunner runner = new AppRunner();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ReportFixture.signIn();
    }

    /**
     * Clicks the detail's top-right icon, gives the menu dialog 200 ms to appear, and looks the
     * choice up by id in the window of the latest dialog, so that dialog must be the menu just
     * opened.
     */
    private void choose(Fragment detail, int choiceId) throws InterruptedException {
        detail.requireView().findViewById(R.id.right_iv).performClick();
        ReportFixture.idle(200);
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(choiceId);
        assertFalse(AppRunner.visibleTexts(choice).isEmpty()); // each choice says what it does
        choice.performClick();
        // Saving and the missing-WeChat case answer with a toast, while email starts an activity,
        // so either one ends the wait.
        ReportFixture.waitFor(() -> ShadowToast.getLatestToast() != null
                || shadowOf(app).peekNextStartedActivity() != null);
    }

    @Test
    public void savesToTheGalleryAndSharesBySheetOrWeChat() throws Exception {
        // The day's timestamp is in seconds, one day (86400 s) before now.
        RingSportEntity day = ReportFixture.storeSynced(6, ReportFixture.spo((int) (System.currentTimeMillis() / 1000) - 86400, 1200));
        Fragment detail = ReportFixture.openOnlyReport(runner);
        // Waits until the day's minO2 shows with one decimal and a percent sign, for example 95.0
        // shown as "95.0%", so the report has rendered before anything is shared; Locale.ENGLISH
        // keeps the decimal point regardless of the zh-rCN configuration.
        ReportFixture.waitFor(() -> AppRunner.visibleTexts(detail.requireActivity())
                .contains(String.format(Locale.ENGLISH, "%.1f%%", day.minO2)));

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        choose(detail, R.id.fl_download);
        assertEquals(app.getString(R.string.save_successful), ShadowToast.getTextOfLatestToast());
        // Only the first recorded insert is checked: it must be a PNG row in the external images
        // collection.
        ShadowContentResolver.InsertStatement saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("image/png", saved.getContentValues().getAsString(MediaStore.Images.ImageColumns.MIME_TYPE));

        // Clears the save toast so the next wait cannot end on it before the email chooser starts.
        ShadowToast.reset();
        choose(detail, R.id.fl_to_email);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowToast.reset();
        choose(detail, R.id.fl_to_friend);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
