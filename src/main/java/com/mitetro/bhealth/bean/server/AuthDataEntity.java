/*
 * Carries a single WeiXinEntity made of three strings and lets Android pass it between components
 * as a Parcelable. The outer object writes the nested one with writeParcelable. Each class reads
 * its fields back in the order it wrote them.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthDataEntity implements Parcelable {

    /**
     * Stores every value as a string, expires_in included, so nothing is parsed or validated here.
     */
    public static class WeiXinEntity implements Parcelable {
        public String access_token;
        public String expires_in;
        public String uid;
        public String getAccess_token() {
            return access_token;
        }
        public String getExpires_in() {
            return expires_in;
        }

        public String getUid() {
            return uid;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setExpires_in(String expires_in) {
            this.expires_in = expires_in;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes uid, access_token and expires_in in that order; the Parcel constructor reads them
         * in the same order, and reordering either side alone would swap the values.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(uid);
            parcel.writeString(access_token);
            parcel.writeString(expires_in);
        }

        public static final Parcelable.Creator<WeiXinEntity> CREATOR = new Creator<WeiXinEntity>() {
            @Override
            public WeiXinEntity createFromParcel(Parcel source) {
                return new WeiXinEntity(source);
            }

            @Override
            public WeiXinEntity[] newArray(int size) {
                return new WeiXinEntity[size];
            }
        };
        /* 将Parcel中数据读取出来 */
        public WeiXinEntity(Parcel parcel) {
            uid=parcel.readString();
            access_token=parcel.readString();
            expires_in=parcel.readString();
        }

        public WeiXinEntity() {

        }
    }
    public WeiXinEntity WeiXin;

    public AuthDataEntity() {

    }

    public WeiXinEntity getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(WeiXinEntity WeiXin) {
        this.WeiXin = WeiXin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records the nested object's class before its fields, and writes a null
        // marker when WeiXin is null, so the read side gets null back.
        parcel.writeParcelable(WeiXin,i);
    }

    public static final Parcelable.Creator<AuthDataEntity> CREATOR = new Creator<AuthDataEntity>() {
        @Override
        public AuthDataEntity createFromParcel(Parcel source) {
            return new AuthDataEntity(source);
        }

        @Override
        public AuthDataEntity[] newArray(int size) {
            return new AuthDataEntity[size];
        }
    };
    /* 将Parcel中数据读取出来 */
    public AuthDataEntity(Parcel parcel) {
        // Passes WeiXinEntity's class loader so that readParcelable can resolve the class name
        // stored in the parcel.
        WeiXin=parcel.readParcelable(WeiXinEntity.class.getClassLoader());
    }
}
