/*
 * Holds twenty public fields describing a bound device, readable directly or through getters and
 * setters, and flattens all of them into a Parcel so the object can be passed between Android
 * components. writeToParcel and the Parcel constructor walk the fields in one fixed order, so a
 * field added or moved must change on both sides at the same position. Booleans travel as one byte
 * each. The nested Institutions object travels as its own Parcelable.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class BoundDeviceEntity implements Parcelable {
    public String mac;
    public String sn;
    public String btVersion;
    public String hwVersion;
    public String deviceType;
    public String swVersion;
    public boolean active;
    public int connectStatus;
    public int monitor;
    public String random;
    public String objectId;
    public int powerStatus;
    public int battery;
    public String mPlusSn;
    public boolean invalid;
    public boolean autoMonitorOn;
    /**
     * The initializer makes repeat default to true; an instance created from a parcel takes the
     * written value instead.
     */
    public boolean autoMonitorRepeat=true;
    public int autoMonitorDuration;
    public String autoMonitorTime;


    /**
     * Parceled with writeParcelable, so ClassEntity has to implement Parcelable; a null value
     * round-trips as null.
     */
    public ClassEntity Institutions;

    public int getAutoMonitorDuration() {
        return autoMonitorDuration;
    }

    public String getAutoMonitorTime() {
        return autoMonitorTime;
    }

    public boolean isAutoMonitorOn() {
        return autoMonitorOn;
    }

    public boolean isAutoMonitorRepeat() {
        return autoMonitorRepeat;
    }

    public void setAutoMonitorDuration(int autoMonitorDuration) {
        this.autoMonitorDuration = autoMonitorDuration;
    }

    public void setAutoMonitorOn(boolean autoMonitorOn) {
        this.autoMonitorOn = autoMonitorOn;
    }

    public void setAutoMonitorRepeat(boolean autoMonitorRepeat) {
        this.autoMonitorRepeat = autoMonitorRepeat;
    }

    public void setAutoMonitorTime(String autoMonitorTime) {
        this.autoMonitorTime = autoMonitorTime;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isActive() {
        return active;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public ClassEntity getInstitutions() {
        return Institutions;
    }

    public String getMac() {
        return mac;
    }

    public String getBtVersion() {
        return btVersion;
    }

    public int getMonitor() {
        return monitor;
    }

    /**
     * The accessors for mPlusSn drop the m prefix, so callers use getPlusSn and setPlusSn.
     */
    public String getPlusSn() {
        return mPlusSn;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getRandom() {
        return random;
    }

    public String getSn() {
        return sn;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSwVersion() {
        return swVersion;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setInstitutions(ClassEntity institutions) {
        Institutions = institutions;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setBtVersion(String btVersion) {
        this.btVersion = btVersion;
    }

    public void setMonitor(int monitor) {
        this.monitor = monitor;
    }

    public void setPlusSn(String PlusSn) {
        this.mPlusSn = PlusSn;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six strings first, then active, connectStatus, monitor, random, objectId,
     * powerStatus, battery, mPlusSn, invalid and Institutions, and finally the four auto-monitor
     * fields; the Parcel constructor must read exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mac);
        parcel.writeString(sn);
        parcel.writeString(btVersion);
        parcel.writeString(hwVersion);
        parcel.writeString(deviceType);
        parcel.writeString(swVersion);
        // Each boolean goes out as a byte of 1 or 0, and the reader turns any non-zero byte back
        // into true.
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeInt(connectStatus);
        parcel.writeInt(monitor);
        parcel.writeString(random);
        parcel.writeString(objectId);
        parcel.writeInt(powerStatus);
        parcel.writeInt(battery);
        parcel.writeString(mPlusSn);
        parcel.writeByte((byte) (invalid ? 1 : 0));
        // Hands the flags on to the nested object's own writeToParcel.
        parcel.writeParcelable(Institutions, i);
        parcel.writeByte((byte) (autoMonitorOn ? 1 : 0));
        parcel.writeByte((byte) (autoMonitorRepeat ? 1 : 0));
        parcel.writeInt(autoMonitorDuration);
        parcel.writeString(autoMonitorTime);
    }

    public static final Creator<BoundDeviceEntity> CREATOR = new Creator<BoundDeviceEntity>() {
        @Override
        public BoundDeviceEntity createFromParcel(Parcel source) {
            return new BoundDeviceEntity(source);
        }

        @Override
        public BoundDeviceEntity[] newArray(int size) {
            return new BoundDeviceEntity[size];
        }
    };

    public BoundDeviceEntity() {

    }

    /* 将Parcel中数据读取出来 */
    public BoundDeviceEntity(Parcel parcel) {


        // Reads in the exact order writeToParcel used; a mismatch raises no error but gives the
        // later fields the wrong values.
        mac = parcel.readString();
        sn = parcel.readString();
        btVersion = parcel.readString();
        hwVersion = parcel.readString();
        deviceType = parcel.readString();
        swVersion = parcel.readString();
        active = parcel.readByte() != 0;
        connectStatus = parcel.readInt();
        monitor = parcel.readInt();
        random = parcel.readString();
        objectId = parcel.readString();
        powerStatus = parcel.readInt();
        battery = parcel.readInt();
        mPlusSn = parcel.readString();
        invalid = parcel.readByte() != 0;
        // ClassEntity's class loader lets readParcelable resolve the class name that
        // writeParcelable stored; a null written on the other side comes back as null.
        Institutions = parcel.readParcelable(ClassEntity.class.getClassLoader());
        autoMonitorOn = parcel.readByte() != 0;
        autoMonitorRepeat = parcel.readByte() != 0;
        autoMonitorDuration = parcel.readInt();
        autoMonitorTime = parcel.readString();
    }
}
