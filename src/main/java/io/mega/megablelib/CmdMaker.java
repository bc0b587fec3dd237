/*
 * Builds the 20-byte command packets sent to the device. Every make method starts from an initPack
 * overload, which writes the opcode at byte 0, zero at byte 1 and the shared STATUS_CLIENT value
 * at byte 2, then fills a payload from byte 3; Java's zero fill leaves every unwritten byte at 0.
 * Some commands then overwrite byte 1 with a flag. Multi-byte numbers are written big-endian, and
 * identifiers and auth data come from UtilsBle, UtilsData and UtilsCrypt.
 */
package io.mega.megablelib;

/**
 * Desc: 生成设备指令包的类
 */

public class CmdMaker {

    /**
     * Copied into byte 2 of every packet built after it is set, so setStatusClient must run before
     * building the commands that need the new value; packets built earlier keep the old one.
     */
    private static byte STATUS_CLIENT = 0;

    public static void setStatusClient(byte statusClient) {
        STATUS_CLIENT = statusClient;
    }

    public static byte[] makeToggleCmd(boolean enable) {
        return initPack((byte) 0x79, (byte) (enable ? 1 : 0));
    }

    public static byte[] makeSnCmd(String sn) {
        byte[] a = initPack((byte) 0xB3);
        byte[] b = UtilsBle.reverseSnToBytes(sn);
        if (b != null) {
            // Copies exactly six bytes into positions 3 to 8. A null result leaves the payload
            // zero, while a result shorter than six bytes makes arraycopy throw.
            System.arraycopy(b, 0, a, 3, 6);
        }
        return a;
    }

    public static byte[] makeInfoQueryCmd() {
        return initPack((byte) 0x74);
    }

    public static byte[] makeV2ModeSportCmd(boolean isOn, int blockFromNow) {
        byte[] res = initPack((byte) 0xD5);
        // Byte 3 is 0x53 to switch the mode on and 0 to switch it off; bytes 4 to 7 hold
        // blockFromNow big-endian, so 300 (0x12C) gives 00 00 01 2C. The other V2 mode builders
        // below use the same layout with their own opcode.
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((blockFromNow & 0xFF000000) >> 24);
        res[5] = (byte) ((blockFromNow & 0x00FF0000) >> 16);
        res[6] = (byte) ((blockFromNow & 0x0000FF00) >> 8);
        res[7] = (byte) (blockFromNow & 0x000000FF);
        return res;
    }

    public static byte[] makeTestBQ25120Cmd() {
        return initPack((byte) 0x78);
    }

    public static byte[] makeUserInfoCmd(byte height, byte weight, byte birth, byte sex, byte stepP) {
        byte[] res = initPack((byte) 0xE3);
        res[3] = height;
        res[4] = weight;
        res[5] = birth;
        res[6] = sex;
        res[7] = stepP;
        return res;
    }

    public static byte[] makeV2AppNotifyDfuCmd() {
        return initPack((byte) 0xD8);
    }

    public static byte[] makeDataPullCmd() {
        return initPack((byte) 0x70);
    }

    public static byte[] makeV2HrvCmd(boolean on) {
        return initPack((byte) 0xCD, (byte) (on ? 1 : 0));
    }

    public static byte[] makeV2ModeDailyCmd(boolean isOn, int blockFromNow) {
        byte[] res = initPack((byte) 0xD6);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((blockFromNow & 0xFF000000) >> 24);
        res[5] = (byte) ((blockFromNow & 0x00FF0000) >> 16);
        res[6] = (byte) ((blockFromNow & 0x0000FF00) >> 8);
        res[7] = (byte) (blockFromNow & 0x000000FF);
        return res;
    }

    public static byte[] makeV2ModeEcgBpCmd(boolean isOn, int blockFromNow) {
        byte[] res = initPack((byte) 0xD4);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((blockFromNow & 0xFF000000) >> 24);
        res[5] = (byte) ((blockFromNow & 0x00FF0000) >> 16);
        res[6] = (byte) ((blockFromNow & 0x0000FF00) >> 8);
        res[7] = (byte) (blockFromNow & 0x000000FF);
        return res;
    }

    public static byte[] makeV2ModeLiveSpoCmd(boolean isOn, int blockFromNow) {
        byte[] res = initPack((byte) 0xD7);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((blockFromNow & 0xFF000000) >> 24);
        res[5] = (byte) ((blockFromNow & 0x00FF0000) >> 16);
        res[6] = (byte) ((blockFromNow & 0x0000FF00) >> 8);
        res[7] = (byte) (blockFromNow & 0x000000FF);
        return res;
    }

