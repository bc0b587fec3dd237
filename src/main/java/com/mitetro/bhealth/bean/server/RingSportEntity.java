/*
 * Holds one ring measurement record: header fields, the raw packet in data, and the statistics
 * derived from it. parseNative fills the record by parsing data through MegaParse, choosing the
 * parser by dataType, and stamps the current user and patient ids from UserLab; it changes nothing
 * when data is null or empty. Equality and hashing depend only on objectId, compared without
 * regard to case, so records with the same server id collapse together in hash-based collections.
 * As a DBFlow BaseModel it can be saved and loaded through the library's model operations.
 */
package com.mitetro.bhealth.bean.server;

import android.util.Log;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.mitetro.bhealth.bean.UserLab;

import io.mega.megablelib.MegaParse;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;

public class RingSportEntity extends BaseModel {
    public int _id; //主键ID

    public String objectId; // 运动对应服务器的唯一id
    public long duration;   // 运动总时长(单位：秒)
    public int avgPr;       // 平均脉率
    public int stopType;    // 记录运动停止的类型
    public int dataType;    // 数据包类型
    public String userId;    //用户表中的唯一id
    public long startAt;    //时间戳(单位：秒)
    public float avgO2;     // 平均血氧百分比
    public int maxPr;     // 最大脉率
    public int minPr;     // 最小脉率
    public float minO2;     // 最小血氧百分比

    /**
     * These drop statistics are filled only by the sleep and blood-oxygen branch of parseNative.
     * The Under70 and Under60 fields are never set there and keep whatever value was assigned
     * elsewhere.
     */
    public int maxDownDuration;
    public int downTimes;
    public float downIndex;
    public float shareUnder95;
    public float shareUnder90;
    public float shareUnder85;
    public float shareUnder80;
    public float shareUnder70;
    public float shareUnder60;
    public float secondsUnder95;
    public float secondsUnder90;
    public float secondsUnder85;
    public float secondsUnder80;
    public float secondsUnder70;
    public float secondsUnder60;


    /**
     * The minute counters below each count entries of the parsed status array with one value, and
     * parseNative adds to them rather than resetting them.
     */
    public int handOnDuration;  //戴手时间
    public int wakeMinutes;     // 清醒时间
    public int remMinutes;      // rem持续时间
    public int lightMinutes;    // 浅睡眠持续时间
    public int deepMinutes;     // 深睡眠持续时间


    public byte[] data;               // 原始数据包
    public String dataUrl = "";             // 数据文件的 url


    public long endAt;                  //结束时间，时间戳(单位:秒)
    public int steps;                   //总步数
    public float calories;              //卡路里能量
    public int[] tempArr;               //体温统计数组
    public int temp;                    //体温
    public String mac;                  //设备地址
    public String swVer;                //软件版本号
    public String sn;                   //序列号
    public int algVer;                  //算法版本号
    public boolean isUploaded = false;          //是否同步到服务器
    /**
     * The arrays are filled only by parseNative, and toString leaves them out.
     */
    public short[] prArr;               //脉率数组
    public float[] o2Arr;               //血氧数组 血氧浮点值
    public int[] stageArr;              //睡眠阶段数组
    public int[] handoffArr;            //离手阶段数组
    public int offhandMinutes;          //离手时间
    public String institutions;     //机构id
    public String patientId;        // 患者唯一id 跟随用户

    public boolean isFull = false;  //数据是否全量

    public float SBP;
    public float DBP;
    public float configSBP;
    public float configDBP;
    public float SDNN;

