package io.mega.megablelib.model.bean;

/**
 * The ring's auto-monitor setting: status, start time (h:m:s), repeat flag and the longest
 * monitoring time in seconds.
 */
public class MegaV2PeriodSetting {
    public int status;
    public int h;
    public int m;
    public int s;
    public int repeat;
    public int maxTime;

    public MegaV2PeriodSetting(int status, int h, int m, int s, int repeat, int maxTime) {
        this.status = status;
        this.h = h;
        this.m = m;
        this.s = s;
        this.repeat = repeat;
        this.maxTime = maxTime;
    }

    @Override
    public String toString() {
        return "MegaV2PeriodSetting{status=" + status + ", h=" + h + ", m=" + m + ", s=" + s
                + ", repeat=" + repeat + ", maxTime=" + maxTime + '}';
    }
}
