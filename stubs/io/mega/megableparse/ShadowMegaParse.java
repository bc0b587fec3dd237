// Stand-in for the ring vendor's native parser libmegaparse: a Robolectric shadow of MegaParse's static initializer and native methods.
package io.mega.megableparse;

import io.mega.megablelib.MegaParse;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Reads the records the way the ring stand-in writes them. A monitor record is the SDK's header
 * (5 + byte 4 bytes long) followed by the start time (seconds, 4 bytes little-endian) and one
 * sample after another:
 * <ul>
 * <li>SpO2 and pulse (parseSpoHr): 3 bytes a second: SpO2 %, pulse, stage (0 awake, 2 REM, 3 light,
 * 4 deep, 6 off hand); SpO2 0 means no reading;</li>
 * <li>heart rate (parseHrRange): 2 bytes a second: pulse, stage (6 off hand);</li>
 * <li>HRV (parseHRV): RR intervals in ms, 2 bytes little-endian each.</li>
 * </ul>
 * Blood-pressure data are raw packets: 0x60, packet length, a 4-byte counter, then ECG samples of
 * 2 bytes big-endian, 70 a second. A live temperature sample is in hundredths of a degree.
 */
@Implements(value = MegaParse.class, isInAndroidSdk = false)
public class ShadowMegaParse {
    private static final int BP_SAMPLE_RATE = 70;
    private static final int BP_SAMPLES_NEEDED = 30 * BP_SAMPLE_RATE;
    private static final int TEMP_ON_FINGER = 3000;
    private static final int HRV_SPECTRUM_MAX = 1024;

    private static int tempSum;
    private static int tempCount;

