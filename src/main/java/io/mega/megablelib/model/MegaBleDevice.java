/*
 * Holds the state of the connected ring. Name and address come from the connection; serial,
 * versions, status flags and raw byte forms come from its device info read. clear resets only the
 * read-derived fields, so the same object can be filled again. The two static addresses are shared
 * by every instance.
 */
package io.mega.megablelib.model;

import java.util.Arrays;

/**
 * The connected ring: address and name from the connection, the rest from its device info read.
 */
public class MegaBleDevice {
    /**
     * Extra DFU addresses the ring may advertise under; null when unknown.
     */
    public static String AdvMac1;
    /**
     * Static like AdvMac1, so shared by every instance, and clear resets neither.
     */
    public static String AdvMac2;

    private String name;
    private String mac;
    private String sn;
    private String hwVer;
    private String fwVer;
    private String blVer;
    private String otherInfo;
    /**
     * In UtilsBle.parseDeviceInfo, running is flag bit 0, while the I2C and ACC checks are true
     * when their fault bit is clear; with no flag byte, running is false and both checks are true.
     */
    private boolean running;
    private boolean i2COk;
    private boolean accOk;
    /**
     * No getter exists; only toString reads it.
     */
    private byte[] advertise;
    /**
     * The getters return the stored arrays themselves, so a caller's change to them shows here
     * too.
     */
    private byte[] rawSn;
    private byte[] rawHwSwBl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getHwVer() {
        return hwVer;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public String getFwVer() {
        return fwVer;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public String getBlVer() {
        return blVer;
    }

    public void setBlVer(String blVer) {
        this.blVer = blVer;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isI2COk() {
        return i2COk;
    }

    public void setI2COk(boolean i2COk) {
        this.i2COk = i2COk;
    }

    public boolean isAccOk() {
        return accOk;
    }

    public void setAccOk(boolean accOk) {
        this.accOk = accOk;
    }

    public void setAdvertise(byte[] advertise) {
        this.advertise = advertise;
    }

    public byte[] getRawSn() {
        return rawSn;
    }

    public void setRawSn(byte[] rawSn) {
        this.rawSn = rawSn;
    }

    public byte[] getRawHwSwBl() {
        return rawHwSwBl;
    }

    public void setRawHwSwBl(byte[] rawHwSwBl) {
        this.rawHwSwBl = rawHwSwBl;
    }

    /**
     * Forgets everything read from the ring; name and address stay.
     */
    public void clear() {
        // The booleans go back to false, unlike parseDeviceInfo, which reports both checks as true
        // when no flag byte exists.
        sn = null;
        hwVer = null;
        fwVer = null;
        blVer = null;
        otherInfo = null;
        running = false;
        i2COk = false;
        accOk = false;
        advertise = null;
        rawSn = null;
        rawHwSwBl = null;
    }

    @Override
    public String toString() {
        // rawSn and rawHwSwBl are left out; advertise prints as signed decimal bytes through
        // Arrays.toString.
        return "MegaBleDevice{" +
                "name='" + name + '\'' +
                ", mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", hwVer='" + hwVer + '\'' +
                ", fwVer='" + fwVer + '\'' +
                ", blVer='" + blVer + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                ", running=" + running +
                ", i2COk=" + i2COk +
                ", accOk=" + accOk +
                ", advertise=" + Arrays.toString(advertise) +
                '}';
    }
}
