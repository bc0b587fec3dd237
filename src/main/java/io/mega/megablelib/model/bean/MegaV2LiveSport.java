package io.mega.megablelib.model.bean;

/**
 * A live reading in sport mode with the seconds the mode has run.
 */
public class MegaV2LiveSport {
    private int pr;
    private int status;
    private int duration;

    public MegaV2LiveSport(int pr, int status, int duration) {
        this.pr = pr;
        this.status = status;
        this.duration = duration;
    }

    public int getPr() {
        return pr;
    }

    public int getStatus() {
        return status;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "MegaV2LiveSport{pr=" + pr + ", status=" + status + ", duration=" + duration + '}';
    }
}
