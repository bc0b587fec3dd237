/*
 * Holds the values decoded from one V3 advertisement: name, address and serial, the protocol, raw
 * version numbers, the battery level and several mode flags. The constructor sets all fourteen
 * fields, and nothing changes them afterwards. megaSN is the only field with a getter; the others
 * show only in toString.
 */
package io.mega.megablelib.model.bean;

/**
 * What a V3 advertisement carries.
 */
public class MegaAdvOnly {
    private String name;
    private String address;
    private int protocol;
    private int hwVer;
    private int blVer;
    /**
     * Versions stay raw ints here, not the dotted strings that MegaBleDevice holds.
     */
    private int swVer;
    private String megaSN;
    private int battery;
    private int wakeAll;
    private int vibListenOn;
    private int periodMonitor;
    /**
     * The wake-up timeout comes as two separate ints; this class never combines them, so a reader
     * must join high and low itself.
     */
    private int wakeUpTimeOutHigh;
    private int wakeUpTimeOutLow;
    private int charging;

    /**
     * Arguments follow field order and are not checked; a null name, address or serial is stored
     * as is and prints as "null".
     */
    public MegaAdvOnly(String name, String address, int protocol, int hwVer, int blVer, int swVer, String megaSN,
                       int battery, int wakeAll, int vibListenOn, int periodMonitor, int wakeUpTimeOutHigh,
                       int wakeUpTimeOutLow, int charging) {
        this.name = name;
        this.address = address;
        this.protocol = protocol;
        this.hwVer = hwVer;
        this.blVer = blVer;
        this.swVer = swVer;
        this.megaSN = megaSN;
        this.battery = battery;
        this.wakeAll = wakeAll;
        this.vibListenOn = vibListenOn;
        this.periodMonitor = periodMonitor;
        this.wakeUpTimeOutHigh = wakeUpTimeOutHigh;
        this.wakeUpTimeOutLow = wakeUpTimeOutLow;
        this.charging = charging;
    }

    public String getMegaSN() {
        return megaSN;
    }

    @Override
    public String toString() {
        return "MegaAdvOnly{name='" + name + "', address='" + address + "', protocol=" + protocol + ", hwVer=" + hwVer
                + ", blVer=" + blVer + ", swVer=" + swVer + ", megaSN='" + megaSN + "', battery=" + battery
                + ", wakeAll=" + wakeAll + ", vibListenOn=" + vibListenOn + ", periodMonitor=" + periodMonitor
                + ", wakeUpTimeOutHigh=" + wakeUpTimeOutHigh + ", wakeUpTimeOutLow=" + wakeUpTimeOutLow
                + ", charging=" + charging + '}';
    }
}
