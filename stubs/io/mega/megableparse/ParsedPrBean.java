// Stand-in for the ring vendor's parser bean io.mega.megableparse.ParsedPrBean (a heart-rate record).
package io.mega.megableparse;

public class ParsedPrBean {
    public int timeStart;
    public int binStartSec;
    public int binStopSec;
    public int prAvg;
    public int prMax;
    public int prMin;
    public short[] prArr;
    public int[] handOffArr;

    @Override
    public String toString() {
        return "ParsedPrBean{timeStart=" + timeStart + ", binStartSec=" + binStartSec + ", binStopSec=" + binStopSec
                + ", prAvg=" + prAvg + ", prMax=" + prMax + ", prMin=" + prMin + '}';
    }
}
