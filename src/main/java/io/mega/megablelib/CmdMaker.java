package io.mega.megablelib;

/**
 * Desc: 生成设备指令包的类
 */

public class CmdMaker {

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
            System.arraycopy(b, 0, a, 3, 6);
        }
        return a;
    }

    public static byte[] makeInfoQueryCmd() {
        return initPack((byte) 0x74);
    }

    public static byte[] makeStepGoalCmd(boolean isOn, int stepGoal) {
        byte[] res = initPack((byte) 0xD5);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((stepGoal & 0xFF000000) >> 24);
        res[5] = (byte) ((stepGoal & 0x00FF0000) >> 16);
        res[6] = (byte) ((stepGoal & 0x0000FF00) >> 8);
        res[7] = (byte) (stepGoal & 0x000000FF);
        return res;
    }

    public static byte[] makeSyncStartCmd() {
        return initPack((byte) 0x78);
    }

    public static byte[] makeDeviceParamCmd(byte dev, byte index, byte lowry, byte xlInt6, byte level) {
        byte[] res = initPack((byte) 0xE3);
        res[3] = dev;
        res[4] = index;
        res[5] = lowry;
        res[6] = xlInt6;
        res[7] = level;
        return res;
    }

    public static byte[] makeStatusQueryCmd() {
        return initPack((byte) 0xD8);
    }

    public static byte[] makeDataPullCmd() {
        return initPack((byte) 0x70);
    }

    public static byte[] makeAlarmCmd(boolean on) {
        return initPack((byte) 0xCD, (byte) (on ? 1 : 0));
    }

    public static byte[] makeSleepWindowCmd(boolean isOn, int time) {
        byte[] res = initPack((byte) 0xD6);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((time & 0xFF000000) >> 24);
        res[5] = (byte) ((time & 0x00FF0000) >> 16);
        res[6] = (byte) ((time & 0x0000FF00) >> 8);
        res[7] = (byte) (time & 0x000000FF);
        return res;
    }

    public static byte[] makeWakeWindowCmd(boolean isOn, int time) {
        byte[] res = initPack((byte) 0xD4);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((time & 0xFF000000) >> 24);
        res[5] = (byte) ((time & 0x00FF0000) >> 16);
        res[6] = (byte) ((time & 0x0000FF00) >> 8);
        res[7] = (byte) (time & 0x000000FF);
        return res;
    }

    public static byte[] makeHeartRateCmd(boolean isOn, int time) {
        byte[] res = initPack((byte) 0xD7);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((time & 0xFF000000) >> 24);
        res[5] = (byte) ((time & 0x00FF0000) >> 16);
        res[6] = (byte) ((time & 0x0000FF00) >> 8);
        res[7] = (byte) (time & 0x000000FF);
        return res;
    }

    public static byte[] makeSpo2Cmd(boolean isOn, int time) {
        byte[] res = initPack((byte) 0xDB);
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((time & 0xFF000000) >> 24);
        res[5] = (byte) ((time & 0x00FF0000) >> 16);
        res[6] = (byte) ((time & 0x0000FF00) >> 8);
        res[7] = (byte) (time & 0x000000FF);
        return res;
    }

    public static byte[] makeIndexCmd(int index) {
        byte[] res = initPack((byte) 0xB8);
        res[3] = (byte) index;
        return res;
    }

    public static byte[] makeResetWindowCmd(boolean isOn, int time) {
        byte[] res = initPack((byte) 0xD0);
        res[1] = (byte) 0xD0;
        res[3] = (byte) (isOn ? 0x53 : 0x00);
        res[4] = (byte) ((time & 0xFF000000) >> 24);
        res[5] = (byte) ((time & 0x00FF0000) >> 16);
        res[6] = (byte) ((time & 0x0000FF00) >> 8);
        res[7] = (byte) (time & 0x000000FF);
        return res;
    }

    public static byte[] makeKeyAuthCmd(String pin, String mac) {
        byte[] a = initPack((byte) 0xB0);
        System.arraycopy(UtilsData.hexToBytes(pin), 0, a, 3, 12);
        System.arraycopy(UtilsCrypt.encryptMacCsv(mac), 0, a, 3 + 12, 5);
        return a;
    }

    public static byte[] makeMultiTimeCmd(boolean isOn, boolean isWrite, int hrInterval, int spo2Interval) {
        byte[] a = initPack((byte) 0xd9, (byte) (isOn ? 1 : 0));
        if (isOn) {
            a[3 + 1] = (byte) (isWrite ? 1 : 0);
            a[3 + 2] = (byte) ((hrInterval & 0xFF000000) >> 24);
            a[3 + 3] = (byte) ((hrInterval & 0x00FF0000) >> 16);
            a[3 + 4] = (byte) ((hrInterval & 0x0000FF00) >> 8);
            a[3 + 5] = (byte) (hrInterval & 0x000000FF);

            a[3 + 6] = (byte) ((spo2Interval & 0xFF000000) >> 24);
            a[3 + 7] = (byte) ((spo2Interval & 0x00FF0000) >> 16);
            a[3 + 8] = (byte) ((spo2Interval & 0x0000FF00) >> 8);
            a[3 + 9] = (byte) (spo2Interval & 0x000000FF);
        }
        return a;
    }

    public static byte[] makeAuthCmd(String pin, String mac) {
        byte[] a = initPack((byte) 0xB0);
        System.arraycopy(UtilsData.hexToBytes(pin), 0, a, 3, 12);
        System.arraycopy(UtilsCrypt.encryptMac(mac), 0, a, 3 + 12, 5);
        return a;
    }

    public static byte[] makeEnableCmd(boolean enable) {
        return initPack((byte) 0x76, (byte) (enable ? 1 : 0));
    }


    public static byte[] makeRandomAuthCmd() {
        byte[] a = initPack((byte) 0xB0);
        String randomString = UtilsData.getRandomString(12);
        System.arraycopy(randomString.getBytes(), 0, a, 3, 12);
        byte[] md5Encrypt = UtilsData.md5ToBytes(randomString);
        System.arraycopy(md5Encrypt, 11, a, 3 + 12, 5);
        return a;
    }

    public static byte[] makeFactoryCmd() {
        return initPack((byte) 0xB1);
    }

    public static byte[] makeLanguageCmd(boolean isChina) {
        return initPack((byte) 0xB0, (byte) (isChina ? 0x59 : 0x4E));
    }


    public static byte[] makeCalibrateCmd(boolean appSyncToDevice) {
        byte[] a = initPack((byte) 0xD4);
        a[3] = appSyncToDevice ? (byte) 0x01 : 0;
        return a;
    }

    public static byte[] makeResetCmd() {
        return initPack((byte) 0x82);
    }

    public static byte[] makeTimeSyncCmd() {
        //ms seconds
        long currentTime = System.currentTimeMillis() / 1000;
        byte[] a = initPack((byte) 0xe0);
        a[3] = (byte) ((currentTime & 0xFF000000) >> 24);
        a[4] = (byte) ((currentTime & 0x00FF0000) >> 16);
        a[5] = (byte) ((currentTime & 0x0000FF00) >> 8);
        a[6] = (byte) (currentTime & 0x000000FF);
        return a;
    }

    public static byte[] makeVersionCmd() {
        return initPack((byte) 0xb2);
    }

    public static byte[] makeHistoryCmd() {
        return initPack((byte) 0x24);
    }

    public static byte[] makeHrAlertCmd(boolean isOn) {
        byte[] res = initPack((byte) 0xeb);
        res[1] = (byte) (isOn ? 1 : 0);
        res[3] = (byte) 0xf1;
        return res;
    }

    public static byte[] makeSpo2AlertCmd(boolean isOn) {
        byte[] res = initPack((byte) 0xeb);
        res[1] = (byte) (isOn ? 1 : 0);
        res[3] = (byte) 0xfb;
        return res;
    }

    public static byte[] makeStressAlertCmd(boolean isOn) {
        byte[] res = initPack((byte) 0xeb);
        res[1] = (byte) (isOn ? 1 : 0);
        res[3] = (byte) 0xef;
        return res;
    }

    public static byte[] makeSwitchCmd(boolean isOn) {
        byte[] res = initPack((byte) 0xdC);
        res[3] = (byte) (isOn ? 1 : 0);
        return res;
    }

    public static byte[] makePairByteCmd(byte param1, byte param2) {
        return initPack((byte) 0x20, new byte[]{param1, param2});
    }

    public static byte[] makeSingleCmd(byte what) {
        return initPack((byte) 0x11, what);
    }

    public static byte[] makeContinuousCmd(boolean on) {
        byte[] a = initPack((byte) 0xd0);
        a[1] = (byte) (on ? 1 : 0);
        a[3] = (byte) (on ? 1 : 0);
        return a;
    }

    public static byte[] makeMeasureCmd(boolean on) {
        byte[] a = initPack((byte) 0xed);
        a[1] = (byte) (on ? 0 : 1);
        a[3] = (byte) (on ? 0 : 1);
        return a;
    }

    public static byte[] makeDualByteCmd(byte what, byte b) {
        byte[] a = initPack((byte) 0x73);
        a[3] = what;
        a[4] = b;
        return a;
    }

    public static byte[] makeQuintByteCmd(byte param1, byte param2, byte param3, byte param4, byte param5) {
        byte[] a = initPack((byte) 0x73);
        a[3] = param1;
        a[4] = param2;
        a[5] = param3;
        a[6] = param4;
        a[7] = param5;
        return a;
    }

    public static byte[] makeQueryCmd() {
        return initPack((byte) 0x72);
    }

    public static byte[] makeFindDeviceCmd() {
        byte[] a = initPack((byte) 0xd3);
        a[3] = (byte) 1;
        return a;
    }

    public static byte[] makeCancelCmd() {
        return initPack((byte) 0xf8);
    }

    public static byte[] makeRebootCmd() {
        return initPack((byte) 0xd2);
    }

    public static byte[] makeTwoParamCmd(byte param1, byte param2) {
        byte[] res = initPack((byte) 0x77);
        res[3] = param1;
        res[4] = param2;
        return res;
    }

    public static byte[] makeMiscFlagCmd(boolean on) {
        return initPack((byte) 0xce, (byte) (on ? 1 : 0));
    }

    public static byte[] makeSingleParamCmd(byte param) {
        byte[] res = initPack((byte) 0x75);
        res[3] = param;
        return res;
    }

    public static byte[] makeFlaggedTripleCmd(boolean enable, byte param1, byte param2) {
        return initPack((byte) 0x12, new byte[]{(byte) (enable ? 1 : 0), param1, param2});
    }

    public static byte[] makeFlaggedPairCmd(boolean enable, byte param1, byte param2) {
        return initPack((byte) 0x22, new byte[]{(byte) (enable ? 1 : 0), param1, param2});
    }

    public static byte[] makeClearDataCmd() {
        return initPack((byte) 0x9f);
    }

    public static byte[] makePauseCmd() {
        return initPack((byte) 0xf7);
    }

    public static byte[] makeEraseCmd() {
        return initPack((byte) 0xf3);
    }

    public static byte[] makeNotifyCmd(boolean on) {
        byte[] a = initPack((byte) 0xf0);
        a[3] = (byte) (on ? 0 : 1);
        return a;
    }

    public static byte[] makeStopCmd() {
        return initPack((byte) 0xf6);
    }

    public static byte[] makeByteArrayCmd(byte param1, byte param2) {
        return initPack((byte) 0x10, new byte[]{param1, param2});
    }

    public static byte[] makeByteCmd(byte single) {
        return initPack((byte) 0x21, single);
    }

    public static byte[] makeWristCmd(boolean on) {
        return initPack((byte) 0x80, (byte) (on ? 1 : 0));
    }

    public static byte[] makeBatteryCmd() {
        return initPack((byte) 0xe2);
    }

    public static byte[] makeLevelFlagCmd(int level, boolean isHealth) {
        byte small = (byte) (isHealth ? 0x4 : 0x0);
        return initPack((byte) 0xa0, new byte[]{(byte) level, small});
    }

    public static byte[] makeLevelCmd(int level) {
        return initPack((byte) 0xa0, (byte) level);
    }

    public static byte[] makeEmptyFlagCmd(boolean on, byte flag) {
        return initPack((byte) 0x13, new byte[]{});
    }

    public static byte[] makeIntCmd(int level) {
        return initPack((byte) 0x81, (byte) level);
    }

    public static byte[] makeEmptyCmd(boolean on, byte flag) {
        return initPack((byte) 0x23, new byte[]{});
    }

    private static byte[] initPack(byte type) {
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
        System.arraycopy(params, 0, a, 3, params.length);
        return a;
    }

}
