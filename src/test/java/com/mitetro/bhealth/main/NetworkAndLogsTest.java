/*
 * Covers three background paths. Lines written by Log.i land in the LogStorage files, and when the
 * app goes to the background they are zipped, uploaded to an FTP stub under the user's id, and
 * removed locally. When no FTP stub runs, the logs stay and a failure line is added. Connectivity
 * broadcasts reach WifiMonitor and post NetConnEvent. The test registers itself on EventBus before
 * each test, so onNet records every event's message type in netEvents, and it unregisters
 * afterwards as it closes the session and stops the stub.
 */
package com.mitetro.bhealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.bean.event.NetConnEvent;
import com.mitetro.bhealth.common.WifiMonitor;
import com.mitetro.bhealth.storoge.LogStorage;
import com.mitetro.bhealth.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import backend.FtpServerStub;

@RunWith(RobolectricTestRunner.class)
public class NetworkAndLogsTest {
    /**
     * A temporary directory named with nanoTime, unique per test instance, so uploads from
     * separate tests do not mix.
     */
    private final File ftpRoot = new File(System.getProperty("java.io.tmpdir"), "ftp-root-" + System.nanoTime());
    private final List<Integer> netEvents = new ArrayList<>();

    @Before
    public void user() throws Exception {
        SignedIn.signUp();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        SignedIn.close();
        EventBus.getDefault().unregister(this);
        FtpServerStub.stop();
    }

    @Subscribe
    public void onNet(NetConnEvent event) {
        netEvents.add(event.getMsgType());
    }

    @Test
    public void logLinesGoToTheLogFileAndUploadWhenTheAppGoesToTheBackground() throws Exception {
        ftpRoot.mkdirs();
        FtpServerStub.start(ftpRoot);
        AppRunner runner = new AppRunner();
        SignedIn.start(runner);
        Log.i("Test", "marker line");
        File logs = new File(LogStorage.get().getLogPath());
        // The line is in the file as soon as Log.i returns, with the tag followed by "--".
        assertTrue(read(logs).contains("Test--"));
        assertTrue(read(logs).contains("marker line"));
        Thread.sleep(1100); // a new zip name (its time has seconds)

        runner.background();
        // The stub's root mirrors the remote path BreathHealthLog2/logs/<userId>.
        File userLogs = new File(ftpRoot, "BreathHealthLog2/logs/" + SignedIn.userId);
        // unzipAll skips any zip it cannot read yet, so the wait simply retries until the marker
        // shows up.
        SignedIn.await(() -> unzipAll(userLogs).contains("marker line"));
        // Uploaded log files are removed from the phone.
        SignedIn.await(() -> !read(logs).contains("marker line"));
    }

    @Test
    public void logsStayOnThePhoneWhenTheServerCannotBeReached() throws Exception {
        AppRunner runner = new AppRunner();
        SignedIn.start(runner);
        Log.i("Test", "kept line");
        runner.background();
        File logs = new File(LogStorage.get().getLogPath());
        SignedIn.await(() -> read(logs).contains("SaveLogToServer failed"));
        assertTrue(read(logs).contains("kept line"));
    }

    @Test
    public void connectivityChangesReachWifiMonitorAndTheAppOncePerOutage() throws Exception {
        SignedIn.start(new AppRunner());
        // A connected broadcast with no outage before it posts nothing.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, NetworkInfo.State.CONNECTED);
        assertEquals(0, netEvents.size());
        // The disconnect and the two connects together add a single entry, so the repeated
        // connected state adds none.
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, NetworkInfo.State.DISCONNECTED);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, NetworkInfo.State.CONNECTED);
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION, NetworkInfo.State.CONNECTED);
        assertEquals(List.of(123), netEvents);

        // Wifi broadcasts update WifiMonitor's private mWifiState, which is read through its
        // getDeclaredField helper.
        broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION, NetworkInfo.State.DISCONNECTED);
        assertEquals(NetworkInfo.State.DISCONNECTED, WifiMonitor.get().getDeclaredField(WifiMonitor.get(), "mWifiState"));
        broadcast(WifiManager.NETWORK_STATE_CHANGED_ACTION, NetworkInfo.State.CONNECTED);
        // Each of the two wifi broadcasts adds an entry of 102, unlike the repeated connectivity
        // broadcast.
        assertEquals(List.of(123, 102, 102), netEvents);
        assertEquals(NetworkInfo.State.CONNECTED, WifiMonitor.get().getDeclaredField(WifiMonitor.get(), "mWifiState"));
        assertTrue(WifiMonitor.get().getDeclaredField(WifiMonitor.get(), "mWifiInfo") != null);
    }

    /**
     * Builds a wifi NetworkInfo whose detailed state follows the given state: CONNECTED maps to
     * CONNECTED and anything else to DISCONNECTED. It is sent as the network-info extra with the
     * given action, and the main looper is then idled so the receivers have run before the caller
     * asserts.
     */
    private static void broadcast(String action, NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED
                        ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(action).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Joins every file in the directory as UTF-8 text. A missing directory reads as empty, and a
     * file that fails to read is skipped, so callers can poll while files come and go.
     */
    private static String read(File dir) {
        StringBuilder all = new StringBuilder();
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            try {
                all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // a file removed meanwhile
            }
        }
        return all.toString();
    }

    /**
     * Joins every entry of every zip in the directory; readAllBytes on a ZipInputStream reads only
     * the current entry. A zip that fails partway keeps the entries already appended.
     */
    private static String unzipAll(File dir) {
        StringBuilder all = new StringBuilder();
        File[] zips = dir.listFiles();
        for (File zip : zips == null ? new File[0] : zips) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
                for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                    all.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception ignored) {
                // still being written
            }
        }
        return all.toString();
    }
}