    /**
     * Two records are equal when the other one's objectId is non-null and matches this one
     * ignoring case. Two distinct records that both lack an objectId are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RingSportEntity)) {
            return false;
        }
        RingSportEntity entity = (RingSportEntity) obj;
        Log.i("TAG","equals: ");
        return entity.objectId != null && entity.objectId.equalsIgnoreCase(this.objectId);

    }

    /**
     * Each character is folded through upper and then lower case, so ids differing only in case
     * get the same hash, consistent with equalsIgnoreCase. For example, "Ab" gives 97, then
     * 31*97+98 = 3105, the same as "aB". A null objectId hashes to 0.
     */
    @Override
    public int hashCode() {
        if (objectId == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < objectId.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(objectId.charAt(i)));
        }
        return h;
    }

    public RingSportEntity() {
    }

    /**
     * parseNative returns this so a call can be chained after filling data and dataType.
     */
    public RingSportEntity parseNative() {
        if (data != null && data.length > 0) {
            {
                // Packs four 4-bit fields (3, 0, 0, 4) into one int, giving 0x3004, which is
                // 12292.
                this.algVer = (3 << 12) | (0 << 8) | (0 << 4) | (4);
            }
            // The user and patient ids are overwritten from UserLab on every parse that has data,
            // replacing any values set before.
            this.userId = UserLab.get().getUserId();
            this.patientId = UserLab.get().getPatientId();
            // dataType 2 takes the heart-rate parser. Types 3, 4, 5 and 7 or above are left
            // unparsed, keeping only the algVer and id changes. Types 1 or below and 6 take the
            // blood-oxygen parser.
            if (dataType == 2) {            // 心率
                ParsedPrBean prBean = MegaParse.parseHrRange(data, data.length, 0, 0);
                this.startAt = prBean.timeStart;
                this.endAt = prBean.binStopSec;
                // Duration is the bin span, not endAt minus startAt. For example, binStartSec 100
                // and binStopSec 460 give 360.
                this.duration = prBean.binStopSec - prBean.binStartSec;
                this.avgPr = prBean.prAvg;
                this.maxPr = prBean.prMax;
                this.minPr = prBean.prMin;
                this.prArr = prBean.prArr;
            } else if (dataType > 1 && dataType != 6) {

            } else {                        // 睡眠、血氧
                ParsedSpoPrBean spoBean = MegaParse.parseSpoHr(data, data.length);
                this.startAt = spoBean.timeStart;
                this.endAt = spoBean.binStopSec;
                this.duration = spoBean.binStopSec - spoBean.binStartSec;
                this.avgPr = spoBean.prAvg;
                this.maxPr = spoBean.prMax;
                this.minPr = spoBean.prMin;
                this.avgO2 = spoBean.spo2Avg;
                this.minO2 = spoBean.spo2Min;

                this.maxDownDuration = spoBean.maxDownDuration;
                this.downTimes = spoBean.downTimes;
                // A NaN from the parser is stored as 0, so later arithmetic and storage see a
                // number.
                this.downIndex = Float.isNaN(spoBean.downIndex)? 0.0f : spoBean.downIndex;
                this.shareUnder95 = spoBean.spo2Less95TimePercent;
                this.shareUnder90 = spoBean.spo2Less90TimePercent;
                this.shareUnder85 = spoBean.spo2Less85TimePercent;
                this.shareUnder80 = spoBean.spo2Less80TimePercent;
                this.secondsUnder95 = spoBean.spo2Less95Time;
                this.secondsUnder90 = spoBean.spo2Less90Time;
                this.secondsUnder85 = spoBean.spo2Less85Time;
                this.secondsUnder80 = spoBean.spo2Less80Time;


                this.prArr = spoBean.prArr;
                if (null != spoBean.spoArr) {
                    // Each raw value is divided by 100, so 9750 becomes 97.5. When spoArr is null,
                    // o2Arr keeps its previous value.
                    o2Arr = new float[spoBean.spoArr.length];
                    for (int i = 0; i < spoBean.spoArr.length; i++) {
                        o2Arr[i] = spoBean.spoArr[i] / 100.0f;
                    }
                }
                if (null != spoBean.statusArr) {
                    stageArr = new int[spoBean.statusArr.length];
                    for (int i = 0; i < spoBean.statusArr.length; i++) {
                        stageArr[i] = spoBean.statusArr[i];
                        // 计算各阶段时间
                        if (spoBean.statusArr[i] == 0) {
                            wakeMinutes++;
                        } else if (spoBean.statusArr[i] == 2) {
                            remMinutes++;
                        } else if (spoBean.statusArr[i] == 3) {
                            lightMinutes++;
                        } else if (spoBean.statusArr[i] == 4) {
                            deepMinutes++;

                        } else if (spoBean.statusArr[i] == 6) {
                            offhandMinutes++;
                        }
                    }
                } else {
                    // A missing status array clears stageArr, unlike o2Arr, which is left alone
                    // when spoArr is missing.
                    stageArr = null;
                }

            }
        }
        return this;
    }

    @Override
    public String toString() {
        // The text omits data, dataUrl, temp and every array field, so a log line stays short even
        // for long recordings.
        return "RingSportEntity{" +
                "_id=" + _id +
                ", objectId='" + objectId + '\'' +
                ", duration=" + duration +
                ", avgPr=" + avgPr +
                ", stopType=" + stopType +
                ", dataType=" + dataType +
                ", userId='" + userId + '\'' +
                ", startAt=" + startAt +
                ", avgO2=" + avgO2 +
                ", maxPr=" + maxPr +
                ", minPr=" + minPr +
                ", minO2=" + minO2 +
                ", maxDownDuration=" + maxDownDuration +
                ", downTimes=" + downTimes +
                ", downIndex=" + downIndex +
                ", shareUnder95=" + shareUnder95 +
                ", shareUnder90=" + shareUnder90 +
                ", shareUnder85=" + shareUnder85 +
                ", shareUnder80=" + shareUnder80 +
                ", shareUnder70=" + shareUnder70 +
                ", shareUnder60=" + shareUnder60 +
                ", secondsUnder95=" + secondsUnder95 +
                ", secondsUnder90=" + secondsUnder90 +
                ", secondsUnder85=" + secondsUnder85 +
                ", secondsUnder80=" + secondsUnder80 +
                ", secondsUnder70=" + secondsUnder70 +
                ", secondsUnder60=" + secondsUnder60 +
                ", handOnDuration=" + handOnDuration +
                ", wakeMinutes=" + wakeMinutes +
                ", remMinutes=" + remMinutes +
                ", lightMinutes=" + lightMinutes +
                ", deepMinutes=" + deepMinutes +
                ", endAt=" + endAt +
                ", steps=" + steps +
                ", calories=" + calories +
                ", mac='" + mac + '\'' +
                ", swVer='" + swVer + '\'' +
                ", sn='" + sn + '\'' +
                ", algVer=" + algVer +
                ", isUploaded=" + isUploaded +
                ", offhandMinutes=" + offhandMinutes +
                ", institutions='" + institutions + '\'' +
                ", patientId='" + patientId + '\'' +
                ", isFull=" + isFull +
                ", SBP=" + SBP +
                ", DBP=" + DBP +
                ", configSBP=" + configSBP +
                ", configDBP=" + configDBP +
                ", SDNN=" + SDNN +
                '}';
    }
}