    public static byte[] makeV2ModePulseCmd(boolean isOn, int blockFromNow) {
        byte[] res = initPack((byte) 0xDB);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((blockFromNow & 0xFF000000) >> 24);
        res[5] = (byte) ((blockFromNow & 0x00FF0000) >> 16);
        res[6] = (byte) ((blockFromNow & 0x0000FF00) >> 8);
        res[7] = (byte) (blockFromNow & 0x000000FF);
        return res;
    }

    public static byte[] makeAppClearDataCmd(int dataType) {
        byte[] res = initPack((byte) 0xB8);
        // Only the low eight bits of dataType are sent, so 241 becomes 0xF1.
        res[3] = (byte) dataType;
        return res;
    }

    public static byte[] makeV2ModeSpoMonitorCmd(boolean isOn, int blockFromNow) {
        byte[] res = initPack((byte) 0xD0);
        // Unlike the other mode builders, this one also repeats the opcode 0xD0 in byte 1.
        res[1] = (byte) 0xD0;
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((blockFromNow & 0xFF000000) >> 24);
        res[5] = (byte) ((blockFromNow & 0x00FF0000) >> 16);
        res[6] = (byte) ((blockFromNow & 0x0000FF00) >> 8);
        res[7] = (byte) (blockFromNow & 0x000000FF);
        return res;
    }

    public static byte[] makeKeyAuthCmd(String userId, String token) {
        byte[] a = initPack((byte) 0xB0);
        // The packet is filled exactly: 12 bytes from the decoded userId go to 3 to 14, and 5
        // bytes from the encrypted token go to 15 to 19. userId must decode to at least 12 bytes
        // and the encryption result must hold at least 5, or arraycopy throws.
        System.arraycopy(UtilsData.hexToBytes(userId), 0, a, 3, 12);
        System.arraycopy(UtilsCrypt.encryptMacCsv(token), 0, a, 3 + 12, 5);
        return a;
    }

    public static byte[] makeV2PeriodMonitorCmd(boolean isOn, boolean repeat, int duration, int delay) {
        // Byte 3 is the on flag. Only when it is on are byte 4 (repeat), the big-endian duration
        // (bytes 5 to 8) and the big-endian delay (bytes 9 to 12) written, so an off packet
        // carries nothing after byte 3.
        byte[] a = initPack((byte) 0xd9, (byte) (isOn ? 1 : 0));
        if (isOn) {
            a[3 + 1] = (byte) (repeat ? 1 : 0);
            a[3 + 2] = (byte) ((duration & 0xFF000000) >> 24);
            a[3 + 3] = (byte) ((duration & 0x00FF0000) >> 16);
            a[3 + 4] = (byte) ((duration & 0x0000FF00) >> 8);
            a[3 + 5] = (byte) (duration & 0x000000FF);

            a[3 + 6] = (byte) ((delay & 0xFF000000) >> 24);
            a[3 + 7] = (byte) ((delay & 0x00FF0000) >> 16);
            a[3 + 8] = (byte) ((delay & 0x0000FF00) >> 8);
            a[3 + 9] = (byte) (delay & 0x000000FF);
        }
        return a;
    }

    public static byte[] makeAuthCmd(String userId, String mac) {
        byte[] a = initPack((byte) 0xB0);
        System.arraycopy(UtilsData.hexToBytes(userId), 0, a, 3, 12);
        // Same layout as makeKeyAuthCmd, but the five trailing bytes come from encryptMac applied
        // to the MAC string.
        System.arraycopy(UtilsCrypt.encryptMac(mac), 0, a, 3 + 12, 5);
        return a;
    }

    public static byte[] makeEnableCmd(boolean enable) {
        return initPack((byte) 0x76, (byte) (enable ? 1 : 0));
    }


    public static byte[] makeRandomAuthCmd() {
        byte[] a = initPack((byte) 0xB0);
        // The string's bytes go to 3 to 14, and bytes 11 to 15 of the md5ToBytes result for the
        // same string go to 15 to 19, so that result must hold at least 16 bytes.
        String randomString = UtilsData.getRandomString(12);
        System.arraycopy(randomString.getBytes(), 0, a, 3, 12);
        byte[] md5Encrypt = UtilsData.md5ToBytes(randomString);
        System.arraycopy(md5Encrypt, 11, a, 3 + 12, 5);
        return a;
    }

