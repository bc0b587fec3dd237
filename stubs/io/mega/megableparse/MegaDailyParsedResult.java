// Stand-in for the ring vendor's parser bean io.mega.megableparse.MegaDailyParsedResult (one daily block).
package io.mega.megableparse;

import java.util.List;

public class MegaDailyParsedResult {
    public int timeStamp;
    public int duration;
    public int interval;
    /**
     * Minutes between two records.
     */
    public int dailyUnit;
    public int item;
    public List<MegaDailyBean> dailyBeans;

    public MegaDailyParsedResult(int timeStamp, int duration, short interval, int mode, int item, List<MegaDailyBean> dailyBeans) {
        this.timeStamp = timeStamp;
        this.duration = duration;
        this.interval = interval;
        this.dailyUnit = mode;
        this.item = item;
        this.dailyBeans = dailyBeans;
    }

    @Override
    public String toString() {
        return "MegaDailyParsedResult{timeStamp=" + timeStamp + ", duration=" + duration + ", interval=" + interval
                + ", dailyUnit=" + dailyUnit + ", item=" + item + ", beans=" + dailyBeans.size() + '}';
    }
}
