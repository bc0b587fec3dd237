/*
 * Stores one heartbeat answer from the ring as six ints set by the constructor. Only deviceStatus
 * and mode have getters, so version, battery percent, record status and period-monitor status are
 * visible only through toString.
 */
package io.mega.megablelib.model.bean;

/**
 * The ring's periodic heartbeat answer.
 */
public class MegaBleHeartBeat {
    private int version;
    private int battPercent;
    private int deviceStatus;
    private int mode;
    private int recordStatus;
    private int periodMonitorStatus;

    /**
     * Every argument is stored as given with no range check, so battPercent holds whatever the
     * caller passes.
     */
    public MegaBleHeartBeat(int version, int battPercent, int deviceStatus, int mode, int recordStatus, int periodMonitorStatus) {
        this.version = version;
        this.battPercent = battPercent;
        this.deviceStatus = deviceStatus;
        this.mode = mode;
        this.recordStatus = recordStatus;
        this.periodMonitorStatus = periodMonitorStatus;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public String toString() {
        return "MegaBleHeartBeat{version=" + version + ", battPercent=" + battPercent + ", deviceStatus=" + deviceStatus
                + ", mode=" + mode + ", recordStatus=" + recordStatus + ", periodMonitorStatus=" + periodMonitorStatus + '}';
    }
}
