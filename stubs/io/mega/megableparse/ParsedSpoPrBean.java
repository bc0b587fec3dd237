// Stand-in for the ring vendor's parser bean io.mega.megableparse.ParsedSpoPrBean (an SpO2 and pulse record).
package io.mega.megableparse;

public class ParsedSpoPrBean {
    public int timeStart;
    public int binStartSec;
    public int binStopSec;
    public int prAvg;
    public int prMax;
    public int prMin;
    public float spo2Avg;
    public float spo2Min;
    public int downTimes;
    public int maxDownDuration;
    /**
     * Drops per hour of valid readings; NaN when there is none.
     */
    public float downIndex;
    public int spo2Less95Time;
    public int spo2Less90Time;
    public int spo2Less85Time;
    public int spo2Less80Time;
    public float spo2Less95TimePercent;
    public float spo2Less90TimePercent;
    public float spo2Less85TimePercent;
    public float spo2Less80TimePercent;
    /**
     * SpO2 in hundredths of a percent, one a second.
     */
    public int[] spoArr;
    public short[] prArr;
    public int[] handOffArr;
    /**
     * Sleep stage, one a minute.
     */
    public int[] statusArr;

    @Override
    public String toString() {
        return "ParsedSpoPrBean{timeStart=" + timeStart + ", binStartSec=" + binStartSec + ", binStopSec=" + binStopSec
                + ", prAvg=" + prAvg + ", prMax=" + prMax + ", prMin=" + prMin + ", spo2Avg=" + spo2Avg
                + ", spo2Min=" + spo2Min + ", downTimes=" + downTimes + ", downIndex=" + downIndex + '}';
    }
}
