/*
 * A live heart rate and SpO2 reading. The two values are fixed at construction, and only the
 * status can be changed afterwards.
 */
package io.mega.megablelib.model;

/**
 * A live heart rate and SpO2 reading; status 0 means valid.
 */
public class MegaBleLive {
    private int hr;
    private int spo;
    private int status;

    public MegaBleLive(int hr, int spo, int status) {
        this.hr = hr;
        this.spo = spo;
        this.status = status;
    }

    public int getHr() {
        return hr;
    }

    public int getSpo() {
        return spo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only status has a setter; hr and spo keep their constructor values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MegaBleLive{hr=" + hr + ", spo=" + spo + ", status=" + status + '}';
    }
}
