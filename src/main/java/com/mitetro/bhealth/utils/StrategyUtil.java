/*
 * Turns ring measurements and the stored user profile into scores on a 0–100 scale for sleep,
 * activity, body build and an overall total. Most sub-scores are band lookups or short formulas.
 * calculateSleepScore mixes pulse and blood-oxygen scores with a regularity score and a stage
 * score that the caller passes in. calculateSportScore blends workout sessions with daily entries
 * that do not overlap them, and calculateTotalScore weights sleep twice as much as sport. Height,
 * weight, age and sex are re-read from UserLab on every call, with defaults when a value is
 * missing, and -1 marks a score that could not be computed.
 */
package com.mitetro.bhealth.utils;

import android.text.TextUtils;

import com.mitetro.bhealth.bean.UserLab;
import com.mitetro.bhealth.bean.server.RingDailyEntity;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.db.LocalUserEntity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class StrategyUtil {

    private static final String TAG = "StrategyUtil";

    /**
     * Resting pulse used in two places: calculateBasePr falls back to it when there are no nonzero
     * readings, and calculateSportIntensity always uses it as the baseline. These fields are
     * public, static and not final, so a change made anywhere affects every later calculation.
     */
    public static int DEFAULT_PR = 70;
    /**
     * Fallbacks used when the profile string is missing or lacks its unit: weights in kg and
     * heights in cm. isMale picks the male or female value.
     */
    public static int DEFAULT_MALE_WEIGHT = 70;
    public static int DEFAULT_FEMALE_WEIGHT = 50;
    public static int DEFAULT_MALE_HEIGHT = 170;
    public static int DEFAULT_FEMALE_HEIGHT = 160;
    public static int DEFAULT_AGE = 25;

    /**
     * Serializable holder for one day's figures. The three score fields start at -1, the same "not
     * computed" marker that calculateSportScore returns and calculateTotalScore treats as 0.
     */
    public static class Strategy implements Serializable {
        public long startAt;//开始时间
        public long duration;//总时长
        public long sportDuration;//运动时长
        public long dailyDuration;//日常活动时长
        public float calorie;//消耗热量
        public float avageSpo;//平均血氧
        public float minSpo;//最低血氧
        public float downIndex;//降氧量
        public int basePr;//静息心率
        public int maxSportHr;//最大运动心率
        public int remDuationPercent;//快速眼动时长百分比
        public int lightDurationPercent;//浅眠时长百分比
        public int deepDurationPercent;//深睡时长百分比
        public int maxSleepPr;
        public int cost;//入睡时长
        public float sleepEfficiency;
        public float sleepSocre = -1;
        public float sportSocre = -1;
        public float totalScore = -1;
        public float sportIntensity;
    }

    /**
     * Scores the start time in seconds, which is why it is multiplied by 1000. The start gets 100
     * inside the 22:30–23:30 window of its own calendar day in the device time zone, and 90
     * outside it. A start at 00:15 is compared with 22:30 of that same day, so it falls before the
     * window and scores 90.
     */
    public static float calculateSleepTimeScore(long startAt) {
        int score = 100;
        //默认进入的时间范围为 22:30 - 23:30
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startAt * 1000);
        long current = calendar.getTimeInMillis();

        // Only the hour and minute are reset, so both window ends keep the seconds and
        // milliseconds of startAt. A start at 23:30:20 gives end = 23:30:20, which is not greater
        // than end, so it still scores 100.
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 30);
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 30);
        long end = calendar.getTimeInMillis();
        if (current < start || current > end) {
            score -= 10;
        }
        return score;
    }

    /**
     * cost is in minutes. Over 30 scores 80, 21–30 scores 90, and 20 or less scores 100. For
     * example, 25 minutes falls in the middle band and scores 90.
     */
    public static float calculateSleepCostScore(long cost) {
        int score = 100;
        if (cost > 30) {//单位分钟  大于半个小时
            return 80;
        }
        if (cost > 20) {
            return 90;
        }
        return score;
    }

    /**
     * duration is in seconds, the same unit as calculatePhysicalSleepDuration, and may differ from
     * the ideal by up to 1800 s in either direction. At age 25 the ideal is about 7.74 h, so
     * anything between roughly 7.24 h and 8.24 h scores 100 and anything else scores 90.
     */
    public static float calculateSleepDurationScore(long duration) {
        int score = 100;
        float physicalDuration = calculatePhysicalSleepDuration();
        if (duration < physicalDuration - 30 * 60 || duration > physicalDuration + 30 * 60) {//与理想值相差超过半小时
            return 90;
        }
        return score;
    }

    /**
     * A zero total is replaced by 1 to avoid dividing by zero, so in that case the result is just
     * sleepTime. Both arguments must be in the same unit.
     */
    public static float calculateSleepEfficiency(float sleepTime, float sleepDuration) {
        return sleepTime / (sleepDuration == 0 ? 1 : sleepDuration);
    }

    /**
     * The ratio is turned into a percentage, and 64 % or less scores 90. For example, 5 h asleep
     * out of 8 h is 62.5 %, which scores 90.
     */
    public static float calculateSleepEfficiencyScore(float sleepTime, float sleepDuration) {
        float efficiency = calculateSleepEfficiency(sleepTime, sleepDuration) * 100;
        int score = 100;
        if (efficiency <= 64) {//小于64(包括64)结束睡眠期的效率值
            score -= 10;
        }
        return score;
    }

    /**
     * Both arguments are fractions. The result is 1 minus their distance, so 0.30 against a target
     * of 0.25 gives 0.95, and fractions within 0..1 keep the result between 0 and 1.
     */
    public static float calculateSleepPercent(float percent, float standardPercent) {
        Log.i(TAG, "calculateSleepPercent->percent:" + percent);
        return 1 - (Math.abs(percent - standardPercent));
    }

    /**
     * Plain average of four sub-scores: time and duration give 90 or 100, cost gives 80, 90 or
     * 100, and efficiency gives 90 or 100. The result therefore lies between 87.5 and 100. Units
     * are mixed: startAt and duration in seconds, cost in minutes, and the last two in any common
     * unit.
     */
    public static float calculaterRegularScore(long startAt, long cost, long duration, float sleeptime, float sleepDuration) {
        float regularTime = calculateSleepTimeScore(startAt);
        float costScore = calculateSleepCostScore(cost);
        float durationScore = calculateSleepDurationScore(duration);
        float efficiencyScore = calculateSleepEfficiencyScore(sleeptime, sleepDuration);
        Log.i(TAG, "timestamp:" + startAt + " cost:" + cost + " duration:" + duration + " effectiveSleep:" + sleeptime + " totalSleep:" + sleepDuration + " sleepTimeScore:" + regularTime
                + " sleepCostScore:" + costScore + " sleepDurationScore:" + durationScore + " sleepEfficiencyScore:" + efficiencyScore);
        return (regularTime + costScore + durationScore + efficiencyScore) / 4f;
    }

    /**
     * Returns {sleepScore, basePr}, so the caller also gets the resting pulse without computing it
     * again. The weights are 40 % pulse, 40 % oxygen, 10 % regularScore and 10 % stageScore. For
     * example, pulse 100, oxygen 95, regularity 95 and stage 80 give 40 + 38 + 9.5 + 8 = 95.5.
     */
    public static float[] calculateSleepScore(RingSportEntity sportEntity, float regularScore, float stageScore) {
        float sleepScore;
        float basePr = calculateBasePr(sportEntity.prArr);
        Log.i(TAG, "basePr:" + basePr);
        float maxSleepPr = sportEntity.maxPr;
        Log.i(TAG, "maxPr:" + maxSleepPr);
        // Half comes from the resting pulse (the most frequent nonzero reading) and half from the
        // session's maxPr. Each half is 90 or 100, so prScore is 90, 95 or 100.
        float prScore = calculatePrScore(basePr) * 1 / 2f + calculateMaxPrScore(maxSleepPr) * 1 / 2f;
        float avageSpo = sportEntity.avgO2;
        float minSpo = sportEntity.minO2;
        float downIndexScore = calculateDownIndex(sportEntity.downIndex);
        Log.i(TAG, "downIndex:" + sportEntity.downIndex);
        float avgSpoScore = calculateAvageSpoScore(avageSpo);
        Log.i(TAG, "avgO2:" + sportEntity.avgO2);
        float minSpoScore = calculateMinSpoScore(minSpo);
        Log.i(TAG, "minO2:" + sportEntity.minO2);
        float spoAreaScore = calculateSpoAreaScore(sportEntity);

        // The weights 3/8, 2/8, 2/8 and 1/8 add up to 1, so the oxygen score stays on the same
        // 0–100 scale as its parts.
        float spoScore = 3f * downIndexScore / 8f + 2f * avgSpoScore / 8f + 2f * minSpoScore / 8f + 1f * spoAreaScore / 8f;
        sleepScore = 4f * prScore / 10f + 4f * spoScore / 10f + regularScore / 10f + stageScore / 10f;
        Log.i(TAG, "prScore:" + prScore + " avgSpoScore:" + avgSpoScore + " downIndexScore:" + downIndexScore + " minSpoScore:" + minSpoScore + " regularScore:" + regularScore
                + " stageScore:" + stageScore + " spoAreaScore:" + spoAreaScore + " spoScore:" + spoScore + " sleepScore:" + sleepScore);
        return new float[]{sleepScore, basePr};
    }

    /**
     * Each stage is turned into a share of the summed durations and compared with a target: REM
     * 0.25, light 0.55, deep 0.2. For example, 60/300/120 min gives shares 0.125/0.625/0.25 and
     * scores 87.5/92.5/95, averaging 91.67. If every duration is zero, every share is 0 and the
     * result is (75+45+80)/3 = 66.67.
     */
    public static float calculateStageScore(float remDuration, float lightDuration, float deepDuration) {
        float allDuration = remDuration + lightDuration + deepDuration;
        float remPercent = remDuration / (allDuration == 0 ? 1 : allDuration);
        float lightPercent = lightDuration / (allDuration == 0 ? 1 : allDuration);
        float deepPercent = deepDuration / (allDuration == 0 ? 1 : allDuration);
        float remScore = 100 * calculateSleepPercent(remPercent, 0.25f);
        float lightScore = 100 * calculateSleepPercent(lightPercent, 0.55f);
        float deepScore = 100 * calculateSleepPercent(deepPercent, 0.2f);
        Log.i(TAG, "remDuation:" + remDuration + " lightDuration:" + lightDuration + " deepDuration:" + deepDuration + " remScore:" + remScore
                + " lightScore:" + lightScore + " deepScore:" + deepScore);
        return remScore * 1 / 3f + lightScore * 1 / 3f + deepScore * 1 / 3f;
    }

    /**
     * calculatePace gives the stride in cm (height × 0.415), and dividing by 100 turns the product
     * into metres. At 170 cm the stride is 70.55 cm, so 10000 steps become 7055 m.
     */
    public static float stepToDistance(int steps) {
        float pace = calculatePace();
        return pace * steps / 100f;
    }

    /**
     * Distance in km times body weight in kg gives the calorie figure. For example, 7.055 km at 70
     * kg gives 493.85.
     */
    public static float calculateCalorie(int steps) {
        float km = stepToDistance(steps) / 1000f;
        return km * getUserWeight();
    }

    public static float calculatePace() {
        return getUserHeight() * 0.415f;
    }

    /**
     * Height is converted from cm to m before squaring. For example, 70 kg and 170 cm give about
     * 24.22.
     */
    public static float calculateBMI() {
        return (float) (getUserWeight() / Math.pow(getUserHeight() / 100.0, 2));
    }

    /**
     * Applies a separate set of coefficients for each sex to weight, height and age. A 70 kg, 170
     * cm, 25-year-old male gives 66 + 959 + 850 − 170 = 1705.
     */
    public static float calculateBMR() {
        float bmr = 0f;
        if (isMale()) {
            bmr = 66f + 13.7f * getUserWeight() + 5 * getUserHeight() - 6.8f * getUserAge();
        } else {
            bmr = 655f + 9.6f * getUserWeight() + 1.8f * getUserHeight() - 4.7f * getUserAge();
        }
        return bmr;
    }

    /**
     * The bands cover every real number, so the final else is reached only when bmi is NaN, for
     * example when both weight and height are 0. A zero height alone gives Infinity, which lands
     * in the ≥40 band and scores 50.
     */
    public static float calculateBMIScore() {
        float bmi = calculateBMI();
        float score = .0f;
        if (bmi < 18.5) {//超轻
            score = 90;
        } else if (18.5 <= bmi && bmi < 24) {//标准
            score = 100;
        } else if (bmi >= 24 && bmi < 28) {//偏胖
            score = 90;
        } else if (bmi >= 28 && bmi < 30) {//肥胖
            score = 80;
        } else if (bmi >= 30 && bmi < 40) {//胖
            score = 70;
        } else if (bmi >= 40) {//极胖
            score = 50;
        } else {//默认标准
            score = 100;
        }
        return score;
    }

    /**
     * The argument -1 misses every band of calculateHealthCalorieScore, so that call returns 0 and
     * the method returns the BMI score on its own.
     */
    public static float calculateHealthScore() {
        float bmiScore = calculateBMIScore();
        Log.i(TAG, "bmiScore:" + bmiScore);
        int healthCalorieScore = calculateHealthCalorieScore(-1);
        if (healthCalorieScore == 0) {
            return bmiScore;
        }
        return (healthCalorieScore + bmiScore) / 2f;
    }

    /**
     * 静息脉搏
     */
    public static float calculateBasePr(short[] prArr) {
        // Finds the most frequent nonzero reading in two passes. The first counts each value, and
        // the second walks the array in order so that a tie goes to the value met first. For
        // [0,62,60,62,60], both 62 and 60 appear twice, and 62 wins. A null array throws from the
        // first loop, which is outside the try.
        int basePr = 0;
        HashMap<Integer, Integer> count = new HashMap<>();
        for (short pr : prArr) {
            if (pr == 0) {
                continue;
            }
            if (count.containsKey((int) (pr))) {
                int times = count.get((int) (pr));
                count.put((int) pr, times + 1);
            } else {
                count.put((int) pr, 1);
            }
        }
        // All-zero or empty input leaves the map empty. The check must come before
        // Collections.max, which throws on an empty collection.
        if (count.isEmpty()) {
            return DEFAULT_PR;
        }
        int maxTime = Collections.max(count.values());
        try {
            for (short pr : prArr) {
                // Zeros were never counted, so count.get returns null for them and the null check
                // skips them before the Integer is unboxed.
                if (count.get((int) pr) != null && count.get((int) pr) == maxTime) {
                    basePr = pr;
                    break;
                }
            }
        } catch (Exception e) {
            Log.e("StrategyUtil", "错啦----》" + e);
        }
        if (basePr == 0) {
            return DEFAULT_PR;
        }
        return basePr;
    }

    /**
     * Estimated maximum heart rate. The age comes from getUserAge, or DEFAULT_AGE when no birthday
     * is stored, so age 25 gives 195.
     */
    public static float calculateMaxHr() {
        return 220 - getUserAge();
    }

    /**
     * An overlap test: the entry starts inside a session, or starts before
     * it and ends after its start. An entry starting exactly at startAt counts as inside. A
     * null or empty list means no overlap.
     */
    public static boolean isInSport(RingDailyEntity dailyEntity, List<RingSportEntity> sportEntities) {
        if (sportEntities == null) {
            return false;
        }
        for (RingSportEntity sport : sportEntities) {
            // The session is the half-open range [startAt, endAt). With a session from 1000 to
            // 2000, an entry 900–1000 does not overlap, an entry 900–1001 does, and an entry
            // starting at 2000 does not.
            if ((dailyEntity.start >= sport.startAt && dailyEntity.start < sport.endAt) ||
                    (dailyEntity.start < sport.startAt && dailyEntity.end > sport.startAt)) {//daily开始于运动时间
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a calorie figure to a score that falls as the figure grows: 100 below 550, down to 3
     * for 2950–3000 inclusive. Most bands are 50 wide, but 2550–2650, 2700–2800 and 2800–2950 are
     * wider. Negative values, values above 3000 and NaN all return 0. For example, 1020 scores 80.
     */
    public static int calculateHealthCalorieScore(double calorie) {
        if (calorie >= 0 && calorie < 550) {
            return 100;
        } else if (calorie >= 550 && calorie < 800) {
            return 95;
        } else if (calorie >= 800 && calorie < 850) {
            return 92;
        } else if (calorie >= 850 && calorie < 900) {
            return 90;
        } else if (calorie >= 900 && calorie < 950) {
            return 86;
        } else if (calorie >= 950 && calorie < 1000) {
            return 83;
        } else if (calorie >= 1000 && calorie < 1050) {
            return 80;
        } else if (calorie >= 1050 && calorie < 1100) {
            return 76;
        } else if (calorie >= 1100 && calorie < 1150) {
            return 73;
        } else if (calorie >= 1150 && calorie < 1200) {
            return 69;
        } else if (calorie >= 1200 && calorie < 1250) {
            return 66;
        } else if (calorie >= 1250 && calorie < 1300) {
            return 62;
        } else if (calorie >= 1300 && calorie < 1350) {
            return 59;
        } else if (calorie >= 1350 && calorie < 1400) {
            return 55;
        } else if (calorie >= 1400 && calorie < 1450) {
            return 52;
        } else if (calorie >= 1450 && calorie < 1500) {
            return 49;
        } else if (calorie >= 1500 && calorie < 1550) {
            return 45;
        } else if (calorie >= 1550 && calorie < 1600) {
            return 42;
        } else if (calorie >= 1600 && calorie < 1650) {
            return 39;
        } else if (calorie >= 1650 && calorie < 1700) {
            return 37;
        } else if (calorie >= 1700 && calorie < 1750) {
            return 34;
        } else if (calorie >= 1750 && calorie < 1800) {
            return 32;
        } else if (calorie >= 1800 && calorie < 1850) {
            return 29;
        } else if (calorie >= 1850 && calorie < 1900) {
            return 27;
        } else if (calorie >= 1900 && calorie < 1950) {
            return 25;
        } else if (calorie >= 1950 && calorie < 2000) {
            return 23;
        } else if (calorie >= 2000 && calorie < 2050) {
            return 21;
        } else if (calorie >= 2050 && calorie < 2100) {
            return 19;
        } else if (calorie >= 2100 && calorie < 2150) {
            return 18;
        } else if (calorie >= 2150 && calorie < 2200) {
            return 16;
        } else if (calorie >= 2200 && calorie < 2250) {
            return 15;
        } else if (calorie >= 2250 && calorie < 2300) {
            return 13;
        } else if (calorie >= 2300 && calorie < 2350) {
            return 12;
        } else if (calorie >= 2350 && calorie < 2400) {
            return 11;
        } else if (calorie >= 2400 && calorie < 2450) {
            return 10;
        } else if (calorie >= 2450 && calorie < 2500) {
            return 9;
        } else if (calorie >= 2500 && calorie < 2550) {
            return 8;
        } else if (calorie >= 2550 && calorie < 2650) {
            return 7;
        } else if (calorie >= 2650 && calorie < 2700) {
            return 6;
        } else if (calorie >= 2700 && calorie < 2800) {
            return 5;
        } else if (calorie >= 2800 && calorie < 2950) {
            return 4;
        } else if (calorie >= 2950 && calorie <= 3000) {
            return 3;
        }
        return 0;
    }

    /**
     * 睡眠最大脉搏
     */
    public static float calculateMaxPrScore(float maxPr) {
        // A maximum pulse below 110 scores 100. Anything higher, or NaN, scores 90.
        if (maxPr < 110) {
            return 100;
        }
        return 90;
    }

    /**
     * The five values are 1 − shareUnder95 and the successive differences down to shareUnder80.
     * They split the whole into bands when each share is at most the one above it. The band
     * holding the largest share decides the score.
     */
    public static float calculateSpoAreaScore(RingSportEntity sportEntity) {
        float fourPoint = 1 - sportEntity.shareUnder95;
        float ninePoint = sportEntity.shareUnder95 - sportEntity.shareUnder90;
        float eightPoint = sportEntity.shareUnder90 - sportEntity.shareUnder85;
        float sevenPoint = sportEntity.shareUnder85 - sportEntity.shareUnder80;
        float five = sportEntity.shareUnder80;
        float max = Math.max(Math.max(fourPoint, ninePoint), Math.max(eightPoint, sevenPoint));
        max = Math.max(max, five);
        // Exact float equality works because Math.max returns one of its operands unchanged.
        // Checking from the best band downward means a tie scores higher: shares of 0.4, 0.4,
        // 0.15, 0.04 and 0.01 score 100.
        if (max == fourPoint) {
            return 100;
        } else if (max == ninePoint) {
            return 95;
        } else if (max == eightPoint) {
            return 90;
        } else if (max == sevenPoint) {
            return 85;
        } else {
            return 50;
        }

    }

    /**
     * The profile string must contain "cm", and its last two characters are cut off before
     * parsing, so "170cm" becomes 170. A missing user, an empty string or one without "cm" gives
     * 170, or 160 for a female profile. Here an unparsable number throws NumberFormatException to
     * the caller.
     */
    public static float getUserHeight() {
        String h = "";
        LocalUserEntity user = UserLab.get().getUser();
        if (user != null) {
            h = user.getHeight();
        }
        float height = DEFAULT_MALE_HEIGHT;
        if (!TextUtils.isEmpty(h) && h.indexOf("cm") != -1) {
            height = Float.parseFloat(h.substring(0, h.length() - 2));
        } else if (!isMale()) {
            height = DEFAULT_FEMALE_HEIGHT;
        }
        return height;
    }

    /**
     * Same parsing as height but with "kg". A NumberFormatException is only logged, and the weight
     * then stays at DEFAULT_MALE_WEIGHT even for a female profile, because the else-if branch is
     * not reached.
     */
    public static float getUserWeight() {
        String w = "";
        LocalUserEntity user = UserLab.get().getUser();
        if (user != null) {
            w = user.getWeight();
        }
        float weight = DEFAULT_MALE_WEIGHT;
        if (!TextUtils.isEmpty(w) && w.indexOf("kg") != -1) {
            try {
                weight = Float.parseFloat(w.substring(0, w.length() - 2));
            } catch (NumberFormatException e) {
                Log.i(TAG, "weight parse error:" + e);
            }
        } else if (!isMale()) {
            weight = DEFAULT_FEMALE_WEIGHT;
        }
        return weight;
    }

    /**
     * Expects the birthday as digits followed by 年, 月 and 日 in that order. Age is the current year
     * minus the birth year, less one if this year's birthday (by month, then day) has not come
     * yet. A non-empty string without these markers makes substring or parseInt throw, since
     * nothing is caught. The result is a whole number even though the return type is float.
     */
    public static float getUserAge() {
        String b = "";
        LocalUserEntity user = UserLab.get().getUser();
        if (user != null) {
            b = user.getBirthday();
        }
        int age = DEFAULT_AGE;
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(b)) {
            int y = b.indexOf("年");
            int m = b.indexOf("月");
            int d = b.indexOf("日");
            int yi = Integer.parseInt(b.substring(0, y));
            int mi = Integer.parseInt(b.substring(y + 1, m));
            int di = Integer.parseInt(b.substring(m + 1, d));
            int currentMonth = calendar.get(Calendar.MONTH) + 1;
            age = calendar.get(Calendar.YEAR) - yi;
            if (currentMonth < mi || currentMonth == mi && calendar.get(Calendar.DAY_OF_MONTH) < di) {
                age--;
            }
        }
        return age;
    }

    /**
     * Only the exact string "F" counts as female. No user, a null or empty gender, or any other
     * value returns true.
     */
    public static boolean isMale() {
        String sex = "";
        LocalUserEntity user = UserLab.get().getUser();
        if (user != null) {
            sex = user.getGender();
        }
        if (TextUtils.isEmpty(sex) || !"F".equals(sex)) {
            return true;
        }
        return false;
    }

    /**
     * Rises to 100 at 1400–1700 and falls on both sides, reaching 70 for 3150–5000. Negative
     * values and values above 5000 give 0. The 2200 and 2250 bands include their upper bound, so
     * exactly 2250 matches the first of them and scores 93. For example, 493.85 scores 76.
     */
    public static float calculateCalorieScore(float calorie) {
        if (calorie >= 0 && calorie < 50) {
            return 41;
        } else if (calorie >= 50 && calorie < 100) {
            return 49;
        } else if (calorie >= 100 && calorie < 150) {
            return 53;
        } else if (calorie >= 150 && calorie < 200) {
            return 58;
        } else if (calorie >= 200 && calorie < 250) {
            return 61;
        } else if (calorie >= 250 && calorie < 300) {
            return 65;
        } else if (calorie >= 300 && calorie < 350) {
            return 68;
        } else if (calorie >= 350 && calorie < 400) {
            return 71;
        } else if (calorie >= 400 && calorie < 450) {
            return 74;
        } else if (calorie >= 450 && calorie < 500) {
            return 76;
        } else if (calorie >= 500 && calorie < 550) {
            return 79;
        } else if (calorie >= 550 && calorie < 600) {
            return 81;
        } else if (calorie >= 600 && calorie < 650) {
            return 83;
        } else if (calorie >= 650 && calorie < 700) {
            return 85;
        } else if (calorie >= 700 && calorie < 750) {
            return 87;
        } else if (calorie >= 750 && calorie < 800) {
            return 89;
        } else if (calorie >= 800 && calorie < 850) {
            return 90;
        } else if (calorie >= 850 && calorie < 900) {
            return 92;
        } else if (calorie >= 900 && calorie < 950) {
            return 93;
        } else if (calorie >= 950 && calorie < 1000) {
            return 94;
        } else if (calorie >= 1000 && calorie < 1050) {
            return 95;
        } else if (calorie >= 1050 && calorie < 1100) {
            return 96;
        } else if (calorie >= 1100 && calorie < 1150) {
            return 97;
        } else if (calorie >= 1150 && calorie < 1250) {
            return 98;
        } else if (calorie >= 1250 && calorie < 1400) {
            return 99;
        } else if (calorie >= 1400 && calorie < 1700) {
            return 100;
        } else if (calorie >= 1700 && calorie < 1850) {
            return 99;
        } else if (calorie >= 1850 && calorie < 1950) {
            return 98;
        } else if (calorie >= 1950 && calorie < 2000) {
            return 97;
        } else if (calorie >= 2000 && calorie < 2100) {
            return 96;
        } else if (calorie >= 2100 && calorie < 2150) {
            return 95;
        } else if (calorie >= 2150 && calorie < 2200) {
            return 94;
        } else if (calorie >= 2200 && calorie <= 2250) {
            return 93;
        } else if (calorie >= 2250 && calorie <= 2300) {
            return 92;
        } else if (calorie >= 2300 && calorie < 2350) {
            return 91;
        } else if (calorie >= 2350 && calorie < 2400) {
            return 90;
        } else if (calorie >= 2400 && calorie < 2450) {
            return 89;
        } else if (calorie >= 2450 && calorie < 2500) {
            return 88;
        } else if (calorie >= 2500 && calorie < 2550) {
            return 87;
        } else if (calorie >= 2550 && calorie < 2600) {
            return 86;
        } else if (calorie >= 2600 && calorie < 2650) {
            return 85;
        } else if (calorie >= 2650 && calorie < 2700) {
            return 84;
        } else if (calorie >= 2700 && calorie < 2750) {
            return 82;
        } else if (calorie >= 2750 && calorie < 2800) {
            return 81;
        } else if (calorie >= 2800 && calorie < 2850) {
            return 80;
        } else if (calorie >= 2850 && calorie < 2900) {
            return 78;
        } else if (calorie >= 2900 && calorie < 2950) {
            return 77;
        } else if (calorie >= 2950 && calorie < 3000) {
            return 76;
        } else if (calorie >= 3000 && calorie < 3050) {
            return 74;
        } else if (calorie >= 3050 && calorie < 3100) {
            return 73;
        } else if (calorie >= 3100 && calorie < 3150) {
            return 72;
        } else if (calorie >= 3150 && calorie <= 5000) {
            return 70;
        }
        return 0;
    }

    /**
     * Works in one-point bands: 95–100 scores 100, and each band below scores less, down to 8 for
     * 50–51. Values below 50, above 100 or NaN give 0, so an average of 0 counts as the worst
     * score. The 71–72 and 72–73 bands both give 49. For example, 93.5 scores 95.
     */
    public static float calculateAvageSpoScore(float avgSpo) {
        if (avgSpo >= 95 && avgSpo <= 100) {
            return 100;
        } else if (avgSpo >= 90 && avgSpo < 95) {
            return 95;
        } else if (avgSpo >= 89 && avgSpo < 90) {
            return 94;
        } else if (avgSpo >= 88 && avgSpo < 89) {
            return 92;
        } else if (avgSpo >= 87 && avgSpo < 88) {
            return 90;
        } else if (avgSpo >= 86 && avgSpo < 87) {
            return 88;
        } else if (avgSpo >= 85 && avgSpo < 86) {
            return 85;
        } else if (avgSpo >= 84 && avgSpo < 85) {
            return 83;
        } else if (avgSpo >= 83 && avgSpo < 84) {
            return 80;
        } else if (avgSpo >= 82 && avgSpo < 83) {
            return 78;
        } else if (avgSpo >= 81 && avgSpo < 82) {
            return 75;
        } else if (avgSpo >= 80 && avgSpo < 81) {
            return 72;
        } else if (avgSpo >= 79 && avgSpo < 80) {
            return 69;
        } else if (avgSpo >= 78 && avgSpo < 79) {
            return 66;
        } else if (avgSpo >= 77 && avgSpo < 78) {
            return 64;
        } else if (avgSpo >= 76 && avgSpo < 77) {
            return 61;
        } else if (avgSpo >= 75 && avgSpo < 76) {
            return 58;
        } else if (avgSpo >= 74 && avgSpo < 75) {
            return 55;
        } else if (avgSpo >= 73 && avgSpo < 74) {
            return 52;
        } else if (avgSpo >= 72 && avgSpo < 73) {
            return 49;
        } else if (avgSpo >= 71 && avgSpo < 72) {
            return 49;
        } else if (avgSpo >= 70 && avgSpo < 71) {
            return 44;
        } else if (avgSpo >= 69 && avgSpo < 70) {
            return 41;
        } else if (avgSpo >= 68 && avgSpo < 69) {
            return 39;
        } else if (avgSpo >= 67 && avgSpo < 68) {
            return 36;
        } else if (avgSpo >= 66 && avgSpo < 67) {
            return 34;
        } else if (avgSpo >= 65 && avgSpo < 66) {
            return 32;
        } else if (avgSpo >= 64 && avgSpo < 65) {
            return 29;
        } else if (avgSpo >= 63 && avgSpo < 64) {
            return 27;
        } else if (avgSpo >= 62 && avgSpo < 63) {
            return 25;
        } else if (avgSpo >= 61 && avgSpo < 62) {
            return 23;
        } else if (avgSpo >= 60 && avgSpo < 61) {
            return 22;
        } else if (avgSpo >= 59 && avgSpo < 60) {
            return 20;
        } else if (avgSpo >= 58 && avgSpo < 59) {
            return 18;
        } else if (avgSpo >= 57 && avgSpo < 58) {
            return 17;
        } else if (avgSpo >= 56 && avgSpo < 57) {
            return 15;
        } else if (avgSpo >= 55 && avgSpo < 56) {
            return 14;
        } else if (avgSpo >= 54 && avgSpo < 55) {
            return 13;
        } else if (avgSpo >= 53 && avgSpo < 54) {
            return 12;
        } else if (avgSpo >= 52 && avgSpo < 53) {
            return 10;
        } else if (avgSpo >= 51 && avgSpo < 52) {
            return 9;
        } else if (avgSpo >= 50 && avgSpo < 51) {
            return 8;
        }
        return 0;
    }

    /**
     * 0–10 scores 100, and the score falls band by band to 1 for 140–150 inclusive. The highest
     * bands are wider: 115–125 and 125–140. Negative values and values above 150 give 0. For
     * example, 12 scores 93.
     */
    public static float calculateDownIndex(double downIndex) {
        if (downIndex >= 0 && downIndex < 10) {
            return 100;
        } else if (downIndex >= 10 && downIndex < 15) {
            return 93;
        } else if (downIndex >= 15 && downIndex < 20) {
            return 85;
        } else if (downIndex >= 20 && downIndex < 25) {
            return 76;
        } else if (downIndex >= 25 && downIndex < 30) {
            return 67;
        } else if (downIndex >= 30 && downIndex < 35) {
            return 59;
        } else if (downIndex >= 35 && downIndex < 40) {
            return 51;
        } else if (downIndex >= 40 && downIndex < 45) {
            return 44;
        } else if (downIndex >= 45 && downIndex < 50) {
            return 38;
        } else if (downIndex >= 50 && downIndex < 55) {
            return 32;
        } else if (downIndex >= 55 && downIndex < 60) {
            return 27;
        } else if (downIndex >= 60 && downIndex < 65) {
            return 23;
        } else if (downIndex >= 65 && downIndex < 70) {
            return 20;
        } else if (downIndex >= 70 && downIndex < 75) {
            return 17;
        } else if (downIndex >= 75 && downIndex < 80) {
            return 14;
        } else if (downIndex >= 80 && downIndex < 85) {
            return 12;
        } else if (downIndex >= 85 && downIndex < 90) {
            return 10;
        } else if (downIndex >= 90 && downIndex < 95) {
            return 8;
        } else if (downIndex >= 95 && downIndex < 100) {
            return 7;
        } else if (downIndex >= 100 && downIndex < 105) {
            return 6;
        } else if (downIndex >= 105 && downIndex < 110) {
            return 5;
        } else if (downIndex >= 110 && downIndex < 115) {
            return 4;
        } else if (downIndex >= 115 && downIndex < 125) {
            return 3;
        } else if (downIndex >= 125 && downIndex < 140) {
            return 2;
        } else if (downIndex >= 140 && downIndex <= 150) {
            return 1;
        }
        return 0;
    }

    /**
     * The 55–110 range scores 100 and anything outside it scores 90, so the DEFAULT_PR fallback of
     * 70 always scores 100.
     */
    public static float calculatePrScore(float basePr) {
        if (basePr < 55) {
            return 90;
        }
        if (basePr >= 55 && basePr < 110) {
            return 100;
        }
        return 90;
    }

    /**
     * Strictly above 90 up to 100 scores 100, and exactly 90 falls to the next branch and scores
     * 98. Unlike the average-oxygen score, there is no 0: anything below 51, above 100 or NaN
     * scores 3. For example, 88.5 scores 95.
     */
    public static float calculateMinSpoScore(float minSpo) {
        if (minSpo > 90 && minSpo <= 100) {
            return 100;
        } else if (minSpo >= 90 && minSpo < 91) {
            return 98;
        } else if (minSpo >= 89 && minSpo < 90) {
            return 97;
        } else if (minSpo >= 88 && minSpo < 89) {
            return 95;
        } else if (minSpo >= 87 && minSpo < 88) {
            return 93;
        } else if (minSpo >= 86 && minSpo < 87) {
            return 91;
        } else if (minSpo >= 85 && minSpo < 86) {
            return 88;
        } else if (minSpo >= 84 && minSpo < 85) {
            return 85;
        } else if (minSpo >= 83 && minSpo < 84) {
            return 81;
        } else if (minSpo >= 82 && minSpo < 83) {
            return 78;
        } else if (minSpo >= 81 && minSpo < 82) {
            return 74;
        } else if (minSpo >= 80 && minSpo < 81) {
            return 70;
        } else if (minSpo >= 79 && minSpo < 80) {
            return 66;
        } else if (minSpo >= 78 && minSpo < 79) {
            return 63;
        } else if (minSpo >= 77 && minSpo < 78) {
            return 59;
        } else if (minSpo >= 76 && minSpo < 77) {
            return 55;
        } else if (minSpo >= 75 && minSpo < 76) {
            return 51;
        } else if (minSpo >= 74 && minSpo < 75) {
            return 48;
        } else if (minSpo >= 73 && minSpo < 74) {
            return 44;
        } else if (minSpo >= 72 && minSpo < 73) {
            return 41;
        } else if (minSpo >= 71 && minSpo < 72) {
            return 37;
        } else if (minSpo >= 70 && minSpo < 71) {
            return 34;
        } else if (minSpo >= 69 && minSpo < 70) {
            return 31;
        } else if (minSpo >= 68 && minSpo < 69) {
            return 29;
        } else if (minSpo >= 67 && minSpo < 68) {
            return 26;
        } else if (minSpo >= 66 && minSpo < 67) {
            return 24;
        } else if (minSpo >= 65 && minSpo < 66) {
            return 21;
        } else if (minSpo >= 64 && minSpo < 65) {
            return 19;
        } else if (minSpo >= 63 && minSpo < 64) {
            return 17;
        } else if (minSpo >= 62 && minSpo < 63) {
            return 16;
        } else if (minSpo >= 61 && minSpo < 62) {
            return 14;
        } else if (minSpo >= 60 && minSpo < 61) {
            return 12;
        } else if (minSpo >= 59 && minSpo < 60) {
            return 11;
        } else if (minSpo >= 58 && minSpo < 59) {
            return 10;
        } else if (minSpo >= 57 && minSpo < 58) {
            return 9;
        } else if (minSpo >= 56 && minSpo < 57) {
            return 8;
        } else if (minSpo >= 55 && minSpo < 56) {
            return 7;
        } else if (minSpo >= 54 && minSpo < 55) {
            return 6;
        } else if (minSpo >= 53 && minSpo < 54) {
            return 5;
        } else if (minSpo >= 51 && minSpo < 53) {
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * duration is in minutes, and both session and daily minutes use this scale. The score peaks
     * at 100 for 60–75 min, falls on both sides, and is 71 at 110 or more. Only negative values or
     * NaN give 0. For example, 45 min scores 92.
     */
    public static int calculateSportDurationScore(float duration) {
        if (duration >= 0 && duration < 5) {
            return 39;
        } else if (duration >= 5 && duration < 10) {
            return 49;
        } else if (duration >= 10 && duration < 15) {
            return 57;
        } else if (duration >= 15 && duration < 20) {
            return 64;
        } else if (duration >= 20 && duration < 25) {
            return 71;
        } else if (duration >= 25 && duration < 30) {
            return 77;
        } else if (duration >= 30 && duration < 35) {
            return 82;
        } else if (duration >= 35 && duration < 40) {
            return 86;
        } else if (duration >= 40 && duration < 45) {
            return 90;
        } else if (duration >= 45 && duration < 50) {
            return 92;
        } else if (duration >= 50 && duration < 55) {
            return 94;
        } else if (duration >= 55 && duration < 60) {
            return 96;
        } else if (duration >= 60 && duration < 75) {
            return 100;
        } else if (duration >= 75 && duration < 80) {
            return 93;
        } else if (duration >= 80 && duration < 85) {
            return 91;
        } else if (duration >= 85 && duration < 90) {
            return 89;
        } else if (duration >= 90 && duration < 95) {
            return 86;
        } else if (duration >= 95 && duration < 100) {
            return 83;
        } else if (duration >= 100 && duration < 105) {
            return 79;
        } else if (duration >= 105 && duration < 110) {
            return 75;
        } else if (duration >= 110) {
            return 71;
        }
        return 0;
    }

    /**
     * A session whose highest pulse is above 220 minus age scores 70. Exactly equal to the limit
     * still scores 100.
     */
    public static float calculateSportHrScore(float maxHr) {
        float maxSportHr = calculateMaxHr();
        float score = 100;
        if (maxHr > maxSportHr) {
            score = 70;
        }
        return score;
    }

    /**
     * Each sex has its own linear estimate from pulse, weight and age. Dividing by 4.184, the
     * kilojoule-per-kilocalorie factor, and multiplying by 60 gives a figure per hour, which is
     * then scaled by duration in hours. For a male at pulse 130, 70 kg and age 25 the estimate is
     * 45.88, so one hour gives about 657.9. A low pulse can make the result negative.
     */
    public static double calculateHrCost(float sportPr, float duration) {
        double cost = 0;
        if (isMale()) {
            cost = -55.0969 + 0.6309 * sportPr + 0.1988 * getUserWeight() + 0.2017 * getUserAge();
        } else {
            cost = -20.4022 + 0.4472 * sportPr - 0.1263 * getUserWeight() + 0.0740 * getUserAge();
        }
        return cost / 4.184 * 60 * duration;
    }

    /**
     * Takes the pulse as a percentage of the range between DEFAULT_PR and the age-based maximum,
     * not of the measured resting pulse. For example, 130 at age 25 gives (130 − 70) / (195 − 70)
     * × 100 = 48.
     */
    public static float calculateSportIntensity(float sportPr) {
        float baseHr = DEFAULT_PR;
        float maxHr = calculateMaxHr();
        return (sportPr - baseHr) / (maxHr - baseHr) * 100;
    }

    /**
     * Peaks at 100 for 70–80 %. Intensity at or below 50 scores 50 and above 100 scores 60, so
     * only NaN reaches the final return of 0.
     */
    public static int calculateSportIntensityScore(double sportIntensity) {
        if (sportIntensity <= 50) {
            return 50;
        } else if (sportIntensity > 50 && sportIntensity <= 60) {
            return 80;
        } else if (sportIntensity > 60 && sportIntensity <= 70) {
            return 90;
        } else if (sportIntensity > 70 && sportIntensity <= 80) {
            return 100;
        } else if (sportIntensity > 80 && sportIntensity <= 90) {
            return 90;
        } else if (sportIntensity > 90 && sportIntensity <= 100) {
            return 80;
        } else if (sportIntensity > 100) {
            return 60;
        }
        return 0;
    }

    /**
     * Returns {combined score, highest session pulse, counted session seconds, intensity, daily
     * calorie figure, daily minutes × 60}. The sport part is the average of four scores and the
     * daily part the average of two. The combined score is 1/3 daily plus 2/3 sport, or whichever
     * part exists alone, or -1 when neither does.
     */
    public static float[] calculateSportScore(List<RingSportEntity> sportEntities, List<RingDailyEntity> dailyEntities) {
        float sportScore = -1;
        float dailyScore = -1;
        float maxSportHr = 0;
        float totalDuration = 0;
        float avgPr = 0f;
        float hrScore = -1;
        float durationScore = -1;
        float sportIntensityScore = -1;
        float sportIntensity = 0;
        double costCalorie = 0;
        float costScore = -1;
        float dailyCalorieScore = 0;
        int dailyTotalSteps = 0;
        int dailyTotalDuration = 0;
        float dailyDurationScore = 0;
        float everyTotalCalorie = 0;

        if (sportEntities != null && sportEntities.size() > 0) {
            float totalPr = 0;
            for (RingSportEntity item : sportEntities) {
                // Sessions under 600 s (ten minutes) are left out of every sport figure. If all
                // are shorter, totalDuration stays 0 and the sport part keeps its -1 marker.
                if (item.duration >= 600) {
                    maxSportHr = Math.max(item.maxPr, maxSportHr);
                    totalDuration += item.duration;
                    // The average pulse is weighted by duration. Sessions of 1200 s at 120 and 600
                    // s at 150 give 234000 / 1800 = 130.
                    totalPr += (float) (item.duration * item.avgPr);
                }
            }

            if (totalDuration > 0) {
                avgPr = totalPr / totalDuration;//都是运动心率
                hrScore = calculateSportHrScore(maxSportHr);
                // Session time is in seconds: it is divided by 60 for the minute-based duration
                // score and by 3600 for the per-hour cost formula.
                durationScore = calculateSportDurationScore(totalDuration / 60f);
                costCalorie = calculateHrCost(avgPr, totalDuration / 3600f);
                costScore = calculateHrCostScore(costCalorie);
                sportIntensity = calculateSportIntensity(avgPr);
                sportIntensityScore = calculateSportIntensityScore(sportIntensity);
                // Continuing the 130-pulse example with 30 minutes at age 25: hr 100, duration 82,
                // cost 328.95 scoring 68, and intensity 48 scoring 50. That gives (100 + 82 + 68 +
                // 50) / 4 = 75.
                sportScore = 1f * hrScore / 4f + 1f * durationScore / 4f +
                        1f * costScore / 4f + 1f * sportIntensityScore / 4f;
                Log.i(TAG, "sport--->maxHr：" + maxSportHr + " hrScore:" + hrScore + " totalDuration:" + totalDuration
                        + " avgPr:" + avgPr + " durationScore:" + durationScore + " costCalorie:" + costCalorie + " costScore:" + costScore + " sportIntensity:" + sportIntensity + " sportScore:" + sportScore + " sportIntensityScore:" + sportIntensityScore);
            }
        }

        if (dailyEntities != null && dailyEntities.size() > 0) {
            for (RingDailyEntity item : dailyEntities) {
                // An entry that overlaps any session, even partly, is dropped whole. If
                // sportEntities is null, isInSport returns false and every entry is kept.
                if (!isInSport(item, sportEntities)) {
                    // end − start is treated as seconds and turned into float minutes. Because
                    // dailyTotalDuration is an int, the compound assignment truncates the running
                    // sum at each step: two 90 s entries add 1.5 min each but total 2, not 3.
                    dailyTotalDuration += (item.end - item.start) / 60f;//活动时长
                    dailyTotalSteps += item.steps;
                }
            }

            // The daily part is scored only when there are steps. Entries with time but zero steps
            // leave dailyScore at -1.
            if (dailyTotalSteps > 0) {
                dailyDurationScore = calculateSportDurationScore(dailyTotalDuration);
                everyTotalCalorie = calculateCalorie(dailyTotalSteps);
                dailyCalorieScore = calculateCalorieScore(everyTotalCalorie);
                dailyScore = 1f * dailyDurationScore / 2f + 1f * dailyCalorieScore / 2f;
            }
        }
        Log.i(TAG, "daily--->dailyDurationScore:" + dailyDurationScore + " calorie:" + everyTotalCalorie + " dailyCalorieScore:" + dailyCalorieScore
                + " dailyTotalSteps:" + dailyTotalSteps + " dailyScore:" + dailyScore + " daliyDuration:" + dailyTotalDuration);
        // The -1 markers are exact float constants, never results of arithmetic here, so comparing
        // with == reliably detects a missing part.
        float sportScore2 = 0;
        if (dailyScore == -1 && sportScore == -1) {
            sportScore2 = -1;
        } else if (dailyScore == -1) {
            sportScore2 = sportScore;
        } else if (sportScore == -1) {
            sportScore2 = dailyScore;
        } else {
            sportScore2 = 1f * dailyScore / 3f + 2f * sportScore / 3f;
        }

        // The last element turns the truncated minutes back into seconds, so it is always a
        // multiple of 60.
        return new float[]{
                sportScore2, maxSportHr, totalDuration, sportIntensity, everyTotalCalorie, dailyTotalDuration * 60
        };
    }

    /**
     * Uses the same band values as calculateCalorieScore up to 3150. The differences are that
     * every cost of 3150 or more, with no upper limit, scores 70, and the 2200 and 2250 bands are
     * half-open. Negative costs and NaN give 0.
     */
    public static float calculateHrCostScore(double cost) {
        if (cost >= 0 && cost < 50) {
            return 41;
        } else if (cost >= 50 && cost < 100) {
            return 49;
        } else if (cost >= 100 && cost < 150) {
            return 53;
        } else if (cost >= 150 && cost < 200) {
            return 58;
        } else if (cost >= 200 && cost < 250) {
            return 61;
        } else if (cost >= 250 && cost < 300) {
            return 65;
        } else if (cost >= 300 && cost < 350) {
            return 68;
        } else if (cost >= 350 && cost < 400) {
            return 71;
        } else if (cost >= 400 && cost < 450) {
            return 74;
        } else if (cost >= 450 && cost < 500) {
            return 76;
        } else if (cost >= 500 && cost < 550) {
            return 79;
        } else if (cost >= 550 && cost < 600) {
            return 81;
        } else if (cost >= 600 && cost < 650) {
            return 83;
        } else if (cost >= 650 && cost < 700) {
            return 85;
        } else if (cost >= 700 && cost < 750) {
            return 87;
        } else if (cost >= 750 && cost < 800) {
            return 89;
        } else if (cost >= 800 && cost < 850) {
            return 90;
        } else if (cost >= 850 && cost < 900) {
            return 92;
        } else if (cost >= 900 && cost < 950) {
            return 93;
        } else if (cost >= 950 && cost < 1000) {
            return 94;
        } else if (cost >= 1000 && cost < 1050) {
            return 95;
        } else if (cost >= 1050 && cost < 1100) {
            return 96;
        } else if (cost >= 1100 && cost < 1150) {
            return 97;
        } else if (cost >= 1150 && cost < 1250) {
            return 98;
        } else if (cost >= 1250 && cost < 1400) {
            return 99;
        } else if (cost >= 1400 && cost < 1700) {
            return 100;
        } else if (cost >= 1700 && cost < 1850) {
            return 99;
        } else if (cost >= 1850 && cost < 1950) {
            return 98;
        } else if (cost >= 1950 && cost < 2000) {
            return 97;
        } else if (cost >= 2000 && cost < 2100) {
            return 96;
        } else if (cost >= 2100 && cost < 2150) {
            return 95;
        } else if (cost >= 2150 && cost < 2200) {
            return 94;
        } else if (cost >= 2200 && cost < 2250) {
            return 93;
        } else if (cost >= 2250 && cost < 2300) {
            return 92;
        } else if (cost >= 2300 && cost < 2350) {
            return 91;
        } else if (cost >= 2350 && cost < 2400) {
            return 90;
        } else if (cost >= 2400 && cost < 2450) {
            return 89;
        } else if (cost >= 2450 && cost < 2500) {
            return 88;
        } else if (cost >= 2500 && cost < 2550) {
            return 87;
        } else if (cost >= 2550 && cost < 2600) {
            return 86;
        } else if (cost >= 2600 && cost < 2650) {
            return 85;
        } else if (cost >= 2650 && cost < 2700) {
            return 84;
        } else if (cost >= 2700 && cost < 2750) {
            return 82;
        } else if (cost >= 2750 && cost < 2800) {
            return 81;
        } else if (cost >= 2800 && cost < 2850) {
            return 80;
        } else if (cost >= 2850 && cost < 2900) {
            return 78;
        } else if (cost >= 2900 && cost < 2950) {
            return 77;
        } else if (cost >= 2950 && cost < 3000) {
            return 76;
        } else if (cost >= 3000 && cost < 3050) {
            return 74;
        } else if (cost >= 3050 && cost < 3100) {
            return 73;
        } else if (cost >= 3100 && cost < 3150) {
            return 72;
        } else if (cost >= 3150) {
            return 70;
        }
        return 0;
    }

    /**
     * 计算综合分数
     */
    public static float calculateTotalScore(float sleepScore, float sportScore, float healthScore) {
        // Each marker is cleared on its own, so a missing score counts as 0 and two missing
        // scores give 0. healthScore is only logged.
        if (sleepScore == -1) {
            sleepScore = 0;
        }
        if (sportScore == -1) {
            sportScore = 0;
        }
        // Sleep counts twice as much as sport. For example, sleep 90 and sport 75 give (180 + 75)
        // / 3 = 85.
        float score = (2f * sleepScore + sportScore) / 3f;

        Log.i(TAG, "sleepScore:" + sleepScore + " sportScore:" + sportScore + " healthScore:" + healthScore
                + " score:" + score);
        return score;
    }

    /**
     * The ideal sleep time in hours depends on age, with a separate formula from age 60 upward. It
     * is returned in seconds, with the cast dropping fractional seconds. Age 25 gives about 7.74
     * h, roughly 27866 s.
     */
    public static float calculatePhysicalSleepDuration() {
        float age = getUserAge();
        double idealSleepTime = 0;
        if (age >= 60) {//60岁以上
            idealSleepTime = 22 - 7.0 * Math.pow(age, 0.3) + age / 5.6f;
        } else {
            idealSleepTime = 21 - 6.0 * Math.pow(age, 0.3) + age / 10.0f;
        }
        return (int) (idealSleepTime * 3600);//按秒存时长
    }

    /**
     * Standard Celsius-to-Fahrenheit formula. For example, 37 gives 98.6.
     */
    public static float centigradeToFahrenheit(float centigrade) {
        return centigrade * 1.8f + 32;
    }

}