    /**
     * Everything MegaParse's own initializer does but loading the native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
        MegaParse.MEGA_DATA_DAILY_OFFSET = 8;
    }

    private static int payloadStart(byte[] data, int length) {
        if (data == null || length < 5 || length > data.length) {
            return -1;
        }
        int start = 5 + (data[4] & 0xFF);
        return start + 4 <= length ? start : -1;
    }

    private static int timeStart(byte[] data, int start) {
        return (data[start] & 0xFF) | (data[start + 1] & 0xFF) << 8 | (data[start + 2] & 0xFF) << 16 | (data[start + 3] & 0xFF) << 24;
    }

    @Implementation
    public static ParsedSpoPrBean parseSpoHr(byte[] data, int length) {
        int start = payloadStart(data, length);
        if (start < 0) {
            return null;
        }
        ParsedSpoPrBean bean = new ParsedSpoPrBean();
        int n = (length - start - 4) / 3;
        bean.timeStart = timeStart(data, start);
        bean.binStartSec = bean.timeStart;
        bean.binStopSec = bean.timeStart + n;
        bean.spoArr = new int[n];
        bean.prArr = new short[n];
        bean.handOffArr = new int[n];
        bean.statusArr = new int[(n + 59) / 60];
        int prSum = 0, prCount = 0, spoSum = 0, spoCount = 0, down = 0;
        int prMax = 0, prMin = 0, spoMin = 0;
        int[] spo = new int[n];
        for (int i = 0; i < n; i++) {
            int p = start + 4 + i * 3;
            spo[i] = data[p] & 0xFF;
            int pr = data[p + 1] & 0xFF;
            int stage = data[p + 2] & 0xFF;
            boolean on = stage != 6;
            bean.spoArr[i] = spo[i] * 100;
            bean.prArr[i] = (short) pr;
            bean.handOffArr[i] = on ? 0 : 1;
            if (i % 60 == 0) {
                bean.statusArr[i / 60] = stage;
            }
            if (on && pr > 0) {
                prSum += pr;
                prMax = prCount == 0 ? pr : Math.max(prMax, pr);
                prMin = prCount == 0 ? pr : Math.min(prMin, pr);
                prCount++;
            }
            if (on && spo[i] > 0) {
                spoSum += spo[i];
                spoMin = spoCount == 0 ? spo[i] : Math.min(spoMin, spo[i]);
                spoCount++;
                bean.spo2Less95Time += spo[i] < 95 ? 1 : 0;
                bean.spo2Less90Time += spo[i] < 90 ? 1 : 0;
                bean.spo2Less85Time += spo[i] < 85 ? 1 : 0;
                bean.spo2Less80Time += spo[i] < 80 ? 1 : 0;
            } else {
                spo[i] = 0;
            }
        }
        bean.prAvg = prCount == 0 ? 0 : prSum / prCount;
        bean.prMax = prMax;
        bean.prMin = prMin;
        bean.spo2Avg = spoCount == 0 ? 0 : (float) spoSum / spoCount;
        bean.spo2Min = spoMin;
        // shares below each level are fractions: the reports show them times 100
        bean.spo2Less95TimePercent = percent(bean.spo2Less95Time, spoCount) / 100;
        bean.spo2Less90TimePercent = percent(bean.spo2Less90Time, spoCount) / 100;
        bean.spo2Less85TimePercent = percent(bean.spo2Less85Time, spoCount) / 100;
        bean.spo2Less80TimePercent = percent(bean.spo2Less80Time, spoCount) / 100;
        // A drop is a run of readings at least 3 points under the average.
        for (int i = 0; i < n; i++) {
            if (spo[i] > 0 && spo[i] <= bean.spo2Avg - 3) {
                down++;
                bean.maxDownDuration = Math.max(bean.maxDownDuration, down);
                if (down == 1) {
                    bean.downTimes++;
                }
            } else {
                down = 0;
            }
        }
        bean.downIndex = bean.downTimes / (spoCount / 3600f);
        return bean;
    }

    private static float percent(int part, int whole) {
        return whole == 0 ? 0 : part * 100f / whole;
    }

    @Implementation
    public static ParsedPrBean parseHrRange(byte[] data, int length, int offset, int offset2) {
        int start = payloadStart(data, length);
        if (start < 0) {
            return null;
        }
        ParsedPrBean bean = new ParsedPrBean();
        int n = (length - start - 4) / 2;
        bean.timeStart = timeStart(data, start);
        bean.binStartSec = bean.timeStart;
        bean.binStopSec = bean.timeStart + n;
        bean.prArr = new short[n];
        bean.handOffArr = new int[n];
        int sum = 0, count = 0;
        for (int i = 0; i < n; i++) {
            int pr = data[start + 4 + i * 2] & 0xFF;
            boolean on = (data[start + 5 + i * 2] & 0xFF) != 6;
            bean.prArr[i] = (short) pr;
            bean.handOffArr[i] = on ? 0 : 1;
            if (on && pr > 0) {
                sum += pr;
                bean.prMax = count == 0 ? pr : Math.max(bean.prMax, pr);
                bean.prMin = count == 0 ? pr : Math.min(bean.prMin, pr);
                count++;
            }
        }
        bean.prAvg = count == 0 ? 0 : sum / count;
        return bean;
    }

    @Implementation
    public static ParsedHRVBean parseHRV(byte[] data, int length) {
        int start = payloadStart(data, length);
        if (start < 0) {
            return null;
        }
        ParsedHRVBean bean = new ParsedHRVBean();
        int n = (length - start - 4) / 2;
        bean.timeStart = timeStart(data, start);
        bean.cnt = n;
        bean.HRcnt = n;
        bean.timeCnt = n;
        bean.HRVect = new float[n];
        bean.timeT = new int[n];
        bean.histVect = new float[256];
        long elapsed = 0;
        double sum = 0;
        int maxBin = 0;
        for (int i = 0; i < n; i++) {
            int rr = (data[start + 4 + i * 2] & 0xFF) | (data[start + 5 + i * 2] & 0xFF) << 8;
            bean.HRVect[i] = rr;
            elapsed += rr;
            sum += rr;
            int second = (int) (elapsed / 1000);
            bean.timeT[i] = bean.timeStart + second;
            int bpm = rr == 0 ? 0 : 60000 / rr;
            if (i == 0 || rr > bean.maxRR) {
                bean.maxRR = rr;
                bean.maxRRTimeStamp = second;
            }
            if (i == 0 || bpm < bean.minBpm) {
                bean.minBpm = bpm;
                bean.minBpmTimeStamp = second;
            }
            if (i == 0 || bpm > bean.maxBpm) {
                bean.maxBpm = bpm;
                bean.maxBpmTimeStamp = second;
            }
            bean.fastBpmCnt += bpm > 100 ? 1 : 0;
            bean.slowBpmCnt += bpm < 60 ? 1 : 0;
            // 1/128 s bins
            int bin = Math.min(255, (int) (rr / 7.8125));
            bean.histVect[bin]++;
            maxBin = Math.max(maxBin, (int) bean.histVect[bin]);
            if (i > 0) {
                int diff = Math.abs(rr - (int) bean.HRVect[i - 1]);
                bean.NN50 += diff > 50 ? 1 : 0;
                bean.RMSSD += diff * diff;
            }
        }
        bean.duration = (int) (elapsed / 1000);
        if (n == 0) {
            return bean;
        }
        double mean = sum / n;
        bean.meanBpm = (float) (60000 / mean);
        bean.fastBpmRate = percent(bean.fastBpmCnt, n);
        bean.slowBpmRate = percent(bean.slowBpmCnt, n);
        bean.pNN50 = percent(bean.NN50, Math.max(1, n - 1));
        bean.RMSSD = (float) Math.sqrt(bean.RMSSD / Math.max(1, n - 1));
        bean.triangleIdx = (float) n / maxBin;
        double var = 0;
        for (float rr : bean.HRVect) {
            var += (rr - mean) * (rr - mean);
        }
        bean.SDNN = (float) Math.sqrt(var / n);
        bean.SDANN = segmentMeansDeviation(bean.HRVect);
        spectrum(bean, mean);
        return bean;
    }

    /**
     * Standard deviation of the mean RR of each 5-minute segment.
     */
    private static float segmentMeansDeviation(float[] rr) {
        java.util.List<Double> means = new java.util.ArrayList<>();
        double segSum = 0, segTime = 0;
        int segCount = 0;
        for (float v : rr) {
            segSum += v;
            segTime += v;
            segCount++;
            if (segTime >= 300000) {
                means.add(segSum / segCount);
                segSum = segTime = segCount = 0;
            }
        }
        if (segCount > 0) {
            means.add(segSum / segCount);
        }
        double m = 0, var = 0;
        for (double v : means) {
            m += v / means.size();
        }
        for (double v : means) {
            var += (v - m) * (v - m) / means.size();
        }
        return (float) Math.sqrt(var);
    }

