/*
 * Movie holds one video item's catalog metadata, playback progress and purchase state, and can be
 * passed between Android components as a Parcel. writeToParcel writes the fields in constructor
 * order, and CREATOR.createFromParcel reads them back by position in that same order, so any field
 * added, removed or reordered must be changed in both places. A nullable number is written as a
 * 0/1 presence int followed by its value. The enums are written as their names. priceSettings is
 * written as a flag, a count and then each element, and purchaseInfo as a flag followed by its own
 * fields.
 */
package com.tordanor.android.base_core.domain.movie

import android.os.Parcel
import android.os.Parcelable
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.content_set.PriceSettings
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.media.MediaEntity
import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.android.base_core.domain.media.MediaType

/**
 * The var properties (progress, favorite, price state) can be changed after construction, and as
 * constructor properties they take part in the data class's equals, hashCode and copy.
 */
data class Movie(
    override val id: Int,
    override val name: String,
    val img: String? = "",
    val description: String? = null,
    val length: String? = null,
    val ageRating: String? = null,
    val orderType: String? = null,
    val year: Int? = null,
    val directors: String? = null,
    val stars: String? = null,
    val resolution: String? = null,
    var watched: Boolean = false,
    val price: Double? = null,
    val trailerPresent: Boolean = false,
    var latestPosition: Long? = null,
    var videoDuration: Long? = null,
    var update: Long? = null,
    var imageBackgroundUrl: String? = null,
    var imageHorizontalUrl: String? = null,
    var watched_date: Long? = null,
    var isFavorite: Boolean = false,
    override val mediaType: MediaType = MediaType.Vod,
    override val mediaStatisticsType: MediaStatisticsType = MediaStatisticsType.VOD,
    val isBlockedByAcl: Boolean = false,
    var free: Boolean = true,
    var priceSettings: List<PriceSettings>? = null,
    var purchaseInfo: PurchaseInfo? = null,
    var externalId: String? = null
) : Parcelable, MediaEntity, Vod, BaseIdEntity {

    /**
     * Returning 0 means none of the written contents is flagged as holding a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(img)
        parcel.writeString(description)
        parcel.writeString(length)
        parcel.writeString(ageRating)
        parcel.writeString(orderType)
        // A null year writes only the int 0. Year 1999 writes the ints 1 and 1999, and the reader
        // checks the first int before deciding whether to read a second.
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        parcel.writeString(directors)
        parcel.writeString(stars)
        parcel.writeString(resolution)
        parcel.writeInt(if (watched) 1 else 0)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        parcel.writeInt(if (trailerPresent) 1 else 0)
        // The mutable property is copied into a local val so the null check smart-casts it to Long
        // for writeLong; the same pattern is used for the later Long fields.
        val latestPosition = this.latestPosition
        if (latestPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(latestPosition)
        }
        val videoDuration = this.videoDuration
        if (videoDuration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(videoDuration)
        }
        val update = this.update
        if (update == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(update)
        }
        parcel.writeString(imageBackgroundUrl)
        parcel.writeString(imageHorizontalUrl)
        val watched_date = this.watched_date
        if (watched_date == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(watched_date)
        }
        parcel.writeInt(if (isFavorite) 1 else 0)
        // Enums travel by name. The reader's valueOf throws IllegalArgumentException if the name
        // does not match a constant on the reading side.
        parcel.writeString(mediaType.name)
        parcel.writeString(mediaStatisticsType.name)
        parcel.writeInt(if (isBlockedByAcl) 1 else 0)
        parcel.writeInt(if (free) 1 else 0)
        // An empty list writes 1 then 0 and reads back as an empty list, not null. A list of two
        // writes 1, 2 and then the fields of each element. The !! is needed because a var property
        // cannot be smart-cast.
        if (priceSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priceSettings!!.size)
            for (item in priceSettings!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (purchaseInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // PurchaseInfo writes its fields inline here, and they are read back by
            // PurchaseInfo.CREATOR at the matching position.
            purchaseInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(externalId)
    }

    companion object CREATOR : Parcelable.Creator<Movie> {
        /**
         * Arguments are positional and must match the write order exactly. The !! on name holds
         * because name is non-null, so the writer never writes null for it.
         */
        override fun createFromParcel(parcel: Parcel): Movie {
            return Movie(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                MediaType.valueOf(parcel.readString()!!),
                MediaStatisticsType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<PriceSettings>(count).apply {
                        // The list is sized from the count read just before. Each element is built
                        // by the parcelize-generated creator for PriceSettings from the following
                        // bytes.
                        repeat(count) {
                            this@apply.add(
                                kotlinx.parcelize.parcelableCreator<PriceSettings>().createFromParcel(parcel)
                            )
                        }
                    }
                },
                if (parcel.readInt() == 0) null else PurchaseInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        /**
         * newArray returns an array of the requested size with every slot null, as
         * Parcelable.Creator requires for array unmarshalling.
         */
        override fun newArray(size: Int): Array<Movie?> {
            return arrayOfNulls(size)
        }
    }
}
