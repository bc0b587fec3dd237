// Stand-in for the ring vendor's parser bean io.mega.megableparse.ParsedBPBean (a blood-pressure result).
package io.mega.megableparse;

public class ParsedBPBean {
    /**
     * 1 once enough samples have arrived.
     */
    public int flag;
    public float SBP;
    public float DBP;
    public int pr;
    public int dataNum;
    public float[] chEcg;

    @Override
    public String toString() {
        return "ParsedBPBean{flag=" + flag + ", SBP=" + SBP + ", DBP=" + DBP + ", pr=" + pr + ", dataNum=" + dataNum + '}';
    }
}
