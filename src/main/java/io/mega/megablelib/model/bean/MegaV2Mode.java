package io.mega.megablelib.model.bean;

/**
 * The ring's working mode (1 sleep, 2 sport, 3 daily, 4 live SpO2, ...) and, for sleep and
 * sport, the time it has run.
 */
public class MegaV2Mode {
    private int mode;
    private int duration;

    public MegaV2Mode(int mode, int duration) {
        this.mode = mode;
        this.duration = duration;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "MegaV2Mode{mode=" + mode + ", duration=" + duration + '}';
    }
}
