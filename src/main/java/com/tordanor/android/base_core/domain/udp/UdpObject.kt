/*
 * Describes a media item and its playback position, carried inside a UdpMessage as udpObject and
 * able to travel through an Android Parcel. Each nullable Int is written as a 0/1 flag, with the
 * value following only when it is present. episodeId defaults to 0 and is always written as a
 * plain Int. createFromParcel reads every field in exactly the order writeToParcel writes them, so
 * the two must change together.
 */
package com.tordanor.android.base_core.domain.udp

import android.os.Parcel
import android.os.Parcelable

class UdpObject(
        val mediaId: Int,
        val mediaItemName: String?,
        val mediaPosition: Long,
        val mediaItemType: Int,
        val seasonId: Int? = null,
        val episodeId: Int = 0,
        val catchupChannelId: Int? = null,
        val catchupId: Int? = null,
        val catchupProgrammeId: Int? = null,
        val logoUrl: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order: mediaId, name, position, type, seasonId pair, episodeId, three catchup pairs,
     * logoUrl. Strings need no flag because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mediaId)
        dest.writeString(mediaItemName)
        dest.writeLong(mediaPosition)
        dest.writeInt(mediaItemType)
        // For example, seasonId 3 writes 1 and then 3, while null writes only 0, so the reader
        // must check the flag before reading a value.
        if (seasonId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(seasonId)
        }
        dest.writeInt(episodeId)
        if (catchupChannelId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catchupChannelId)
        }
        if (catchupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catchupId)
        }
        if (catchupProgrammeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(catchupProgrammeId)
        }
        dest.writeString(logoUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UdpObject> = object : Parcelable.Creator<UdpObject> {
            override fun createFromParcel(`in`: Parcel): UdpObject {
                // Named arguments are evaluated in listed order, so each flag read comes directly
                // before its value read, mirroring writeToParcel.
                return UdpObject(
                        mediaId = `in`.readInt(),
                        mediaItemName = `in`.readString(),
                        mediaPosition = `in`.readLong(),
                        mediaItemType = `in`.readInt(),
                        seasonId = if (`in`.readInt() == 0) null else `in`.readInt(),
                        episodeId = `in`.readInt(),
                        catchupChannelId = if (`in`.readInt() == 0) null else `in`.readInt(),
                        catchupId = if (`in`.readInt() == 0) null else `in`.readInt(),
                        catchupProgrammeId = if (`in`.readInt() == 0) null else `in`.readInt(),
                        logoUrl = `in`.readString()
                )
            }

            // Required by Parcelable.Creator; returns an array of nulls of the requested size.
            override fun newArray(size: Int): Array<UdpObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
