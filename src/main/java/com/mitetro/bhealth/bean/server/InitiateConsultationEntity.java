/*
 * Carries the outcome of starting a consultation: a success flag, an isOld flag, a status string,
 * a consultation id, a message and a startAt value held as a long. Setters fill it, and it moves
 * between Android components as a Parcelable whose fields are written and read in one fixed order.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class InitiateConsultationEntity implements Parcelable {
    private boolean success;
    private boolean isOld;
    private String status;
    private String consultationId;
    private String msg;
    private long startAt;

    public InitiateConsultationEntity() {
    }

    public String getConsultationId() {
        return consultationId;
    }

    public String getMsg() {
        return msg;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The getter for isOld is named isIsOld because the is prefix is added to the field name as it
     * stands.
     */
    public boolean isIsOld() {
        return isOld;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setIsOld(boolean isOld) {
        this.isOld = isOld;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two flags go first as single bytes (1 for true, 0 for false), then the three
        // strings, then startAt as a long. The constructor below must read in exactly this order.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOld ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        dest.writeString(this.consultationId);
        dest.writeString(this.msg);
        dest.writeLong(this.startAt);
    }

    public InitiateConsultationEntity(Parcel in) {
        // Any nonzero byte is read back as true.
        this.success = in.readByte() != 0;
        this.isOld = in.readByte() != 0;
        this.status = in.readString();
        this.consultationId = in.readString();
        this.msg = in.readString();
        this.startAt = in.readLong();
    }

    /**
     * CREATOR lets Android rebuild this type from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Creator<InitiateConsultationEntity> CREATOR = new Creator<InitiateConsultationEntity>() {
        @Override
        public InitiateConsultationEntity createFromParcel(Parcel source) {
            return new InitiateConsultationEntity(source);
        }

        @Override
        public InitiateConsultationEntity[] newArray(int size) {
            return new InitiateConsultationEntity[size];
        }
    };
}
