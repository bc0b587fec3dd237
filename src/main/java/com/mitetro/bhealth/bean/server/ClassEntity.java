/*
 * Reference to a server object made of a type tag, class name and objectId, able to travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the three
 * strings in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.mitetro.bhealth.bean.server;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassEntity implements Parcelable {

    /**
     * __type : Pointer
     * className : _User
     */

    private String __type;
    private String className;
    private String objectId;

    public String getClassName() {
        return className;
    }

    public String getObjectId() {
        return objectId;
    }

    public String get__type() {
        return __type;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.__type);
        dest.writeString(this.className);
        dest.writeString(this.objectId);
    }

    public ClassEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote (__type, className, objectId); reordering
     * either side swaps the values.
     */
    public ClassEntity(Parcel in) {
        this.__type = in.readString();
        this.className = in.readString();
        this.objectId = in.readString();
    }

    public static final Parcelable.Creator<ClassEntity> CREATOR = new Parcelable.Creator<ClassEntity>() {
        @Override
        public ClassEntity createFromParcel(Parcel source) {
            return new ClassEntity(source);
        }

        @Override
        public ClassEntity[] newArray(int size) {
            return new ClassEntity[size];
        }
    };

    /**
     * Sets only objectId; __type and className stay null.
     */
    public ClassEntity(String objectId) {
        this.objectId = objectId;
    }
}
