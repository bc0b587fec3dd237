/*
 * Checks the in-app upgrade flow against a local BackendServer whose AppVersion table holds a
 * build newer than the installed 2.1.80. Before each test, the server is started, a user signs up,
 * and a 300 000-byte APK filled with 7s is stored with its MD5. The first test downloads the APK
 * through the upgrade dialog and sees the install intent. It then finds the dialog offering to
 * install both after a return from the installer and when the dialog is opened again from the Me
 * tab. The second test clears the store and points a forced update at a missing file to follow the
 * failure path.
 */
package com.mitetro.bhealth.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ui.main.view.MainActivity;
import com.mitetro.ring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.net.BindException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.leancloud.LCStore;

@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {
    /**
     * Shared APK bytes; the MD5 stored with the version is computed over exactly these, and the
     * downloaded file must equal them byte for byte.
     */
    private final byte[] apk = new byte[300_000];

    @Before
    public void newerVersionOnTheBackend() throws Exception {
        // BindException means the port is still taken. Tries 0 to 119 each sleep 500 ms, and try
        // 120 rethrows, so the loop gives up after about 60 s.
        for (int i = 0; ; i++) {
            try {
                BackendServer.start();
                break;
            } catch (BindException e) {
                if (i == 120) throw e;
                Thread.sleep(500);
            }
        }
        SignedIn.signUp();
        Arrays.fill(apk, (byte) 7);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("valid", true);
        version.put("platform", "Android");
        version.put("suitableGroups", 0);
        version.put("build", 300);
        version.put("appVer", "2.2.0");
        version.put("description", "Faster sync");
        // A BigInteger with signum 1 keeps the digest non-negative, and toString(16) renders it as
        // lowercase hex.
        version.put("md5", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)).toString(16));
        // saveFile returns the stored file's record map, which becomes the version's download
        // path.
        version.put("appVersionPath", LCStore.saveFile("ring-2.2.0.apk", apk));
        LCStore.create("AppVersion", version);
    }

    @After
    public void close() {
        SignedIn.close();
    }

    @Test
    public void newerVersionIsDownloadedThroughTheServiceThenInstallIsOffered() throws Exception {
        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        Dialog dialog = upgradeDialog(main);
        List<String> texts = AppRunner.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("Faster sync"));
        // The 300 000-byte APK appears as size 0.3 in the dialog text.
        assertTrue(texts.contains("Version 2.2.0 (build 300), size 0.3"));

        TextView action = dialog.findViewById(R.id.tv_install);
        assertEquals(main.getString(R.string.download), action.getText().toString());
        // Starts the download; the install intent is then polled for, since it only comes once the
        // download has finished.
        action.performClick();
        Context app = RuntimeEnvironment.getApplication();
        File downloaded = new File(app.getExternalFilesDir(""), "apks/ring-2.2.0.apk");
        Intent[] install = new Intent[1];
        // The assignment inside the lambda keeps the intent the poll found, because
        // getNextStartedActivity removes it from the shadow's queue and a later call would not
        // return it.
        SignedIn.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // Back from the installer, the dialog still offers to install the finished file.
        runner.background();
        runner.foreground();
        assertEquals(main.getString(R.string.install), action.getText().toString());

        // Asked again (Me tab, version row), the dialog offers to install the file already there.
        main.findViewById(R.id.tab_me_ll).performClick();
        // Idling the main looper lets the tab switch and the upgrade dialog's fragment transaction
        // finish before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment first = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog");
        // The dialog shown at start is dismissed, so upgradeDialog below must wait for a newly
        // shown one rather than find this one by its tag.
        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        View me = main.getSupportFragmentManager().findFragmentByTag("MeFragment").requireView();
        // With a newer version stored, the version row still names the installed one.
        assertTrue(((TextView) me.findViewById(R.id.version_tv)).getText().toString().contains("2.1.80"));
        me.findViewById(R.id.version_ll).performClick();
        TextView again = upgradeDialog(main).findViewById(R.id.tv_install);
        assertEquals(main.getString(R.string.install), again.getText().toString());
    }

    @Test
    public void failedDownloadLeavesANotificationAndOffersDownloadAgain() throws Exception {
        // Empties the store filled before the test so that this version is the only AppVersion
        // row, then signs a user up again.
        LCStore.clear();
        SignedIn.signUp();
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("valid", true);
        version.put("platform", "Android");
        version.put("suitableGroups", 0);
        // Build 301, with no appVer, description or md5 given.
        version.put("build", 301);
        Map<String, Object> gone = LCStore.saveFile("gone.apk", apk);
        // Appending to the saved file's url makes the download ask for an address that has no file
        // behind it.
        gone.put("url", gone.get("url") + "-missing");
        version.put("appVersionPath", gone);
        version.put("forceUpdate", true);
        LCStore.create("AppVersion", version);

        AppRunner runner = new AppRunner();
        MainActivity main = SignedIn.start(runner);
        Dialog dialog = upgradeDialog(main);
        // A forced update shows no control that dismisses it.
        assertFalse(AppRunner.visibleTexts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.cancel)));
        TextView action = dialog.findViewById(R.id.tv_install);
        action.performClick();
        assertEquals(main.getString(R.string.downloading), action.getText().toString());
        action.performClick(); // a second tap while it downloads installs nothing
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The button goes back to download once the failure has been handled, and only then are
        // the toast and the notification checked.
        SignedIn.await(() -> main.getString(R.string.download).equals(action.getText().toString()));
        assertEquals(main.getString(R.string.download_apk_failed), ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(3));
    }

    /**
     * Polls until the AppUpgradeDialog fragment exists and has built its Dialog; getDialog is null
     * until then, so waiting on the tag alone could return null.
     */
    private static Dialog upgradeDialog(MainActivity main) throws InterruptedException {
        SignedIn.await(() -> main.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog") != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog")).getDialog() != null);
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("AppUpgradeDialog")).getDialog();
    }
}
