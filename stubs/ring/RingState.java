// Stand-in for the health ring: what the ring keeps (bind, battery, mode, settings, recorded data) and its answer to each command.
package ring;

import io.mega.megablelib.UtilsCrc16;
import io.mega.megablelib.UtilsCrypt;
import io.mega.megablelib.UtilsData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/** Frames follow the layouts MegaBleResponseManager and MegaBleBigDataManager read. */
final class RingState {
    static final UUID DROP = new UUID(0, 0);
    private static final int BLOCK = 1000;
    private static final int MONITOR = 0xEF, DAILY = 0xF1, HRV = 0xFB;

    // bind
    String owner;
    String token;
    String pendingUser;
    boolean waitingForKnock;
    // measured values and battery
    int spo2 = 97, pulse = 68, stepsPerMinute = 0;
    int bodyTemperature = 3650; // hundredths of a degree Celsius
    int battery = 80, batteryStatus = 0;
    boolean[] axes = {true, true, true};
    boolean inRange = true, dfuMode;
    byte[] firmware;
    // session
    boolean live, temperature, ecg;
    private int ecgPackets;
    int mode = 3;
    long modeStart;
    long clockOffset;
    int autoOn, autoRepeat, autoDuration, autoDelay;
    long autoSetAt;
    // recorded data
    private final ByteArrayOutputStream dailyRecords = new ByteArrayOutputStream();
    private int dailyCount;
    private ByteArrayOutputStream recording;
    private int recordingType;
    private long recordingStart;
    private int recordingSteps;
    private final LinkedList<byte[]> monitorData = new LinkedList<>();
    private final LinkedList<Integer> monitorTypes = new LinkedList<>();
    private final LinkedList<Integer> monitorSteps = new LinkedList<>();
    // a packet-by-packet transfer in progress
    private int syncType;
    private byte[] syncData;
    private int syncOffset;

    void connected() {
        waitingForKnock = false;
        live = false;
    }

    void disconnected() {
        waitingForKnock = false;
        live = false;
        syncData = null;
    }

    void subscribed(UUID characteristic, boolean on) {
    }

    long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** The frames the ring sends back for one write on FAB2 (commands) or FAB3 (sync reports). */
    List<Object[]> answer(UUID characteristic, byte[] cmd) {
        List<Object[]> out = new ArrayList<>();
        int[] c = UtilsData.bytesToUnsignedInts(cmd);
        if (characteristic.equals(RingStandIn.FAB3)) {
            report(c, out);
            return out;
        }
        switch (c[0]) {
            case 0xB0:
                bind(c, cmd, out);
                break;
            case 0xE0:
                clockOffset = ((long) c[3] << 24 | c[4] << 16 | c[5] << 8 | c[6]) - System.currentTimeMillis() / 1000;
                out.add(indicate(frame(0xE0, 0, 0, c[3], c[4], c[5], c[6])));
                break;
            case 0xE3:
                out.add(indicate(frame(0xE3, 0, 0)));
                break;
            case 0xD2:
                out.add(indicate(frame(0xD2, 0, 0, battery, batteryStatus, 0, 0x0F, 0xA0)));
                break;
            case 0xD3:
                out.add(indicate(frame(0xD3, 0, 0, 1, battery, batteryStatus, mode, recording != null ? 1 : 0, autoOn)));
                break;
            case 0xF6: {
                int start = mode == 1 || mode == 2 ? (int) modeStart : 0;
                out.add(indicate(frame(0xF6, 0, 0, mode, start >>> 24, start >> 16 & 0xFF, start >> 8 & 0xFF, start & 0xFF)));
                break;
            }
            case 0xED:
                live = c[3] == 0;
                out.add(indicate(frame(0xED, c[1], 0)));
                break;
            case 0xD0:
                out.add(indicate(frame(0xD0, c[1], switchMode(c[3] == 0x53 ? 1 : 3))));
                break;
            case 0xD5:
                out.add(indicate(frame(0xD5, 0, switchMode(c[3] == 0x53 ? 2 : 3))));
                break;
            case 0xD6:
                out.add(indicate(frame(0xD6, 0, switchMode(3))));
                break;
            case 0xD7:
                out.add(indicate(frame(0xD7, 0, switchMode(c[3] == 0x53 ? 4 : 3))));
                break;
            case 0xCE:
                if (c[3] == 1) {
                    switchMode(1);
                }
                out.add(indicate(frame(0xCE, 0, 0, c[3])));
                break;
            case 0xD4:
                ecg = c[3] == 0x53;
                out.add(indicate(frame(0xD4, 0, 0)));
                break;
            case 0xDC:
                temperature = c[3] == 1;
                out.add(indicate(frame(0xDC, 0, 0)));
                break;
            case 0xD9:
                autoOn = c[3];
                autoRepeat = c[4];
                autoDuration = c[5] << 24 | c[6] << 16 | c[7] << 8 | c[8];
                autoDelay = c[9] << 24 | c[10] << 16 | c[11] << 8 | c[12];
                autoSetAt = now();
                out.add(indicate(periodFrame(0xD9)));
                break;
            case 0xF8:
                out.add(indicate(periodFrame(0xF8)));
                break;
            case 0xEB:
                sync(c, out);
                break;
            case 0xB8:
                break;
            case 0xD8:
                dfuMode = true;
                out.add(new Object[]{DROP, null});
                break;
            default:
                break;
        }
        return out;
    }

