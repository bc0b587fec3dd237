// Stand-in for the health ring (a Bluetooth LE device) under Robolectric's Bluetooth shadows.
package ring;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Usage, inside a Robolectric test (or AppStart):
 *   RingStandIn ring = RingStandIn.install(app); // Bluetooth on and allowed, an unbound ring advertising nearby
 *   ring.knock();                              // the user taps the ring when the app asks to shake it
 *   ring.setVitals(97, 68, 12); ring.wear(30); // what it measures (SpO2, pulse, steps a minute), then 30 minutes worn
 *   ring.setTemperature(37.2f);                // the body temperature its temperature mode measures
 *   ring.setBattery(80, 0); ring.written();    // battery % and MegaBleBattery ordinal; the commands the app wrote
 * The ring answers on the main looper (as soon as it runs, in order), so let the looper run (AppRunner.run).
 */
public final class RingStandIn {
    public static final String MAC = "C8:0F:10:2A:3B:4C";
    public static final String NAME = "MRingV2";
    private static final String DFU_NAME = "DfuTarg";
    /** Serial P11C1 2012012345: bytes as UtilsBle.parseSn reads them. */
    private static final byte[] SN = {20, 12, 0x00, 0x30, 0x39, 0x02 | 1 << 3};
    /** Hardware 8.0, firmware 5.0.11500, bootloader 1.2. */
    private static final byte[] VERSIONS = {(byte) 0x80, 0x50, 0x2C, (byte) 0xEC, 0x12};

    static final UUID FAB1 = uuid("FAB1"), FAB2 = uuid("FAB2"), FAB3 = uuid("FAB3"), FAB4 = uuid("FAB4"),
            FAB5 = uuid("FAB5"), FAB6 = uuid("FAB6"), FAF1 = uuid("FAF1"), FAF3 = uuid("FAF3");
    static final UUID CCCD = uuid("2902");

    private static RingStandIn installed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<byte[]> written = new ArrayList<>();
    final RingState state = new RingState();
    private final Bootloader bootloader = new Bootloader(this);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private long lastPost;

    private RingStandIn(Context context) {
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        BluetoothDevice dfu = adapter.getRemoteDevice(io.mega.megablelib.UtilsBle.incrementHexSuffix(MAC));
        shadowOf(dfu).setName(DFU_NAME);
        shadowOf(dfu).setGattConnectionInterceptor(this::onDfuConnect);
        handler.post(this::advertise);
    }

    /** Puts a new, unbound ring in range (one per test: Robolectric resets Bluetooth between tests). */
    public static RingStandIn install(Context context) {
        installed = new RingStandIn(context);
        return installed;
    }

    /** The ring installed last, or null. */
    public static RingStandIn get() {
        return installed;
    }

    //region what a test or the user does with the ring
    /** The user taps the ring while it waits to be knocked: it accepts the bind and sends a new token. */
    public void knock() {
        handler.post(() -> {
            if (state.waitingForKnock) {
                send(FAB4, state.bind(state.pendingUser));
            }
        });
    }

    public void setVitals(int spo2, int pulse, int stepsPerMinute) {
        state.spo2 = spo2;
        state.pulse = pulse;
        state.stepsPerMinute = stepsPerMinute;
    }

    /** The body temperature the ring measures in its temperature mode, in degrees Celsius. */
    public void setTemperature(float celsius) {
        state.bodyTemperature = Math.round(celsius * 100);
    }

    /** The x, y and z flags of the live SpO2-monitor frames (the wear check's sensor contact is z, its position y). */
    public void setAxes(boolean x, boolean y, boolean z) {
        state.axes = new boolean[]{x, y, z};
    }

    public void setBattery(int percent, int status) {
        state.battery = percent;
        state.batteryStatus = status;
    }

    /** The ring is worn for the given minutes: it records daily records and, in a monitoring mode, samples. */
    public void wear(int minutes) {
        state.wear(minutes);
    }

    /** The ring runs its auto-monitor session by itself (SpO2 and pulse a second) and keeps it for the next sync. */
    public void monitorAlone(int minutes) {
        state.session(minutes);
    }

    /** Takes the ring out of range: the link drops. */
    public void leave() {
        handler.post(() -> {
            state.inRange = false;
            if (gatt != null && app != null) {
                dropLink();
            }
        });
    }

    public void comeBack() {
        state.inRange = true;
    }

    public boolean isConnected() {
        return app != null;
    }

    /** The image the last firmware update wrote, or null. */
    public byte[] firmware() {
        return state.firmware;
    }

    public int mode() {
        return state.mode;
    }

