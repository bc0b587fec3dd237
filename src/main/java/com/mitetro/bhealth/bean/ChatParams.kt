/*
 * Carries one doctor chat session's details, such as doctor name and avatar, start and end times,
 * status, two flags and consultation id, as a Parcelable so it can travel between Android
 * components.
 */
package com.mitetro.bhealth.bean

import android.os.Parcel
import android.os.Parcelable

data class ChatParams(
    var doctor_name: String?,
    var startAt: Long,
    var endAt: Long,
    var isOld: Boolean,
    var status: String?,
    var isInvalid: Boolean,
    var doctor_avatar: String?,
    var consultationId: String?
) : Parcelable {
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel writes them; a
     * Boolean comes back true for any non-zero byte.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doctor_name)
        parcel.writeLong(startAt)
        parcel.writeLong(endAt)
        parcel.writeByte(if (isOld) 1 else 0)
        parcel.writeString(status)
        parcel.writeByte(if (isInvalid) 1 else 0)
        parcel.writeString(doctor_avatar)
        parcel.writeString(consultationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery can find it and call createFromParcel.
     */
    companion object CREATOR : Parcelable.Creator<ChatParams> {
        override fun createFromParcel(parcel: Parcel): ChatParams {
            return ChatParams(parcel)
        }

        override fun newArray(size: Int): Array<ChatParams?> {
            return arrayOfNulls(size)
        }
    }
}
