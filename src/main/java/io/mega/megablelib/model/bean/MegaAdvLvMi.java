/*
 * Plain holder for the decoded status word of a customised ring's advertisement. Every field is
 * public and can be read or written directly, without getters. The constructor sets nine of the
 * ten fields. bind is not among its arguments, so it stays 0 until assigned directly, yet toString
 * still prints it.
 */
package io.mega.megablelib.model.bean;

/**
 * The status word of a customised (LvMi) ring's advertisement.
 */
public class MegaAdvLvMi {
    /**
     * Public fields: callers read and assign them directly, without validation.
     */
    public int advMode;
    public int measureState;
    public int measureRes;
    public int usualMeasureRes;
    public int sportMode;
    public int wkMode;
    public int ota;
    public int hangOff;
    public int battery;
    public int bind;

    public MegaAdvLvMi(int advMode, int measureState, int measureRes, int usualMeasureRes, int sportMode, int wkMode,
                       int ota, int hangOff, int battery) {
        this.advMode = advMode;
        this.measureState = measureState;
        this.measureRes = measureRes;
        this.usualMeasureRes = usualMeasureRes;
        this.sportMode = sportMode;
        this.wkMode = wkMode;
        this.ota = ota;
        this.hangOff = hangOff;
        this.battery = battery;
    }

    @Override
    public String toString() {
        return "MegaAdvLvMi{advMode=" + advMode + ", measureState=" + measureState + ", measureRes=" + measureRes
                + ", usualMeasureRes=" + usualMeasureRes + ", sportMode=" + sportMode + ", wkMode=" + wkMode
                + ", ota=" + ota + ", hangOff=" + hangOff + ", battery=" + battery + ", bind=" + bind + '}';
    }
}