    //region bind
    private void bind(int[] c, byte[] cmd, List<Object[]> out) {
        if ((c[3] == 0x59 || c[3] == 0x4E) && c[15] == 0 && c[16] == 0 && c[17] == 0 && c[18] == 0 && c[19] == 0) {
            // the user confirms (or refuses) taking over a ring bound with another token
            if (c[3] == 0x59) {
                out.add(indicate(bind(pendingUser)));
            } else {
                out.add(new Object[]{DROP, null});
            }
            return;
        }
        String user = UtilsData.bytesToHex(Arrays.copyOfRange(cmd, 3, 15));
        byte[] key = Arrays.copyOfRange(cmd, 15, 20);
        pendingUser = user;
        if (Arrays.equals(key, UtilsCrypt.encryptMac(RingStandIn.MAC))) {
            if (battery < 10) {
                out.add(indicate(frame(0xB0, 0, 0, 3)));
            } else {
                waitingForKnock = true;
                out.add(indicate(frame(0xB0, 0, 0, 2)));
            }
        } else if (token != null && Arrays.equals(key, UtilsCrypt.encryptMacCsv(token))) {
            out.add(indicate(frame(0xB0, 0, 0, user.equals(owner) ? 1 : 4)));
        } else if (Arrays.equals(key, Arrays.copyOfRange(UtilsData.md5ToBytes(new String(cmd, 3, 12)), 11, 16))) {
            out.add(indicate(bind(user)));
        } else {
            out.add(indicate(frame(0xB0, 0, 0, 4)));
        }
    }

    /** Binds the ring to the user with a new token and returns the token frame. */
    byte[] bind(String user) {
        waitingForKnock = false;
        owner = user;
        Random random = new Random();
        int[] t = new int[6];
        for (int i = 0; i < 6; i++) {
            t[i] = 1 + random.nextInt(250);
        }
        token = UtilsData.joinWithSeparator(t, ",");
        return frame(0xB0, 0, 0, 0, t[0], t[1], t[2], t[3], t[4], t[5]);
    }
    //endregion

    //region modes and recording
    /** Ends the running recording (kept for sync) and starts the new mode. */
    private int switchMode(int newMode) {
        if (recording != null && recording.size() > 0) {
            byte[] samples = recording.toByteArray();
            byte[] data = new byte[4 + samples.length];
            System.arraycopy(UtilsData.intToBytesLe((int) recordingStart), 0, data, 0, 4);
            System.arraycopy(samples, 0, data, 4, samples.length);
            monitorData.add(data);
            monitorTypes.add(recordingType);
            monitorSteps.add(recordingSteps);
        }
        recording = null;
        ecg = false;
        mode = newMode;
        modeStart = now();
        if (newMode == 1 || newMode == 2) {
            recording = new ByteArrayOutputStream();
            recordingType = newMode;
            recordingStart = now();
            recordingSteps = 0;
        }
        return 0;
    }

