/*
 * Holds one video item as an immutable value whose equals, hashCode and copy come from the data
 * class; only id and name are required.
 */
package com.tordanor.android.data_db.db.vod.entity

/**
 * The three Boolean flags start false, changeFavoriteStateDate starts at 0, and every other
 * optional field defaults to null.
 */
data class VodDb(
    val id: Int,
    val name: String,
    val orderType: String? = null,
    val year: Int? = null,
    val directors: String? = null,
    val length: String? = null,
    val description: String? = null,
    val stars: String? = null,
    val resolution: String? = null,
    val watched: Boolean = false,
    val price: Double? = null,
    val imageUrl: String? = null,
    val ageRatings: String? = null,
    val trailerPresent: Boolean = false,
    val latestPosition: Long? = null,
    val videoDuration: Long? = null,
    val update: Long? = null,
    val watched_date: Long? = null,
    val isFavorite: Boolean = false,
    val imageBackgroundUrl: String? = null,
    val imageHorisontalUrl: String? = null,
    val changeFavoriteStateDate: Long = 0
)
