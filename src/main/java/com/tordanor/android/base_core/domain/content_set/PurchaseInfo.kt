/*
 * Holds a title's purchase state and carries it between Android components as a Parcel, and
 * between text and objects through kotlinx serialization.
 */
package com.tordanor.android.base_core.domain.content_set

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PurchaseInfo(
    val contentPurchaseType: PurchaseType,
    val rentedUntil: String?,
    val purchasedSeasonsCount: Int,
    val purchasedEpisodesCount: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the same order that createFromParcel reads them, and that order must
     * stay matched. The enum is written by its name, so reading it back needs the same constant
     * names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentPurchaseType.name)
        out.writeString(rentedUntil)
        out.writeInt(purchasedSeasonsCount)
        out.writeInt(purchasedEpisodesCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PurchaseInfo> {
            override fun createFromParcel(parcel: Parcel) = PurchaseInfo(
                PurchaseType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PurchaseInfo?> = arrayOfNulls(size)
        }
    }
}
