/*
 * Tests the over-the-air firmware update of the ring. offered stores a Firmware record for version
 * 5.0.11600, binds the ring, waits for it to go idle and cycles the app through background and
 * foreground, after which the UpdateDialog must appear. One test lets the update run to the end
 * and checks the image the RingStandIn received, the reconnect and the stored version. The other
 * cancels during a download served by a bare socket that never answers. BackendServer starts
 * before each test and the runner is closed after it.
 */
package com.mitetro.bhealth.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mitetro.bhealth.AppRunner;
import com.mitetro.bhealth.ble.BleManage;
import com.mitetro.bhealth.db.DBManager;
import com.mitetro.ring.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;
import cn.leancloud.LCStore;
import ring.RingStandIn;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    /**
     * Both tests and their helpers share this runner, and close() shuts it after each test.
     */
    private final AppRunner runner = new AppRunner();

    @Before
    public void backend() throws IOException {
        BackendServer.start();
    }

    @After
    public void close() {
        runner.close();
    }

    @Test
    public void newerFirmwareIsDownloadedAndWrittenToTheRingOverDfu() throws Exception {
        RingStandIn ring = Ring.signInWithRingInRange();
        // The fixed seed 7 makes the 5000-byte image the same on every run, so a failing
        // comparison can be repeated.
        byte[] image = new byte[5000];
        new Random(7).nextBytes(image);
        System.arraycopy(new byte[]{(byte) 0x80, 0x50, 0x2D, 0x50, 0x12}, 0, image, 0, 5); // the versions it runs as: firmware 5.0.11600
        Fragment dialog = offered(ring, LCStore.saveFile("ring-5.0.11600.zip", zip(image)));

        // The wait ends only when the ring holds a full image and the dialog has been removed,
        // which covers both the transfer and its completion on screen.
        Ring.until(runner, 60, () -> ring.firmware() != null && !dialog.isAdded());
        assertArrayEquals(image, ring.firmware());
        assertFalse(dialog.isAdded());
        assertNull(DBManager.getInstance().getLatestSwVersion());
        // the ring restarts in its new firmware and the app connects to it again
        Ring.until(runner, 90, () -> ring.isConnected() && BleManage.getInstance().getState().state == BleManage.STATE.IDLE.state);
        assertTrue(ring.isConnected());
        assertEquals(BleManage.STATE.IDLE.state, BleManage.getInstance().getState().state);
        assertEquals("5.0.11600", DBManager.getInstance().getBoundDevice().getSwVersion());
    }

    @Test
    public void cancelStopsTheDownloadAndTheRingStaysInItsApplication() throws Exception {
        RingStandIn ring = Ring.signInWithRingInRange();
        // Port 0 picks a free loopback port with a backlog of 1. The file URL is pointed at this
        // socket, which never answers, so the download stays open until the app hangs up.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Map<String, Object> file = LCStore.saveFile("ring-5.0.11600.zip", zip(new byte[8]));
            file.put("url", "http://127.0.0.1:" + server.getLocalPort() + "/ring-5.0.11600.zip");
            Fragment dialog = offered(ring, file);
            server.setSoTimeout(10000);
            // accept waits up to the 10-second timeout set above for the app to start the
            // download.
            Socket download = server.accept();
            download.setSoTimeout(5000);
            dialog.requireView().findViewById(R.id.btn_cancel).performClick();
            download.getInputStream().readAllBytes(); // returns once the app hangs up, else times out
            // The condition is always false, so the app runs for the full 2-unit limit and any
            // late work finishes before the checks.
            Ring.until(runner, 2, () -> false);
            assertFalse(dialog.isAdded());
            assertFalse(BleManage.getInstance().isDfu());
            // Masking with 0xFF turns the signed byte into 0–255 so it can equal 0xD8; without the
            // mask the byte reads as negative and never matches.
            assertFalse(ring.written().stream().anyMatch(command -> (command[0] & 0xFF) == 0xD8));
        }
    }

    /** The backend holds firmware 5.0.11600; the user binds the ring, leaves the app and comes back to it. */
    private Fragment offered(RingStandIn ring, Map<String, Object> file) throws Exception {
        Map<String, Object> firmware = new HashMap<>();
        // The deviceType is the ring's own name, which matches this firmware record to the bound
        // ring.
        firmware.put("deviceType", RingStandIn.NAME);
        firmware.put("suitableGroups", 0);
        firmware.put("fileType", 1);
        firmware.put("version", "5.0.11600");
        firmware.put("description", "Steadier readings");
        firmware.put("file", file);
        LCStore.create("Firmware", firmware);
        Ring.bind(runner, ring);
        Ring.until(runner, 10, () -> BleManage.getInstance().getState().state == BleManage.STATE.IDLE.state);
        // The update dialog is only awaited after the app comes back to the foreground, so this
        // background and foreground pair must come before the wait.
        runner.background();
        runner.foreground();
        Ring.until(runner, 5, () -> updateDialog() != null);
        assertNotNull(updateDialog());
        return updateDialog();
    }

    /**
     * Searches the top activity's fragments for a child fragment tagged "UpdateDialog". Returns
     * null when the top activity is not a FragmentActivity or when no fragment holds such a child.
     */
    private Fragment updateDialog() {
        Activity top = runner.top();
        if (top instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                Fragment dialog = f.getChildFragmentManager().findFragmentByTag("UpdateDialog");
                if (dialog != null) {
                    return dialog;
                }
            }
        }
        return null;
    }

    /** A Secure DFU package: manifest, init packet and application image. */
    private static byte[] zip(byte[] image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The manifest names application.bin and application.dat, so the entry names written
            // below must stay in step with it.
            String manifest = "{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}";
            for (Object[] entry : new Object[][]{{"manifest.json", manifest.getBytes()}, {"application.dat", new byte[32]}, {"application.bin", image}}) {
                zip.putNextEntry(new ZipEntry((String) entry[0]));
                zip.write((byte[]) entry[1]);
            }
        }
        // The bytes are read only after the try block closes the ZipOutputStream, because closing
        // writes the zip's central directory; reading earlier would give an incomplete archive.
        return out.toByteArray();
    }
}
