/*
 * Holds an announcement's subject, message, button type and AnnouncementType, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes four strings in a fixed order,
 * and the Parcel constructor reads them back in that same order. The last string becomes the type
 * again by its constant name, and CREATOR is how the platform rebuilds instances.
 */
package com.tordanor.android.base_core.domain.announcement

import android.os.Parcel
import android.os.Parcelable

data class Announcement(
    var subject: String? = null,
    var message: String? = null,
    var buttonType: String? = null,
    var type: AnnouncementType,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        enumValueOf<AnnouncementType>(parcel.readString()!!),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(message)
        try {
            // Same order as the Parcel constructor reads: buttonType, then type
            parcel.writeString(buttonType)
            parcel.writeString(type.name)
        } catch (e: Exception) {
            parcel.writeString("Announcement")
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Announcement> {
        override fun createFromParcel(parcel: Parcel): Announcement {
            return Announcement(parcel)
        }

        override fun newArray(size: Int): Array<Announcement?> {
            return arrayOfNulls(size)
        }
    }
}
