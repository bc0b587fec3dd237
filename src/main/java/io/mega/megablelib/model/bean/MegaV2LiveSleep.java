/*
 * Holds one live sleep-mode reading: SpO2, pulse rate, status and the seconds the mode has run,
 * plus optional accelerometer axes and a flag. The short constructor leaves x, y, z and flag at 0,
 * and the long one calls it and then sets them.
 */
package io.mega.megablelib.model.bean;

/**
 * A live reading in sleep mode with the seconds the mode has run.
 */
public class MegaV2LiveSleep {
    private int spo;
    private int pr;
    private int status;
    private int duration;
    private int x;
    private int y;
    private int z;
    private int flag;

    public MegaV2LiveSleep(int spo, int pr, int status, int duration) {
        this.spo = spo;
        this.pr = pr;
        this.status = status;
        this.duration = duration;
    }

    public MegaV2LiveSleep(int spo, int pr, int status, int duration, int x, int y, int z, int flag) {
        this(spo, pr, status, duration);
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

    /**
     * status is the only field with a setter, so a caller can change it after construction while
     * the other values stay fixed.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "MegaV2LiveSleep{spo=" + spo + ", pr=" + pr + ", status=" + status + ", duration=" + duration
                + ", x=" + x + ", y=" + y + ", z=" + z + ", flag=" + flag + '}';
    }
}
