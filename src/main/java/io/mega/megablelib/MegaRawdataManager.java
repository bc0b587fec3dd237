/*
 * Collects raw payloads, optionally sends each one to a TCP server, and writes them to a file in
 * batches. addPayload queues each payload in totalList and starts processTask when file output is
 * on. processTask schedules a timer job four seconds later. That job joins the payloads present at
 * scheduling time, removes exactly that many from the front of the queue, and appends them to the
 * file. completeTask then clears isProcessing and schedules again if more payloads arrived
 * meanwhile.
 */
package io.mega.megablelib;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

class MegaRawdataManager {
    private boolean isFirstPayload;
    private boolean isFileEnable;
    private boolean isServerEnable;
    /**
     * Shared by the caller's thread and the timer thread; copy-on-write lets addPayload append
     * while the timer job reads a prefix.
     */
    private CopyOnWriteArrayList<byte[]> totalList;
    private byte[] firstPayload;
    private byte[] currentPayload;
    /**
     * True from scheduling until completeTask. It is volatile because addPayload reads it without
     * the lock, and processTask checks it again under the lock.
     */
    private volatile boolean isProcessing;
    private Socket socket;
    private String filename;
    private Timer timer;
    private int count;

    public MegaRawdataManager(final MegaRawdataConfig config) {
        totalList = new CopyOnWriteArrayList<>();
        count = 0;
        isFirstPayload = true;
        timer = new Timer();
        initRawdataConfig(config);
    }

    private void initRawdataConfig(final MegaRawdataConfig config) {
        isFileEnable = config.isFileEnable();
        if (isFileEnable) {
            filename = (config.getFilename() == null) ? UtilsFile.generateFilename() : config.getFilename();
        }
        isServerEnable = config.isServerEnable();
        if (config.isServerEnable()) {
            // Connects on its own thread with a 4000 ms timeout. Until the connection is made,
            // addPayload skips sending because isConnected is false; a failure is only printed.
            socket = new Socket();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        socket.connect(new InetSocketAddress(config.getIp(), config.getPort()), 4000);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    private synchronized void processTask() {
        if (isProcessing) {
            return;
        }

        // Snapshot taken before scheduling; only this many payloads go into the batch, and later
        // ones wait for the rerun from completeTask.
        final int size = totalList.size();
        if (size == 0) {
            return;
        }

        isProcessing = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    byte[] data = combineByLength(totalList, size);
                    // Removes exactly the combined prefix, so payloads appended during the write
                    // stay queued.
                    clearPreviousData(size);
                    if (data.length > 0) {
                        UtilsFile.writeToFile(data, filename, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so an exception while combining or writing still resets
                // isProcessing and lets queued payloads get another batch.
                completeTask();
            }
        }, 4 * 1000);
    }

    public void closeSocket() {
        if (socket != null) {
            try {
                socket.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    /**
     * Two passes: sum the lengths of the first size entries, then copy them in order into one
     * array. Null entries are skipped in both passes; an all-null prefix gives an empty array,
     * which the caller does not write.
     */
    private byte[] combineByLength(List<byte[]> total, int size) {
        int totalLength = 0;
        for (int i = 0; i < size; i++) {
            byte[] arr = total.get(i);
            if (arr != null) {
                totalLength += arr.length;
            }
        }

        byte[] data = new byte[totalLength];

        int index = 0;
        for (int i = 0; i < size; i++) {
            byte[] arr = total.get(i);
            if (arr != null) {
                System.arraycopy(arr, 0, data, index, arr.length);
                index += arr.length;
            }
        }
        return data;
    }

    private synchronized void completeTask() {
        isProcessing = false;
        processTask();
    }

    private void clearPreviousData(int size) {
        if (size > 0) {
            totalList.subList(0, size).clear();
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Difference between 4-byte big-endian counters: bytes 2..5 when the current payload starts
     * with 0x60, otherwise bytes 16..19. Example: 100 then 130 gives 30. Returns -1 before any
     * payload, when the first payload is under 20 bytes, or when the current payload is read at
     * bytes 16..19 and is under 20 bytes.
     */
    public int getSequenceDelta() {
        if (firstPayload == null || currentPayload == null) {
            return -1;
        }
        if (firstPayload.length < 20 || (currentPayload[0] != 0x60 && currentPayload.length < 20)) {
            return -1;
        }
        int value1;
        int value2;
        if (currentPayload[0] == 0x60) {
            value1 = ((firstPayload[2] & 0xFF) << 24) | ((firstPayload[3] & 0xFF) << 16) |
                    ((firstPayload[4] & 0xFF) << 8) | (firstPayload[5] & 0xFF);

            value2 = ((currentPayload[2] & 0xFF) << 24) | ((currentPayload[3] & 0xFF) << 16) |
                    ((currentPayload[4] & 0xFF) << 8) | (currentPayload[5] & 0xFF);
        } else {
            value1 = ((firstPayload[16] & 0xFF) << 24) | ((firstPayload[17] & 0xFF) << 16) |
                    ((firstPayload[18] & 0xFF) << 8) | (firstPayload[19] & 0xFF);

            value2 = ((currentPayload[16] & 0xFF) << 24) | ((currentPayload[17] & 0xFF) << 16) |
                    ((currentPayload[18] & 0xFF) << 8) | (currentPayload[19] & 0xFF);
        }

        return value2 - value1;
    }

    public String getRawDataPath() {
        // Relative path; filename is set only when file output was enabled in the config.
        return "megaBle/rawData/" + filename;
    }

    /**
     * The first call fixes firstPayload. Every call increments count, queues the payload and
     * replaces currentPayload before any sending or scheduling.
     */
    public void addPayload(byte[] payload) {
        if (isFirstPayload) {
            firstPayload = payload;
            isFirstPayload = false;
        }
        count++;
        totalList.add(payload);
        currentPayload = payload;
        // A write failure is only printed; the payload stays queued for the file either way.
        if (isServerEnable && socket != null && socket.isConnected()) {
            try {
                socket.getOutputStream().write(payload);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!isProcessing && isFileEnable) {
            processTask();
        }
    }
}
