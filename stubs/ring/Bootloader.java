// Stand-in for the ring's DFU bootloader: the target side of Nordic's Secure DFU (service FE59) under Robolectric's Bluetooth shadows.
package ring;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

import static org.robolectric.Shadows.shadowOf;

/**
 * Takes the init packet (command object) and the image (data objects) that the phone writes,
 * answers select, create, receipt, checksum and execute on the control point, and once a data
 * object shorter than the largest it accepts is executed, takes the image as the ring's new
 * firmware and resets: every link drops and the ring runs its application again.
 */
final class Bootloader extends BluetoothGattCallback {
    static final UUID CONTROL = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    static final UUID PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    private static final int MAX_OBJECT = 4096;
    private static final int COMMAND = 1, DATA = 2;
    private static final int SUCCESS = 1, INVALID_OBJECT = 5;

    private final RingStandIn ring;
    private final Map<BluetoothGatt, BluetoothGattCallback> links = new LinkedHashMap<>();
    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int type = COMMAND;
    private int objectEnd;
    private int receiptEvery, packets;

    Bootloader(RingStandIn ring) {
        this.ring = ring;
    }

    /** A phone connects to the DFU address: the bootloader publishes its service and reports the link up. */
    synchronized void connect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        links.put(gatt, app);
        shadow.setGattCallback(this);
        BluetoothGattService service = new BluetoothGattService(io.mega.megablelib.MegaBleConfig.UUID_FE59,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        control.addDescriptor(new BluetoothGattDescriptor(RingStandIn.CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(control);
        service.addCharacteristic(new BluetoothGattCharacteristic(PACKET,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(control);
        shadow.notifyConnection(gatt.getDevice().getAddress());
        ring.later(() -> app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED));
    }

    @Override
    public synchronized void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BluetoothGattCallback app = newState == BluetoothProfile.STATE_DISCONNECTED ? links.remove(gatt) : null;
        if (app != null) {
            ring.later(() -> app.onConnectionStateChange(gatt, status, newState));
        }
    }

    @Override
    public synchronized void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattCallback app = links.get(gatt);
        ring.later(() -> app.onServicesDiscovered(gatt, status));
    }

    @Override
    public synchronized void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        BluetoothGattCallback app = links.get(gatt);
        ring.later(() -> app.onMtuChanged(gatt, mtu, status));
    }

    @Override
    public synchronized void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        BluetoothGattCallback app = links.get(gatt);
        ring.later(() -> app.onDescriptorWrite(gatt, descriptor, status));
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
        BluetoothGattCallback app = links.get(gatt);
        byte[] value = c.getValue().clone();
        ring.later(() -> app.onCharacteristicWrite(gatt, c, status));
        if (PACKET.equals(c.getUuid())) {
            (type == COMMAND ? command : image).write(value, 0, value.length);
            if (receiptEvery > 0 && ++packets % receiptEvery == 0) {
                reply(gatt, app, c.getService().getCharacteristic(CONTROL), 3, SUCCESS, checksum());
            }
            return;
        }
        BluetoothGattCharacteristic control = c;
        switch (value[0]) {
            case 6: // select: largest object, then offset and CRC of what is held
                type = value[1];
                byte[] info = new byte[12];
                put(info, 0, MAX_OBJECT);
                System.arraycopy(checksum(), 0, info, 4, 8);
                reply(gatt, app, control, 6, SUCCESS, info);
                break;
            case 1: // create an object of the given size
                type = value[1];
                int size = (value[2] & 0xFF) | (value[3] & 0xFF) << 8 | (value[4] & 0xFF) << 16 | (value[5] & 0xFF) << 24;
                if (size > MAX_OBJECT) {
                    reply(gatt, app, control, 1, INVALID_OBJECT, new byte[0]);
                    break;
                }
                if (type == COMMAND) {
                    command.reset();
                }
                objectEnd = (type == COMMAND ? 0 : image.size()) + size;
                reply(gatt, app, control, 1, SUCCESS, new byte[0]);
                break;
            case 2: // packet receipt notifications every n packets (0: none)
                receiptEvery = (value[1] & 0xFF) | (value[2] & 0xFF) << 8;
                packets = 0;
                reply(gatt, app, control, 2, SUCCESS, new byte[0]);
                break;
            case 3:
                reply(gatt, app, control, 3, SUCCESS, checksum());
                break;
            case 4: // execute; a data object shorter than the largest is the image's last
                reply(gatt, app, control, 4, SUCCESS, new byte[0]);
                int last = objectEnd % MAX_OBJECT;
                if (type == DATA && image.size() == objectEnd && last != 0) {
                    ring.later(this::reset);
                }
                break;
            default:
                reply(gatt, app, control, value[0], 2, new byte[0]); // op code not supported
                break;
        }
    }

    /** The new image runs: the ring leaves DFU mode and every link to the bootloader drops. */
    private synchronized void reset() {
        ring.state.dfuMode = false;
        ring.state.firmware = image.toByteArray();
        image.reset();
        for (BluetoothGatt gatt : links.keySet().toArray(new BluetoothGatt[0])) {
            shadowOf(gatt).notifyDisconnection(gatt.getDevice().getAddress());
        }
    }

    /** Offset and CRC32 of the object type selected last: the command object, or the whole image so far. */
    private byte[] checksum() {
        ByteArrayOutputStream held = type == COMMAND ? command : image;
        CRC32 crc = new CRC32();
        crc.update(held.toByteArray());
        byte[] out = new byte[8];
        put(out, 0, held.size());
        put(out, 4, (int) crc.getValue());
        return out;
    }

    private void reply(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic control, int op, int result, byte[] params) {
        byte[] frame = new byte[3 + params.length];
        frame[0] = 0x60;
        frame[1] = (byte) op;
        frame[2] = (byte) result;
        System.arraycopy(params, 0, frame, 3, params.length);
        ring.later(() -> {
            control.setValue(frame);
            app.onCharacteristicChanged(gatt, control, frame);
        });
    }

    private static void put(byte[] to, int at, int value) {
        for (int i = 0; i < 4; i++) {
            to[at + i] = (byte) (value >> 8 * i);
        }
    }
}