    public static byte[] makeFindMeCmd() {
        return initPack((byte) 0xB1);
    }

    public static byte[] makeEnsureBindCmd(boolean accept) {
        // Byte 3 is 0x59 when accepted and 0x4E otherwise, under the same 0xB0 opcode that the
        // auth packets use.
        return initPack((byte) 0xB0, (byte) (accept ? 0x59 : 0x4E));
    }


    public static byte[] makeEcgCmd(boolean enable) {
        byte[] a = initPack((byte) 0xD4);
        a[3] = enable ? (byte) 0x01 : 0;
        return a;
    }

    public static byte[] makeTestLightLeakCmd() {
        return initPack((byte) 0x82);
    }

    public static byte[] makeTimeSyncCmd() {
        //ms seconds
        long currentTime = System.currentTimeMillis() / 1000;
        // Only the low 32 bits of the seconds count are sent, big-endian in bytes 3 to 6; a count
        // of 0x12345678 gives the bytes 12 34 56 78.
        byte[] a = initPack((byte) 0xe0);
        a[3] = (byte) ((currentTime & 0xFF000000) >> 24);
        a[4] = (byte) ((currentTime & 0x00FF0000) >> 16);
        a[5] = (byte) ((currentTime & 0x0000FF00) >> 8);
        a[6] = (byte) (currentTime & 0x000000FF);
        return a;
    }

    public static byte[] makeShutdownCmd() {
        return initPack((byte) 0xb2);
    }

    public static byte[] makeTestCoverGlueCmd() {
        return initPack((byte) 0x24);
    }

    public static byte[] makeSyncDailyDataCmd(boolean isFast) {
        byte[] res = initPack((byte) 0xeb);
        // The three sync builders share opcode 0xEB, put the fast flag in byte 1 and choose the
        // data set in byte 3: 0xF1 here, 0xFB for HRV and 0xEF for monitor data. These are the
        // values that CleanDataAfterSyncDataStrategy tests as 241, 251 and 239.
        res[1] = (byte) (isFast ? 1 : 0);
        res[3] = (byte) 0xf1;
        return res;
    }

    public static byte[] makeSyncHrvDataCmd(boolean isFast) {
        byte[] res = initPack((byte) 0xeb);
        res[1] = (byte) (isFast ? 1 : 0);
        res[3] = (byte) 0xfb;
        return res;
    }

    public static byte[] makeSyncMonitorDataCmd(boolean isFast) {
        byte[] res = initPack((byte) 0xeb);
        res[1] = (byte) (isFast ? 1 : 0);
        res[3] = (byte) 0xef;
        return res;
    }

    public static byte[] makeTempCmd(boolean isOn) {
        byte[] res = initPack((byte) 0xdC);
        res[3] = (byte) (isOn ? 1 : 0);
        return res;
    }

    public static byte[] makeTestInDevicePNCurrentCmd(byte pcba, byte rawData) {
        return initPack((byte) 0x20, new byte[]{pcba, rawData});
    }

    public static byte[] makeTestOutDevicePDCmd(byte withCharger) {
        return initPack((byte) 0x11, withCharger);
    }

    public static byte[] makeMonitorCmd(boolean on) {
        byte[] a = initPack((byte) 0xd0);
        // Both byte 1 and byte 3 carry the flag, 1 for on and 0 for off.
        a[1] = (byte) (on ? 1 : 0);
        a[3] = (byte) (on ? 1 : 0);
        return a;
    }

    public static byte[] makeLiveCtrlCmd(boolean on) {
        byte[] a = initPack((byte) 0xed);
        // The flag is inverted here: on writes 0 and off writes 1, in both byte 1 and byte 3.
        a[1] = (byte) (on ? 0 : 1);
        a[3] = (byte) (on ? 0 : 1);
        return a;
    }

    public static byte[] makeTestHrCmd(byte config, byte sampleTime) {
        byte[] a = initPack((byte) 0x73);
        a[3] = config;
        a[4] = sampleTime;
        return a;
    }

    public static byte[] makeTestHrWithConfigCmd(byte config, byte time, byte sample, byte rate, byte scale) {
        byte[] a = initPack((byte) 0x73);
        a[3] = config;
        a[4] = time;
        a[5] = sample;
        a[6] = rate;
        a[7] = scale;
        return a;
    }

    public static byte[] makeTestGsensorCmd() {
        return initPack((byte) 0x72);
    }

