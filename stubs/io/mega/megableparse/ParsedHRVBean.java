// Stand-in for the ring vendor's parser bean io.mega.megableparse.ParsedHRVBean (an HRV record).
package io.mega.megableparse;

public class ParsedHRVBean {
    public int timeStart;
    public int duration;
    /**
     * Beats, and the time of each beat (seconds since the epoch).
     */
    public int cnt;
    public int timeCnt;
    public int[] timeT;
    public float meanBpm;
    public int maxRR;
    public int maxRRTimeStamp;
    public int minBpm;
    public int minBpmTimeStamp;
    public int maxBpm;
    public int maxBpmTimeStamp;
    public int fastBpmCnt;
    public float fastBpmRate;
    public int slowBpmCnt;
    public float slowBpmRate;
    public float SDNN;
    public float SDANN;
    public float RMSSD;
    public int NN50;
    public float pNN50;
    public float triangleIdx;
    public float HFP;
    public float LFP;
    public float VLFP;
    /**
     * RR intervals in ms.
     */
    public int HRcnt;
    public float[] HRVect;
    public float[] histVect;
    public int freqVCnt;
    public float[] freqVect;

    @Override
    public String toString() {
        return "ParsedHRVBean{timeStart=" + timeStart + ", duration=" + duration + ", cnt=" + cnt + ", meanBpm=" + meanBpm
                + ", SDNN=" + SDNN + ", RMSSD=" + RMSSD + ", NN50=" + NN50 + '}';
    }
}
