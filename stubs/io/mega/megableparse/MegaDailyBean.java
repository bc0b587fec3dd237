// Stand-in for the ring vendor's parser bean io.mega.megableparse.MegaDailyBean (one daily record).
package io.mega.megableparse;

public class MegaDailyBean {
    public int interval;
    public int time;
    public int stepsDiff;
    public int hr;
    public int afeMode;
    public int intensityDiff;
    public int temp;

    /**
     * Record kind 1 carries steps, heart rate, mode and intensity; kind 2 carries steps and
     * temperature.
     */
    public MegaDailyBean(short interval, int time, int stepsDiff, short value1, short value2, short value3) {
        this.interval = interval;
        this.time = time;
        this.stepsDiff = stepsDiff;
        if (interval == 2) {
            temp = value1;
        } else {
            hr = value1;
            afeMode = value2;
            intensityDiff = value3;
        }
    }

    @Override
    public String toString() {
        return "MegaDailyBean{time=" + time + ", stepsDiff=" + stepsDiff + ", hr=" + hr + ", afeMode=" + afeMode
                + ", intensityDiff=" + intensityDiff + ", temp=" + temp + '}';
    }
}