    public static byte[] makeHeartBeatCmd() {
        byte[] a = initPack((byte) 0xd3);
        a[3] = (byte) 1;
        return a;
    }

    public static byte[] makeGetV2PeriodSettingCmd() {
        return initPack((byte) 0xf8);
    }

    public static byte[] makeGetV2BattCmd() {
        return initPack((byte) 0xd2);
    }

    public static byte[] makeTestAD8232Cmd(byte config, byte time) {
        byte[] res = initPack((byte) 0x77);
        res[3] = config;
        res[4] = time;
        return res;
    }

    public static byte[] makeEnsureV2PeriodMonitorCmd(boolean on) {
        return initPack((byte) 0xce, (byte) (on ? 1 : 0));
    }

    public static byte[] makeTestChargerCmd(byte chargerMA) {
        byte[] res = initPack((byte) 0x75);
        res[3] = chargerMA;
        return res;
    }

    public static byte[] makeTestOutDeviceLEDCmd(boolean isOpen, byte pcba, byte rawData) {
        return initPack((byte) 0x12, new byte[]{(byte) (isOpen ? 1 : 0), pcba, rawData});
    }

    public static byte[] makeTestInDeviceLEDCmd(boolean isOpen, byte pcba, byte rawData) {
        return initPack((byte) 0x22, new byte[]{(byte) (isOpen ? 1 : 0), pcba, rawData});
    }

    public static byte[] makeTestCopyImageCmd() {
        return initPack((byte) 0x9f);
    }

    public static byte[] makeGetV2BootupTimeCmd() {
        return initPack((byte) 0xf7);
    }

    public static byte[] makeCrashLogCmd() {
        return initPack((byte) 0xf3);
    }

    public static byte[] makeRawdataCmd(boolean on) {
        byte[] a = initPack((byte) 0xf0);
        // Also inverted: 0 requests on and 1 requests off.
        a[3] = (byte) (on ? 0 : 1);
        return a;
    }

    public static byte[] makeGetV2ModeCmd() {
        return initPack((byte) 0xf6);
    }

    public static byte[] makeTestOutDevicePNCurrentCmd(byte pcba, byte rawData) {
        return initPack((byte) 0x10, new byte[]{pcba, rawData});
    }

    public static byte[] makeTestInDevicePDCmd(byte withCharger) {
        return initPack((byte) 0x21, withCharger);
    }

    public static byte[] makeWristCmd(boolean on) {
        return initPack((byte) 0x80, (byte) (on ? 1 : 0));
    }

    public static byte[] makeResetCmd() {
        return initPack((byte) 0xe2);
    }

    public static byte[] makeTestOverWithOriginTokenCmd(int mode, boolean useOriginToken) {
        byte small = (byte) (useOriginToken ? 0x4 : 0x0);
        // Byte 3 takes the low eight bits of mode, and byte 4 is 4 when the origin token is used
        // and 0 otherwise.
        return initPack((byte) 0xa0, new byte[]{(byte) mode, small});
    }

    public static byte[] makeTestOverCmd(int mode) {
        return initPack((byte) 0xa0, (byte) mode);
    }

    public static byte[] makeTestOutDeviceStandbyCurrentCmd(boolean isOpen, byte rawData) {
        return initPack((byte) 0x13, new byte[]{});
    }

    public static byte[] makeTestLargeSmallCurrentCmd(int mode) {
        return initPack((byte) 0x81, (byte) mode);
    }

    public static byte[] makeTestInDeviceStandbyCurrentCmd(boolean isOpen, byte rawData) {
        return initPack((byte) 0x23, new byte[]{});
    }

    private static byte[] initPack(byte type) {
        // Twenty bytes is the whole packet, and positions that are not written stay 0.
        byte[] a = new byte[20];
        a[0] = type;
        a[1] = (byte) 0;
        a[2] = STATUS_CLIENT;
        return a;
    }

    private static byte[] initPack(byte type, byte param) {
        byte[] a = new byte[20];
        a[0] = type;
        a[1] = (byte) 0;
        a[2] = STATUS_CLIENT;
        a[3] = param;
        return a;
    }

    private static byte[] initPack(byte type, byte[] params) {
        byte[] a = new byte[20];
        a[0] = type;
        a[1] = (byte) 0;
        a[2] = STATUS_CLIENT;
        // params may hold at most 17 bytes, the space after the three header bytes; a longer array
        // makes arraycopy throw, and an empty one leaves only the header.
        System.arraycopy(params, 0, a, 3, params.length);
        return a;
    }

}
