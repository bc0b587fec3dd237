/*
 * Holds one live SpO2-monitor reading with pulse rate and status. The seven-argument constructor
 * chains to the three-argument one and then adds x, y, z and flag. Every field has a getter except
 * flag, which appears only in toString.
 */
package io.mega.megablelib.model.bean;

/**
 * A live SpO2-monitor reading, with the accelerometer axis flags when the ring sends them.
 */
public class MegaV2LiveSpoMonitor {
    private int spo;
    private int pr;
    private int status;
    private int x;
    private int y;
    private int z;
    private int flag;

    /**
     * Without axis data, x, y, z and flag keep Java's default 0, which cannot be told apart from a
     * received 0.
     */
    public MegaV2LiveSpoMonitor(int spo, int pr, int status) {
        this.spo = spo;
        this.pr = pr;
        this.status = status;
    }

    public MegaV2LiveSpoMonitor(int spo, int pr, int status, int x, int y, int z, int flag) {
        this(spo, pr, status);
        this.x = x;
        this.y = y;
        this.z = z;
        this.flag = flag;
    }

    public int getSpo() {
        return spo;
    }

    public int getPr() {
        return pr;
    }

    public int getStatus() {
        return status;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    @Override
    public String toString() {
        return "MegaV2LiveSpoMonitor{spo=" + spo + ", pr=" + pr + ", status=" + status
                + ", x=" + x + ", y=" + y + ", z=" + z + ", flag=" + flag + '}';
    }
}
