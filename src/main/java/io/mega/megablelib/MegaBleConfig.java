/*
 * Holds the fixed identifiers a BLE client uses: service and characteristic UUIDs, one-byte
 * command and control codes, and lookup tables between serial-number type codes and model names.
 * The class has no methods and no state beyond these public static constants, which callers read
 * directly. Two of the tables point in opposite directions: MODELS_BY_SN_TYPE maps a type code to
 * model names, and SN_TYPES_BY_MODEL maps each of those names back to a list of codes.
 */
package io.mega.megablelib;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 连接配置ble
 *
 */

public class MegaBleConfig {

    /**
     * The FAB and FAF values use the Bluetooth base UUID, so only the four hex digits after the
     * leading 0000 vary; for example, UUID_FAB1 carries the 16-bit value 0xFAB1.
     */
    public static final UUID UUID_FAB1 = UUID.fromString("0000FAB1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAB2 = UUID.fromString("0000FAB2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAB3 = UUID.fromString("0000FAB3-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAB4 = UUID.fromString("0000FAB4-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAB5 = UUID.fromString("0000FAB5-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAB6 = UUID.fromString("0000FAB6-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration Descriptor, which a client writes
     * to turn notifications or indications on for a characteristic.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    public static final UUID UUID_FAF1 = UUID.fromString("0000FAF1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAF2 = UUID.fromString("0000FAF2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FAF3 = UUID.fromString("0000FAF3-0000-1000-8000-00805f9b34fb");

    /**
     * This group shares its own 128-bit base and differs only in the first field, so these values
     * are not interchangeable with the short-form UUIDs above.
     */
    public static final UUID UUID_1530 = UUID.fromString("00001530-1212-efde-1523-785feabcd123");
    public static final UUID UUID_1531 = UUID.fromString("00001531-1212-efde-1523-785feabcd123");
    public static final UUID UUID_1532 = UUID.fromString("00001532-1212-efde-1523-785feabcd123");
    public static final UUID UUID_1534 = UUID.fromString("00001534-1212-efde-1523-785feabcd123");

    /**
     * Each family below has its own full 128-bit UUID, and its members differ only in the last hex
     * digit of the first field.
     */
    public static final UUID UUID_F86AFEE0 = UUID.fromString("F86AFEE0-8B6A-11E9-B0EB-80A589E0081A");
    public static final UUID UUID_F86AFEE1 = UUID.fromString("F86AFEE1-8B6A-11E9-B0EB-80A589E0081A");
    public static final UUID UUID_F86AFEE2 = UUID.fromString("F86AFEE2-8B6A-11E9-B0EB-80A589E0081A");
    public static final UUID UUID_F86AFEE3 = UUID.fromString("F86AFEE3-8B6A-11E9-B0EB-80A589E0081A");

    public static final UUID UUID_4999FEF0 = UUID.fromString("4999FEF0-8CFD-11E9-AF28-80A589E0081A");
    public static final UUID UUID_4999FEF1 = UUID.fromString("4999FEF1-8CFD-11E9-AF28-80A589E0081A");
    public static final UUID UUID_4999FEF2 = UUID.fromString("4999FEF2-8CFD-11E9-AF28-80A589E0081A");

    public static final UUID UUID_FE59 = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_8EC90003 = UUID.fromString("8ec90003-f315-4f60-9fb8-838830daea50");

    public static final int CTRL_DAILY_DATA = 0xf1;
    public static final int CTRL_MONITOR_DATA = 0xef;

    public static final int CMD_RAWDATA = 0xf0;
    public static final int CMD_LIVECTRL = 0xed;
    public static final int CMD_NOTISTEP = 0xe9;
    public static final int CMD_SYNCDATA = 0xeb;

    public static final int CMD_CRASHLOG = 0xf3;
    public static final int CTRL_HRV_DATA = 0xfb;


    public static final int CMD_RESET = 0xe2;
    public static final int CMD_SETTIME = 0xe0;
    public static final int CMD_SETUSERINFO = 0xe3;
    public static final int CMD_APP_CLEAR_DATA = 0xb8;

    /**
     * The puts run in the initializer block of an anonymous HashMap subclass; final fixes only the
     * reference, so entries can still be changed with put. Code 0x06 and any code above 0x07 are
     * absent, so get returns null for them.
     */
    public static final Map<Integer, String> RING_SN_TYPE = new HashMap<Integer, String>() {
        {
            put(0x00, "P11A");
            put(0x01, "P11B");
            put(0x02, "P11C");
            put(0x03, "P11D");
            put(0x07, "P11T");
            put(0x04, "E11D");
            put(0x05, "OXM");
        }
    };

    public static final Map<Integer, String> NEWEEG_SN_TYPE = new HashMap<Integer, String>() {
        {
            put(0x00, "EEGD");
            put(0x01, "ECGD");
            put(0x02, "EMGD");
            put(0x03, "EOGD");
            put(0x04, "LMR");
        }
    };

    /**
     * Declared with the raw Map type, so get returns Object and callers must cast it to
     * List<String>. Its only key, 0x05, is the code that RING_SN_TYPE maps to OXM. The
     * Arrays.asList lists are fixed-size: add or remove throws UnsupportedOperationException.
     */
    public static final Map MODELS_BY_SN_TYPE = new HashMap<Integer, List<String>>() {
        {
            put(0x05, Arrays.asList("C11E", "P11E", "P11F", "C11H", "P11G", "P11H"));
        }
    };

    /**
     * Reverse of MODELS_BY_SN_TYPE: its keys are exactly the six names listed under 0x05, each
     * mapped to two codes; it is also raw-typed, so values need a cast to List<Integer>.
     */
    public static final Map SN_TYPES_BY_MODEL = new HashMap<String, List<Integer>>() {
        {
            put("C11E", Arrays.asList(0x02, 0x03));
            put("P11E", Arrays.asList(0x01, 0x02));
            put("P11F", Arrays.asList(0x01, 0x02));
            put("C11H", Arrays.asList(0x01, 0x02));
            put("P11G", Arrays.asList(0x01, 0x02));
            put("P11H", Arrays.asList(0x01, 0x02));
        }
    };

    public static final int CMD_V2_ENABLED_HRV = 0xcd;

    public static final int CMD_V2_PERIOD_MONITOR_ENSURE = 0xce;
    public static final int CMD_V2_PERIOD_MONITOR_INDIC = 0xcf;
    public static final int CMD_V2_PERIOD_MONITOR_SET = 0xd9;
    public static final int CMD_V2_GET_PERIOD_SETTING = 0xf8;
    /**
     * CMD_V2_MODE_SPO_MONITOR and CMD_MONITOR below share 0xd0, so a received byte cannot tell
     * them apart, and a switch can use only one of them as a case label.
     */
    public static final int CMD_V2_MODE_SPO_MONITOR = 0xd0;
    public static final int CMD_V2_MODE_ECG_BP = 0xd4;
    public static final int CMD_V2_MODE_SPORT = 0xd5;
    public static final int CMD_V2_MODE_DAILY = 0xd6;

    public static final int CMD_FAKEBIND   = 0xb0;
    public static final int CMD_FINDME     = 0xb1;
    public static final int CMD_SHUTDOWN   = 0xb2;
    public static final int CMD_TEST_BURN_SN = 0xb3;

    public static final int CMD_HEARTBEAT =   0xd3;
    public static final int CMD_MONITOR   =   0xd0;
    public static final int CMD_NOTIBATT  =   0xd2;

    public static final int CMD_V2_MODE_LIVE_SPO = 0xd7;
    public static final int CMD_V2_APP_NOTIFY_DFU_CMD = 0xd8;
    public static final int CMD_V2_MODE_PULSE   = 0xdb;
    /**
     * NOTIFY_TEMP shares 0xa0 with CMD_TEST_OVER, so the two compare equal and cannot both be case
     * labels in one switch.
     */
    public static final int NOTIFY_TEMP   = 0xa0;
    public static final int CMD_V2_GET_MODE = 0xf6;
    public static final int CMD_MODE_TEMP = 0xdc;
    public static final int CMD_V2_GET_BOOTUP_TIME = 0xf7;

    public static final int CMD_TEST_AGEING             = 0x80;
    public static final int CMD_TEST_LARGER_SMALL_CONSUME = 0x81;
    public static final int CMD_TEST_BLACK_OUT = 0x82;
    public static final int CMD_TEST_COVER_GLUE = 0x24;
    public static final int CMD_TEST_COPY_IMAGE = 0x9f;
    public static final int CMD_TEST_OVER = 0xa0;


}
