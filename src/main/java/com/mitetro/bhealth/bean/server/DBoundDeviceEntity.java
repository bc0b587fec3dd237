/*
 * Holds twelve device fields, all also present in BoundDeviceEntity, with getters and setters and
 * parcel support. Its parcel layout differs from BoundDeviceEntity's, because fields go out in
 * their own order starting with mPlusSn. A parcel written by one of the two classes therefore
 * cannot be read by the other.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class DBoundDeviceEntity implements Parcelable {
    public String mac;
    public String sn;
    public String btVersion;
    public String hwVersion;
    public String deviceType;
    public String swVersion;
    public int connectStatus;
    public int monitor;
    public int powerStatus;
    public int battery;
    /**
     * Exposed through getPlusSn and setPlusSn, without the m prefix.
     */
    public String mPlusSn;
    public boolean invalid;

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getConnectStatus() {
        return connectStatus;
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

    public String getPlusSn() {
        return mPlusSn;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }

    public String getHwVersion() {
        return hwVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }


    public String getSn() {
        return sn;
    }


    public String getSwVersion() {
        return swVersion;
    }



    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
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



    public void setSn(String sn) {
        this.sn = sn;
    }


    public void setSwVersion(String swVersion) {
        this.swVersion = swVersion;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mPlusSn, powerStatus, sn, monitor, hwVersion, deviceType, battery, mac, btVersion,
     * connectStatus, swVersion and invalid, an order unlike the declaration order. The Parcel
     * constructor repeats it, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mPlusSn);
        parcel.writeInt(powerStatus);
        parcel.writeString(sn);
        parcel.writeInt(monitor);
        parcel.writeString(hwVersion);
        parcel.writeString(deviceType);
        parcel.writeInt(battery);
        parcel.writeString(mac);
        parcel.writeString(btVersion);
        parcel.writeInt(connectStatus);
        parcel.writeString(swVersion);
        // The boolean goes out as a byte of 1 or 0 and is read back as true for any non-zero byte.
        parcel.writeByte((byte) (invalid ? 1 : 0));
    }

    public static final Creator<DBoundDeviceEntity> CREATOR = new Creator<DBoundDeviceEntity>() {
        @Override
        public DBoundDeviceEntity createFromParcel(Parcel source) {
            return new DBoundDeviceEntity(source);
        }

        @Override
        public DBoundDeviceEntity[] newArray(int size) {
            return new DBoundDeviceEntity[size];
        }
    };

    public DBoundDeviceEntity() {

    }

    /* 将Parcel中数据读取出来 */
    public DBoundDeviceEntity(Parcel parcel) {
        // Follows writeToParcel's order exactly; reading sn before powerStatus, for example, would
        // misplace that value and every value after it.
        mPlusSn=parcel.readString();
        powerStatus=parcel.readInt();
        sn = parcel.readString();
        monitor = parcel.readInt();
        hwVersion = parcel.readString();
        deviceType = parcel.readString();
        battery=parcel.readInt();
        mac = parcel.readString();
        btVersion = parcel.readString();
        connectStatus = parcel.readInt();
        swVersion = parcel.readString();
        invalid=parcel.readByte()!=0;
    }
}
