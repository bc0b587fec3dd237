/*
 * Holds one wristband record for a user over a start–end span: avgHr, maxHr and minHr values,
 * steps, mode, intensity, temperature and a software version string. It extends DBFlow's
 * BaseModel, so instances inherit that library's save, update and delete methods.
 */
package com.mitetro.bhealth.bean.server;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.UUID;

/**
 * @描述：手环天数据实体
 */

public class RingDailyEntity extends BaseModel{
    public long _id;
    public String objectId;
    public int avgHr;
    public String swVersion;
    public int maxHr;
    public int minHr;
    public int steps;
    public int mode;
    public long start;
    public int intensity;
    public String userId;
    public long end;
    /**
     * New instances start with version 2 and isUploaded false. The full constructor leaves both at
     * these defaults, along with _id and platform.
     */
    public int version=2;
    public String platform;
    public boolean isUploaded=false;

    public int temperature;

    /**
     * The no-argument constructor leaves objectId null; of the two constructors here, only the
     * full one generates an id.
     */
    public RingDailyEntity() {
    }

    @Override
    public String toString() {
        return "RingDailyEntity{" +
                "_id=" + _id +
                ", objectId='" + objectId + '\'' +
                ", avgHr=" + avgHr +
                ", swVersion='" + swVersion + '\'' +
                ", maxHr=" + maxHr +
                ", minHr=" + minHr +
                ", steps=" + steps +
                ", mode=" + mode +
                ", start=" + start +
                ", intensity=" + intensity +
                ", userId='" + userId + '\'' +
                ", end=" + end +
                ", version=" + version +
                ", platform='" + platform + '\'' +
                ", isUploaded=" + isUploaded +
                ", temperature=" + temperature +
                '}';
    }

    public RingDailyEntity(String userId, String swVersion, int avgHr, int maxHr, int minHr, int steps, int mode, int intensity, long start, long end, int temperature) {
        // objectId is a random UUID with its four hyphens removed, giving 32 hex characters; for
        // example, 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        // Each call draws a new UUID, so two records built from identical values still get
        // different ids.
        this.objectId = UUID.randomUUID().toString().replace("-","");
        this.userId = userId;
        this.swVersion = swVersion;
        this.avgHr = avgHr;
        this.maxHr = maxHr;
        this.minHr = minHr;
        this.steps = steps;
        this.mode = mode;
        this.start = start;
        this.intensity = intensity;
        this.end = end;
        this.temperature = temperature;
    }
}
