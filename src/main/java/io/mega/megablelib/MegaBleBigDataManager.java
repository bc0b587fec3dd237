/*
 * Reassembles a multi-packet data transfer from the device and acknowledges each block. A
 * transmit-permitted message builds a Prefix from the device and message fields. A control
 * indicate with byte 2 set to 0 then opens a block, reading the lengths and steps, resetting the
 * packet map and the miss bitmap, and starting a 3-second timeout. Notifies fill the map and the
 * bitmap by sequence number. A control indicate with byte 2 set to 1 closes the block: it either
 * reports the missing packets or checks the CRC, appends the payload, reports progress and, at
 * completion, passes prefix plus data to the callback and schedules the next sync. All of this
 * relies on shared mutable fields, so calls must arrive in that order.
 */
package io.mega.megablelib;

import android.annotation.SuppressLint;

import io.mega.megablelib.model.MegaBleDevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class MegaBleBigDataManager implements IMegaBleBigDataManager {
    private static final String TAG = "MegaBleBigDataManager";

    private static final int PAYLOAD_LEN = 19; // 数据包长度
    private static final int CRC_LEN = 2; // 校验码长度

    /**
     * Metadata placed before the completed data; stepBytes is filled later, when the first block
     * starts.
     */
    public static class Prefix {
        public byte[] header;
        public byte stopType;
        public byte[] hwSwBl;
        public byte[] sn;
        public byte[] deviceId;
        public byte[] stepBytes;

        public Prefix(byte[] header, byte stopType, byte[] hwSwBl, byte[] sn, byte[] deviceId) {
            this.header = header;
            this.stopType = stopType;
            this.hwSwBl = hwSwBl;
            this.sn = sn;
            this.deviceId = deviceId;
        }

        /**
         * Layout: header, then one byte giving the length of the rest, then stopType, hwSwBl, sn,
         * deviceId and stepBytes. With a 12-byte deviceId and 4 step bytes, the length is 17 plus
         * the lengths of hwSwBl and sn.
         */
        public byte[] pack() {
            byte[] fourPart = UtilsData.concatArrays(new byte[]{this.stopType}, hwSwBl, sn, deviceId, stepBytes);
            int length = fourPart.length;
            return UtilsData.concatArrays(header, new byte[]{(byte)length}, fourPart);
        }

        /**
         * Two lowercase hex digits per byte, so a 12-byte id gives 24 characters.
         */
        public String getDeviceIdHex() {
            StringBuilder sb = new StringBuilder();
            for (byte b : deviceId) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        }
    }

    public interface IBigDataCallback {
        void writeReportPack(byte[] bytes);
        void onMonitorDataComplete(byte[] data, int dataStopType, int dataType, String deviceIdHex, int steps);
        void onDailyDataComplete(byte[] data);
        void onProgress(int progress);
        void onDailyProgress(int progress);
        void syncMonitorData();
        void syncDailyData();
        void syncHrvData();
        void syncDataTimeout(int dataType);
        void onSyncNoDataOfMonitor();

        void handleNotifyTimeOut(int dataType);
        void clearReportData(int dataType);
    }

    private IBigDataCallback mBigDataCallback;

    private MegaBleDevice device;
    private Prefix prefix;
    /**
     * Packet payloads keyed by sequence number, without the leading sequence byte; a new map is
     * created for each block.
     */
    private HashMap<Integer, byte[]> subSnMap;
    /**
     * totalLen is the whole transfer size; subLen is one block's payload size, excluding its 2 CRC
     * bytes.
     */
    private int totalLen;
    private int subLen;
    /**
     * The 20-byte reply: bytes 0 and 1 echo the indicate, byte 2 is the success flag, byte 3 is
     * the missing count or -1 on a CRC error, and bytes 4 to 19 can hold the miss bitmap.
     */
    private byte[] mReportPack;
    /**
     * A 16-byte bitmap with one bit per received sequence, which covers sequences 0 to 127.
     */
    private byte[] mReportPackMissPack;
    /**
     * Verified payloads of all blocks so far, used for progress and completion.
     */
    private byte[] totalBytes = new byte[0];
    private byte[] bleParseVer;
    private int dataStopType;
    private int dataType;
    private int steps;
    /**
     * A single worker runs the timeout task; future keeps the latest one so it can be cancelled.
     */
    private ExecutorService timeOutService;
    private Future future;

    public MegaBleBigDataManager(IBigDataCallback callback) {
        this.mBigDataCallback = callback;
        timeOutService = Executors.newFixedThreadPool(1);
    }

    private void handleNoMiss(final int[] data) {
        // The first subLen bytes of the joined packets are the payload, and the next two are its
        // CRC.
        byte[] totalPayloads = UtilsData.concatMapValues(subSnMap);
        byte[] payload = UtilsData.subBytes(totalPayloads, 0, subLen);
        byte[] crcBytes = UtilsData.subBytes(totalPayloads, subLen, CRC_LEN);
        // Big-endian: crcBytes {0x12, 0x34} give 0x1234.
        int bleCrc = crcBytes[1] & 0xFF | (crcBytes[0] & 0xFF) << 8;
        int crc = UtilsCrc16.computeCrc16(payload);
        MLog.d(TAG, String.format("blecrc: %d, mycrc: %d", bleCrc, crc));
        if (crc == bleCrc) {
            // The block is acknowledged before being appended, so the device can continue even if
            // totalLen turns out to be zero below.
            mReportPack[2] = 1;
            mBigDataCallback.writeReportPack(mReportPack);
            totalBytes = UtilsData.concatArrays(totalBytes, payload);
            if (totalLen <= 0) {
                return;
            }
            // Integer percent: 500 of 2000 bytes gives 25; the value is capped at 100.
            int progress = totalBytes.length * 100 / totalLen;
            if (progress >= 100) {
                progress = 100;
            }
            if (data[0] == 241) {
                mBigDataCallback.onDailyProgress(progress);
            } else {
                mBigDataCallback.onProgress(progress);
            }
            MLog.d(TAG, "receiving data, progress " + progress + " totalLen:" + totalLen + " totalBytes:" + totalBytes.length);

            // Completion requires an exact length match or a progress of 100; the prefix must
            // already exist, or pack() throws.
            if (totalLen > 0 && totalLen == totalBytes.length || progress >= 100) {
                final byte[] dataBytes = UtilsData.concatArrays(this.prefix.pack(), totalBytes);
                // Dispatch on the command byte: 239 is monitor data, 241 daily data and 251 HRV
                // data; any other value completes silently.
                switch (data[0]){
                    case 239:
                        if(MLog.isDebugLevel()){
                            UtilsFile.writeBytes(dataBytes, UtilsFile.getMonitorDataPath(), false);
                        }
                        mBigDataCallback.onMonitorDataComplete(dataBytes, dataStopType, dataType, prefix.getDeviceIdHex(), steps);
                        // A new Timer waits 1200 ms and then asks for the next monitor sync.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MegaBleBigDataManager.this.mBigDataCallback.syncMonitorData();
                            }
                        }, 1200);
                        break;
                    case 241:
                        // Daily data gets the current Unix time in seconds as 4 little-endian
                        // bytes in front.
                        final byte[] allBytes = UtilsData.concatArrays(UtilsData.intToBytesLe((int)(System.currentTimeMillis() / 1000)), dataBytes);
                        if(MLog.isDebugLevel()){
                            UtilsFile.writeBytes(allBytes, UtilsFile.getDailyDataPath(), false);
                        }
                        if(future!=null && !future.isCancelled()){
                            future.cancel(true);
                        }
                        mBigDataCallback.onDailyDataComplete(allBytes);
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MegaBleBigDataManager.this.mBigDataCallback.syncDailyData();
                            }
                        }, 1200);
                        break;
                    case 251:
                        if(MLog.isDebugLevel()){
                            UtilsFile.writeBytes(dataBytes, UtilsFile.getHrvDataPath(), false);
                        }
                        mBigDataCallback.onMonitorDataComplete(dataBytes, dataStopType, dataType, prefix.getDeviceIdHex(), steps);
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                MegaBleBigDataManager.this.mBigDataCallback.syncHrvData();
                            }
                        }, 1200);
                        break;
                }
            }
        } else {
            MLog.e2(TAG, "crc wrong!");
            // On a CRC mismatch the block is not appended; -1 in byte 3 signals the error rather
            // than a count.
            mReportPack[2] = 0;
            mReportPack[3] = -1;
            mBigDataCallback.writeReportPack(mReportPack);
        }
    }

    /**
     * Sends the number of missing packets plus the bitmap of received sequences, so the device can
     * resend only the gaps.
     */
    private void handleMiss(int numOfPack) {
        mReportPack[2] = 0;
        mReportPack[3] = (byte)numOfPack;
        System.arraycopy(mReportPackMissPack, 0, mReportPack, 4, mReportPackMissPack.length);
        mBigDataCallback.writeReportPack(mReportPack);
    }

    public byte[] getBleParseVer() {
        return bleParseVer;
    }

    public int getDataStopType() {
        return dataStopType;
    }

    public int getDataType() {
        return dataType;
    }

    public MegaBleDevice getDevice() {
        return device;
    }

    public byte[] getTotalBytes() {
        return totalBytes;
    }

    /**
     * 处理控制指示包：data[2] 为 0 时初始化接收，为 1 时检查丢包并回复
     */
    @Override
    @SuppressLint({"DefaultLocale", "UseSparseArrays"})
    public void handleCtrlIndicate(final int[] data) {
        // Byte 2 equal to 0 starts a block.
        if (data[2] == 0) {
            // Once everything has arrived, a further start is ignored, because the integer percent
            // is exactly 100.
            if (totalLen != 0 && (totalBytes.length * 100 / totalLen == 100)) {
                MLog.d(TAG, "sync data done.");
                return;
            }
            // Big-endian 32-bit: bytes 0, 0, 7, 208 give 2000.
            totalLen = (data[3]<<24) | (data[4]<<16) | (data[5]<<8) | data[6];
            subLen = (data[7]<<8) | data[8];
            // Steps are taken once, from the first block after the prefix is built; later blocks
            // do not overwrite them.
            if(prefix != null && prefix.stepBytes == null){ // 已经拿到了开始包才有prefix
                prefix.stepBytes = new byte[]{(byte) data[10], (byte) data[11], (byte) data[12], (byte) data[13]};
                // Unlike the lengths, steps are little-endian, from bytes 10 to 13.
                steps = (data[13]<<24) | (data[12]<<16) | (data[11]<<8) | data[10];
            }
            MLog.d(TAG, String.format("Total length: %d, sub length: %d", totalLen, subLen));

            subSnMap = new HashMap<>();
            mReportPackMissPack = new byte[16];

            // Sleeps 3 s, then reports a timeout with the command byte; cancel(true) interrupts
            // the sleep, and the interrupt is swallowed so nothing is reported.
            future = timeOutService.submit(new Runnable(){
                @Override
                public void run() {
                    try{
                        MLog.d(TAG,"开始判断是否超时");
                        Thread.sleep(3000);
                        MLog.d(TAG,"超时了........");
                        MegaBleBigDataManager.this.mBigDataCallback.handleNotifyTimeOut(data[0]);
                    }catch(InterruptedException ignored){
                    }

                }
            });
        } else if (data[2] == 1) {
            if(future!=null && !future.isCancelled()){
                future.cancel(true);
            }
            int receivedPack = subSnMap.size();
            // Expected packets: ceil((subLen+2)/19). For subLen 200 that is ceil(202/19)=11, so
            // with 9 received, 2 are missing.
            int totalPack = (int)Math.ceil((double)(subLen + CRC_LEN) / PAYLOAD_LEN);
            int numOfPack = totalPack - receivedPack;
            mReportPack = new byte[20];
            mReportPack[0] = (byte)data[0];
            mReportPack[1] = (byte)data[1];
            if (numOfPack == 0) {
                handleNoMiss(data);
            } else {
                handleMiss(numOfPack);
            }
        }
    }

    /**
     * 分包传输数据，若是全部数据较多，分为N个数据包传输
     */
    @Override
    public void handleNotify(byte[] bytes) {
        // A notify that arrives before any block start is dropped, because there is no map or
        // bitmap yet.
        if (mReportPackMissPack == null) {
            MLog.warnIfLevelAllows(TAG, "Big data receive warning: Notify comes ahead of indicate, app_report_pack_misspart has not been initiated");
            return;
        } else {
            if (bytes == null || bytes.length == 0) {
                return;
            }
            int seq = bytes[0] & 0xff;
            // Since seq/8 must be under 16, only sequences 0 to 127 are stored.
            if (seq / 8 >= mReportPackMissPack.length) {
                MLog.warnIfLevelAllows(TAG, "Big data receive warning: sequence " + seq + " out of range");
                return;
            }
            // Duplicates keep the first copy.
            if (subSnMap.containsKey(seq)) {
                return;
            }
            subSnMap.put(seq, Arrays.copyOfRange(bytes, 1, bytes.length));
            // Sets bit seq%8 of byte seq/8: sequence 10 sets bit 2 of byte 1.
            mReportPackMissPack[seq / 8] = (byte)(mReportPackMissPack[seq / 8] | (1 << seq % 8));
        }
    }

    /**
     * 处理传输允许
     */
    @Override
    public void handleTransmitPermitted(int[] data) {
        // Stop type and data type are stored even without a device, but the Prefix is built only
        // if setDevice ran first.
        dataStopType = data[4];
        dataType = data[6];

        if (device != null) {
            // The header holds data[3], the data type, and then the constants 1 and 0.
            byte[] header = new byte[] {(byte) data[3], (byte) data[6], (byte) 1, (byte) 0};
            byte[] hwSwBl = device.getRawHwSwBl();
            byte[] sn = device.getRawSn();
            // The device id is the 12 bytes 7 to 18 of the message.
            byte[] deviceId = new byte[] {(byte) data[7], (byte) data[8], (byte) data[9], (byte) data[10], (byte) data[11], (byte) data[12], // 12 bytes
                    (byte) data[13], (byte) data[14], (byte) data[15], (byte) data[16], (byte) data[17], (byte) data[18]};
            prefix = new Prefix(header, (byte) dataStopType, hwSwBl, sn, deviceId);
        }
    }

    @Override
    public void setDevice(MegaBleDevice device) {
        this.device = device;
    }

    @Override
    public void clear() {
    }
}
