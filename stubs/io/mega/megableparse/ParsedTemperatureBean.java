// Stand-in for the ring vendor's parser bean io.mega.megableparse.ParsedTemperatureBean (a temperature result).
package io.mega.megableparse;

public class ParsedTemperatureBean {
    public static final int STATUS_OK = 0;
    public static final int STATUS_FALLING_DOWN = 1;

    public int status;
    /**
     * Tenths of a degree Celsius.
     */
    public int temp;

    @Override
    public String toString() {
        return "ParsedTemperatureBean{status=" + status + ", temp=" + temp + '}';
    }
}