    /** Five-minute daily records (steps, pulse, mode, intensity) and, while monitoring, a sample a second. */
    void wear(int minutes) {
        for (int m = 1; m <= minutes; m++) {
            if (m % 5 == 0) {
                int steps = stepsPerMinute * 5;
                dailyRecords.write(steps >> 8);
                dailyRecords.write(steps & 0xFF);
                dailyRecords.write(pulse);
                dailyRecords.write(mode);
                dailyRecords.write(Math.min(255, steps / 10));
                dailyCount++;
            }
            if (recording != null) {
                recordingSteps += stepsPerMinute;
                int stage = stepsPerMinute > 0 ? 0 : 3;
                for (int s = 0; s < 60; s++) {
                    if (recordingType == 2) {
                        recording.write(pulse);
                        recording.write(stage);
                    } else {
                        recording.write(spo2);
                        recording.write(pulse);
                        recording.write(stage);
                    }
                }
            }
        }
    }

    /** A sleep-mode session worn for the given minutes, then back to daily mode. */
    void session(int minutes) {
        switchMode(1);
        wear(minutes);
        switchMode(3);
    }

    /** The live frame for the current mode (notify 0xED, [2] = type). */
    byte[] liveFrame() {
        int worn = 0x80;
        int seconds = (int) (now() - modeStart);
        if (temperature) {
            int t = bodyTemperature;
            return frame(0xED, 0, 7, t >> 8, t & 0xFF, 0, 0, seconds >>> 24, seconds >> 16 & 0xFF, seconds >> 8 & 0xFF, seconds & 0xFF);
        }
        switch (mode) {
            case 1:
                return frame(0xED, 0, 1, spo2, pulse, 0, seconds >>> 24, seconds >> 16 & 0xFF, seconds >> 8 & 0xFF, seconds & 0xFF,
                        0, 0, 0, 0, worn, 0, worn, 0, worn, 0);
            case 2:
                return frame(0xED, 0, 2, pulse, 0, seconds >>> 24, seconds >> 16 & 0xFF, seconds >> 8 & 0xFF, seconds & 0xFF);
            case 4:
                return frame(0xED, 0, 4, spo2, pulse, 0, 0, 0, 0, 0, 0, 0, 0, 0, axes[0] ? worn : 0, 0, axes[1] ? worn : 0, 0, axes[2] ? worn : 0, 0);
            default:
                return frame(0xED, 0, 0, spo2, pulse, 0);
        }
    }

    /** An ECG packet on FAF3: 0x60, length, counter (BE), then 7 samples (16-bit BE) at 70 a second, a beat per pulse. */
    byte[] ecgPacket() {
        byte[] f = frame(0x60, 20, ecgPackets >>> 24, ecgPackets >> 16 & 0xFF, ecgPackets >> 8 & 0xFF, ecgPackets & 0xFF);
        for (int i = 0; i < 7; i++) {
            int sample = ecgPackets * 7 + i;
            f[6 + 2 * i + 1] = (byte) (sample % (70 * 60 / pulse) == 0 ? 200 : 0);
        }
        ecgPackets++;
        return f;
    }

