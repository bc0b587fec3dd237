/*
 * Carries payment parameters (prepay id, nonce, signature, timestamp, normal price and total)
 * between Android components through a hand-written Parcelable. The Parcel constructor reads the
 * fields back, and the CREATOR companion builds instances from a Parcel.
 */
package com.mitetro.bhealth.bean

import android.os.Parcel
import android.os.Parcelable

data class PayParams(
    var prepayId: String?,
    var nonceStr: String?,
    var sign: String?,
    var timeStamp: String?,
    var normalPrice: Float,
    var total: Float
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat()
    ) {
    }

    /**
     * Keep this write order identical to the read order in the Parcel constructor, or values land
     * in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(prepayId)
        parcel.writeString(nonceStr)
        parcel.writeString(sign)
        parcel.writeString(timeStamp)
        parcel.writeFloat(normalPrice)
        parcel.writeFloat(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayParams> {
        override fun createFromParcel(parcel: Parcel): PayParams {
            return PayParams(parcel)
        }

        override fun newArray(size: Int): Array<PayParams?> {
            return arrayOfNulls(size)
        }
    }
}
