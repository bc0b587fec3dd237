/*
 * Defines integer codes for device status replies, app-side error results, record modes, raw-data
 * type markers and connection priorities, plus version strings named for fast data sync. Several
 * names share a value, so a comparison against either name gives the same result.
 */
package io.mega.megablelib;

/**
 * 连接状态，和指令 ble
 *
 */

public class MegaBleConst {
    /**
     * STATUS_OK and STATUS_LIVE_VALID are both 0x00, and STATUS_NO_DATA and STATUS_LIVE_INVALID
     * are both 0x02, so the value alone cannot say which name was meant.
     */
    public static final int STATUS_OK                 = 0x00;
    public static final int STATUS_LIVE_VALID         = 0x00; //实时生数据有效值
    public static final int STATUS_NO_DATA            = 0x02;
    public static final int STATUS_LIVE_INVALID       = 0x02;
    public static final int STATUS_LIVE_PREPARING     = 0x01;

    public static final int STATUS_CMD_PARAM_CANNOT_RESOLVE     = 0x21;
    public static final int STATUS_SLEEPID_ERR          = 0x20;
    public static final int STATUS_MONITOR_IS_WORKING     = 0x22;
    public static final int STATUS_RECORDS_CTRL_ERR = 0x23;
    public static final int STATUS_AFE44XX_IS_MONITORING = 0x24;
    public static final int STATUS_AFE44XX_IS_SPORTING = 0x25;
    public static final int STATUS_RECORDS_TIME_SHORT     = 0xc0;
    public static final int STATUS_RECORDS_NO_STOP      = 0xc1;

    public static final int STATUS_UNKNOWN_CMD = 0x9f;
    public static final int STATUS_RTC_ERR = 0xa0;
    public static final int STATUS_LOWPOWER = 0xa1;
    public static final int STATUS_SPO2_HR_ERR = 0xa2;
    public static final int STATUS_FLASH_ERR = 0xa3;
    public static final int STATUS_REFUSED = 0xa4;
    public static final int STATUS_44XX_ERR = 0xa5;
    public static final int STATUS_GSENSOR_ERR = 0xa6;
    public static final int STATUS_BQ25120_IS_FAULT = 0xa7;
    public static final int STATUS_DEVICE_HW_ERR = 0xb0;
    public static final int STATUS_DEVICE_UNKNOWN_ERR = 0xFF;
    public static final int STATUS_AGEING_PASS = 0x03;
    public static final int STATUS_AGEING_UNCHARGING       = 0x30;
    public static final int STATUS_AGEING_NORECORDS      = 0x31;
    public static final int STATUS_AGEING_OPERATION_FAULT      = 0x32;
    public static final int STATUS_AGEING_TESTING      = 0x33;
    public static final int STATUS_AGEING_TIME_ERROR      = 0x34;

    /**
     * ERROR_BIND, ERROR_INDICATE_NULL and ERROR_BLE_NO_SUPPORT lie outside 0 to 255, so they never
     * equal a one-byte status, but ERROR_ENABLE_UPDATE_PIPES is 0, the same value as STATUS_OK.
     */
    public static final int ERROR_BIND = 40000;
    public static final int ERROR_ENABLE_UPDATE_PIPES = 0;
    public static final int ERROR_INDICATE_NULL = 40001;
    public static final int ERROR_BLE_NO_SUPPORT = -1;

    //record type
    public static final int MODE_SLEEP = 0x01;
    public static final int MODE_SPORT = 0x02;
    public static final int MODE_DAILY = 0x03;
    public static final int MODE_LIVE_SPO_MONITOR = 0x04;
    public static final int MODE_BP = 0x05;

    //raw data type
    public static final int RAW_DATA_NONE_WORD = 0x5A;
    public static final int RAW_DATA_ACC_WORD = 0x5B;
    public static final int RAW_DATA_GYRO_WORD = 0x5C;
    public static final int RAW_DATA_IMU_WORD = 0x5D;
    public static final int RAW_DATA_SPO2_WORD = 0x5E;
    public static final int RAW_DATA_EHR_WORD = 0x5F;
    public static final int RAW_DATA_PTT_WORD = 0x60;

    public static final int CONNECTION_PRIORITY_BALANCED = 0;
    public static final int CONNECTION_PRIORITY_HIGH = 1;
    public static final int CONNECTION_PRIORITY_LOW_POWER = 2;

    /**
     * Versions are dotted strings; under plain String.compareTo, 5.0.9999 would sort after
     * 5.0.12048 because '9' is greater than '1', so a numeric comparison must split the parts
     * first.
     */
    public static final String SUPPORT_FAST_SYNC_DATA_VERSION = "5.0.12048";
    public static final String SUPPORT_ALL_FAST_SYNC_DATA_VERSION = "5.0.12679";
    public static final String SUPPORT_ALL_FAST_SYNC_DATA_VERSION_SIX = "6.0.12697";

}