    /**
     * Power spectrum of the first RR values, taken as evenly spaced at the mean interval, and the
     * power in the VLF (0.003-0.04 Hz), LF (0.04-0.15 Hz) and HF (0.15-0.4 Hz) bands.
     */
    private static void spectrum(ParsedHRVBean bean, double mean) {
        int n = Math.min(bean.HRVect.length, HRV_SPECTRUM_MAX);
        double fs = 1000 / mean;
        bean.freqVCnt = n / 2 + 1;
        bean.freqVect = new float[bean.freqVCnt];
        for (int k = 0; k < bean.freqVCnt; k++) {
            double re = 0, im = 0;
            for (int i = 0; i < n; i++) {
                double a = 2 * Math.PI * k * i / n;
                re += (bean.HRVect[i] - mean) * Math.cos(a);
                im -= (bean.HRVect[i] - mean) * Math.sin(a);
            }
            float p = (float) ((re * re + im * im) / n);
            bean.freqVect[k] = p;
            double f = k * fs / n;
            if (f >= 0.003 && f < 0.04) {
                bean.VLFP += p;
            } else if (f >= 0.04 && f < 0.15) {
                bean.LFP += p;
            } else if (f >= 0.15 && f < 0.4) {
                bean.HFP += p;
            }
        }
    }

    @Implementation
    public static void initTempProc() {
        tempSum = 0;
        tempCount = 0;
    }

    /**
     * The mean of the samples so far, in tenths of a degree; a sample under 30 degrees means the
     * ring came off and starts over.
     */
    @Implementation
    public static ParsedTemperatureBean parseDataTemp(int temp, int index) {
        ParsedTemperatureBean bean = new ParsedTemperatureBean();
        if (temp < TEMP_ON_FINGER) {
            initTempProc();
            bean.status = ParsedTemperatureBean.STATUS_FALLING_DOWN;
            return bean;
        }
        tempSum += temp;
        tempCount++;
        bean.status = ParsedTemperatureBean.STATUS_OK;
        bean.temp = Math.round(tempSum / (tempCount * 10f));
        return bean;
    }

    /**
     * The ECG samples of the 0x60 packets; pulse from the R peaks (samples above 60% of the
     * highest, at least 0.25 s apart). Pressure is the user's calibration values: the samples
     * carry nothing more.
     */
    @Implementation
    public static ParsedBPBean parseBPressureData(byte[] ubytes, int ubytesLen, int offset, double F1, double F2) {
        ParsedBPBean bean = new ParsedBPBean();
        float[] samples = new float[Math.max(0, ubytesLen / 2)];
        int count = 0;
        int p = 0;
        while (p + 6 <= ubytesLen) {
            int len = ubytes[p + 1] & 0xFF;
            if ((ubytes[p] & 0xFF) != 0x60 || len < 6 || p + len > ubytesLen) {
                break;
            }
            for (int i = p + 6; i + 1 < p + len; i += 2) {
                samples[count++] = (short) ((ubytes[i] & 0xFF) << 8 | (ubytes[i + 1] & 0xFF));
            }
            p += len;
        }
        bean.dataNum = count;
        bean.chEcg = java.util.Arrays.copyOf(samples, count);
        float max = 0;
        for (float v : bean.chEcg) {
            max = Math.max(max, v);
        }
        int peaks = 0, first = -1, last = -1;
        for (int i = 1; i + 1 < count; i++) {
            float v = bean.chEcg[i];
            if (v > 0.6f * max && v >= bean.chEcg[i - 1] && v > bean.chEcg[i + 1]
                    && (last < 0 || i - last >= BP_SAMPLE_RATE / 4)) {
                if (first < 0) {
                    first = i;
                }
                last = i;
                peaks++;
            }
        }
        bean.pr = peaks > 1 ? Math.round(60f * BP_SAMPLE_RATE * (peaks - 1) / (last - first)) : 0;
        bean.SBP = (float) F1;
        bean.DBP = (float) F2;
        bean.flag = count >= BP_SAMPLES_NEEDED ? 1 : 0;
        return bean;
    }
}
