package io.mega.megablelib.model.bean;

/**
 * A live temperature sample: the raw value is bytes 3..4 of the frame (big-endian), followed by
 * a status and a reserved byte, then the seconds the measurement has run.
 */
public class MegaLiveTemperature {
    private int temp;
    private int status;
    private int reserved;
    private int duration;

    public MegaLiveTemperature(int tempHigh, int tempLow, int status, int reserved, int duration) {
        this.temp = tempHigh << 8 | tempLow;
        this.status = status;
        this.reserved = reserved;
        this.duration = duration;
    }

    public int getTemp() {
        return temp;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "MegaLiveTemperature{temp=" + temp + ", status=" + status + ", reserved=" + reserved
                + ", duration=" + duration + '}';
    }
}