    /** The auto-monitor setting as written: on, repeat, duration s, delay s. */
    public int[] autoMonitor() {
        return new int[]{state.autoOn, state.autoRepeat, state.autoDuration, state.autoDelay};
    }

    /** Every command the app wrote, oldest first. */
    public List<byte[]> written() {
        return written;
    }
    //endregion

    //region advertising
    /** Advertises once a second while nobody is connected, to the scans that are running. */
    private void advertise() {
        if (state.inRange && app == null) {
            BluetoothDevice from = state.dfuMode ? adapter.getRemoteDevice(io.mega.megablelib.UtilsBle.incrementHexSuffix(MAC)) : device;
            byte[] record = advertisement(from);
            ShadowBluetoothAdapter shadow = shadowOf(adapter);
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadow.getLeScanCallbacks())) {
                callback.onLeScan(from, -55, record);
            }
            if (adapter.getBluetoothLeScanner() != null) {
                ScanResult result = new ScanResult(from, parse(record), -55, System.nanoTime());
                for (ScanCallback callback : new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())) {
                    callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
        }
        handler.postDelayed(this::advertise, 1000);
    }

    /**
     * The 62-byte advertisement MegaAdvParse.parseV3 reads: flags, service FAB1, tx power, the
     * address (reversed), the name, then protocol 1 with versions, serial, battery and charging.
     */
    byte[] advertisement(BluetoothDevice from) {
        byte[] a = new byte[62];
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) 0xB1, (byte) 0xFA, 2, 0x0A, 0, 7, 0x1B};
        System.arraycopy(head, 0, a, 0, head.length);
        String[] octets = from.getAddress().split(":");
        for (int i = 0; i < 6; i++) {
            a[12 + i] = (byte) Integer.parseInt(octets[5 - i], 16);
        }
        a[18] = 8;
        a[19] = 0x09;
        byte[] name = NAME.getBytes();
        System.arraycopy(name, 0, a, 20, 7);
        a[27] = 34;
        a[28] = (byte) 0xFF;
        a[29] = 1;
        a[30] = VERSIONS[0];
        a[31] = VERSIONS[4];
        a[32] = VERSIONS[1];
        System.arraycopy(SN, 0, a, 39, 6);
        a[45] = (byte) state.battery;
        a[51] = (byte) (state.batteryStatus == 1 ? 1 : 0);
        return a;
    }

    private static ScanRecord parse(byte[] bytes) {
        try {
            Method m = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
            m.setAccessible(true);
            return (ScanRecord) m.invoke(null, (Object) bytes);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion

    //region the link
    /** A phone connects: the ring publishes its services and reports the link up. */
    private void onConnect(BluetoothGatt newGatt) {
        if (!state.inRange || state.dfuMode) {
            unanswered(newGatt);
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        gatt = newGatt;
        shadow.setGattCallback(new Link());
        shadow.notifyConnection(MAC);
        BluetoothGattService main = new BluetoothGattService(FAB1, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        main.addCharacteristic(characteristic(FAB2, BluetoothGattCharacteristic.PROPERTY_WRITE, false));
        main.addCharacteristic(characteristic(FAB3, BluetoothGattCharacteristic.PROPERTY_WRITE, false));
        main.addCharacteristic(characteristic(FAB4, BluetoothGattCharacteristic.PROPERTY_INDICATE, true));
        main.addCharacteristic(characteristic(FAB5, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        BluetoothGattCharacteristic info = characteristic(FAB6, BluetoothGattCharacteristic.PROPERTY_READ, false);
        main.addCharacteristic(info);
        BluetoothGattService log = new BluetoothGattService(FAF1, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        log.addCharacteristic(characteristic(FAF3, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true));
        info.setValue(deviceInfo());
        for (BluetoothGattService service : new BluetoothGattService[]{main, log}) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(c);
            }
        }
        state.connected();
        later(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    /** Nobody answers: the phone gives up after 30 s with status 133. */
    private void unanswered(BluetoothGatt newGatt) {
        BluetoothGattCallback callback = shadowOf(newGatt).getGattCallback();
        handler.postDelayed(() -> {
            if (!shadowOf(newGatt).isClosed()) {
                callback.onConnectionStateChange(newGatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            }
        }, 30000);
    }

    /** In DFU mode the bootloader takes the connection. */
    private void onDfuConnect(BluetoothGatt newGatt) {
        if (state.dfuMode) {
            bootloader.connect(newGatt);
        } else {
            unanswered(newGatt);
        }
    }

    /** FAB6: versions (an image written by a firmware update starts with its own), serial, then flags (bit 0 running, no I2C or ACC fault). */
    private byte[] deviceInfo() {
        byte[] v = new byte[12];
        System.arraycopy(state.firmware != null ? state.firmware : VERSIONS, 0, v, 0, 5);
        System.arraycopy(SN, 0, v, 5, 6);
        v[11] = 1;
        return v;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, boolean subscribable) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if (subscribable) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return c;
    }

    private void dropLink() {
        BluetoothGatt was = gatt;
        BluetoothGattCallback to = app;
        app = null;
        gatt = null;
        shadowOf(was).notifyDisconnection(MAC);
        state.disconnected();
        later(() -> {
            // a closed GATT hears nothing more, as on a phone
            if (!shadowOf(was).isClosed()) {
                to.onConnectionStateChange(was, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            }
        });
    }

    /**
     * Each answer in order on the main looper (the phone's binder thread), due at once: the SDK's
     * timeouts run in real time, so no answer may wait for the looper's clock to move on.
     */
    synchronized void later(Runnable r) {
        long now = android.os.SystemClock.uptimeMillis();
        lastPost = Math.max(now, lastPost);
        handler.postAtTime(r, lastPost);
    }

    /** An indication (FAB4) or notification (FAB5, FAF3) from the ring. */
    void send(UUID characteristic, byte[] frame) {
        if (frame == null) {
            return;
        }
        BluetoothGatt to = gatt;
        BluetoothGattCallback callback = app;
        if (to == null || callback == null) {
            return;
        }
        later(() -> {
            if (app != callback) {
                return;
            }
            BluetoothGattCharacteristic c = find(to, characteristic);
            c.setValue(frame);
            callback.onCharacteristicChanged(to, c);
        });
    }

    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, UUID uuid) {
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getCharacteristic(uuid) != null) {
                return service.getCharacteristic(uuid);
            }
        }
        throw new IllegalStateException("no characteristic " + uuid);
    }

    /** What the shadow GATT reports to the app passes through here, answered later as a ring would. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            BluetoothGattCallback to = app;
            if (newState == BluetoothProfile.STATE_DISCONNECTED && to != null) {
                dropLink();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCallback to = app;
            if (to == null) {
                return; // the link is down: nothing reaches the phone
            }
            later(() -> to.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            BluetoothGattCallback to = app;
            if (to == null) {
                return; // the link is down: nothing reaches the phone
            }
            byte[] value = c.getValue().clone();
            UUID uuid = c.getUuid();
            synchronized (written) {
                written.add(value);
            }
            later(() -> {
                c.setValue(value);
                to.onCharacteristicWrite(g, c, status);
            });
            handler.post(() -> {
                for (Object[] reply : state.answer(uuid, value)) {
                    if (reply[0] == RingState.DROP) {
                        dropLink();
                    } else {
                        send((UUID) reply[0], (byte[]) reply[1]);
                    }
                }
                if ((value[0] & 0xFF) == 0xED && state.live) {
                    startLive();
                }
                if ((value[0] & 0xFF) == 0xD4 && state.ecg) {
                    handler.post(ecgTick);
                }
            });
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            BluetoothGattCallback to = app;
            if (to == null) {
                return; // the link is down: nothing reaches the phone
            }
            later(() -> to.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            BluetoothGattCallback to = app;
            if (to == null) {
                return; // the link is down: nothing reaches the phone
            }
            boolean on = !Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            later(() -> to.onDescriptorWrite(g, d, status));
            state.subscribed(d.getCharacteristic().getUuid(), on);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            BluetoothGattCallback to = app;
            if (to == null) {
                return; // the link is down: nothing reaches the phone
            }
            later(() -> to.onReadRemoteRssi(g, -55, BluetoothGatt.GATT_SUCCESS));
        }
    }
    //endregion

    /** Live frames go out once a second while the app has live data on. */
    void startLive() {
        handler.removeCallbacks(liveTick);
        handler.postDelayed(liveTick, 1000);
    }

    private final Runnable liveTick = new Runnable() {
        @Override
        public void run() {
            if (app == null || !state.live) {
                return;
            }
            send(FAB5, state.liveFrame());
            handler.postDelayed(this, 1000);
        }
    };

    /** While measuring blood pressure the ring streams ECG packets on FAF3, ten a second. */
    private final Runnable ecgTick = new Runnable() {
        @Override
        public void run() {
            if (app != null && state.ecg) {
                send(FAF3, state.ecgPacket());
                handler.postDelayed(this, 100);
            }
        }
    };

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }
}