    /** Auto-monitor setting: [3] on, [4] repeat, [5..7] start h:m:s (local), [8..11] duration, [12..15] seconds left. */
    private byte[] periodFrame(int cmd) {
        long start = autoSetAt + autoDelay;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(start * 1000);
        long left = Math.max(0, start - now());
        int d = autoDuration;
        return frame(cmd, 0, 0, autoOn, autoRepeat, cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE),
                cal.get(java.util.Calendar.SECOND), d >>> 24, d >> 16 & 0xFF, d >> 8 & 0xFF, d & 0xFF,
                (int) (left >>> 24), (int) (left >> 16 & 0xFF), (int) (left >> 8 & 0xFF), (int) (left & 0xFF));
    }
    //endregion

    //region sync
    private void sync(int[] c, List<Object[]> out) {
        int type = c[3];
        byte[] data = null;
        int dataType = 0;
        if (type == DAILY && dailyCount > 0) {
            byte[] records = dailyRecords.toByteArray();
            ByteArrayOutputStream d = new ByteArrayOutputStream();
            d.write(UtilsData.intToBytesLe(dailyCount * 5 * 60), 0, 4);
            d.write(1);
            d.write(5);
            d.write(dailyCount >> 8);
            d.write(dailyCount & 0xFF);
            d.write(records, 0, records.length);
            data = d.toByteArray();
        } else if (type == MONITOR && !monitorData.isEmpty()) {
            data = monitorData.getFirst();
            dataType = monitorTypes.getFirst();
        }
        if (data == null) {
            out.add(indicate(frame(0xEB, c[1], 2, 1, 0, type, 0)));
            return;
        }
        syncType = type;
        syncData = data;
        syncOffset = 0;
        int[] f = new int[19];
        f[0] = 0xEB;
        f[1] = c[1];
        f[3] = 1;
        f[4] = 1;
        f[5] = type;
        f[6] = dataType;
        for (int i = 0; i < 6; i++) {
            f[7 + i] = RingStandIn.MAC.charAt(i * 3) & 0xFF;
        }
        out.add(indicate(frame(f)));
        block(out);
    }

    /** One block: start indication, numbered packets of the block and its CRC, end indication. */
    private void block(List<Object[]> out) {
        int len = Math.min(BLOCK, syncData.length - syncOffset);
        byte[] payload = Arrays.copyOfRange(syncData, syncOffset, syncOffset + len);
        int total = syncData.length;
        int steps = syncType == MONITOR ? monitorSteps.getFirst() : stepsPerMinute;
        out.add(indicate(frame(syncType, 0, 0, total >>> 24, total >> 16 & 0xFF, total >> 8 & 0xFF, total & 0xFF,
                len >> 8, len & 0xFF, 0, steps & 0xFF, steps >> 8 & 0xFF, steps >> 16 & 0xFF, steps >>> 24)));
        int crc = UtilsCrc16.computeCrc16(payload);
        byte[] withCrc = Arrays.copyOf(payload, len + 2);
        withCrc[len] = (byte) (crc >> 8);
        withCrc[len + 1] = (byte) crc;
        for (int seq = 0; seq * 19 < withCrc.length; seq++) {
            byte[] packet = new byte[20];
            packet[0] = (byte) seq;
            System.arraycopy(withCrc, seq * 19, packet, 1, Math.min(19, withCrc.length - seq * 19));
            out.add(new Object[]{RingStandIn.FAB5, packet});
        }
        out.add(indicate(frame(syncType, 0, 1)));
    }

    /** The app's report on a block: accepted, the next block or done (the data leaves the ring); else the block again. */
    private void report(int[] c, List<Object[]> out) {
        if (syncData == null || c[0] != syncType) {
            return;
        }
        if (c[2] == 1) {
            syncOffset += Math.min(BLOCK, syncData.length - syncOffset);
            if (syncOffset >= syncData.length) {
                if (syncType == DAILY) {
                    dailyRecords.reset();
                    dailyCount = 0;
                } else {
                    monitorData.removeFirst();
                    monitorTypes.removeFirst();
                    monitorSteps.removeFirst();
                }
                syncData = null;
                return;
            }
        }
        block(out);
    }
    //endregion

    private static Object[] indicate(byte[] frame) {
        return new Object[]{RingStandIn.FAB4, frame};
    }

    private static byte[] frame(int... values) {
        byte[] f = new byte[20];
        for (int i = 0; i < values.length && i < 20; i++) {
            f[i] = (byte) values[i];
        }
        return f;
    }
}
