/*
 * Holds one TV show's details as a value record in which only the favorite flag can change after
 * construction.
 */
package com.tordanor.android.data_db.db.vod.entity

/**
 * Callers must supply name, id, seasonCount and episodeCount, since only these have no defaults;
 * isFavorite starts false and changeFavoriteStateDate starts at zero.
 */
data class TvShowDb(
    val landscapeImageUrl: String? = null,
    val isTrailerExists: Boolean? = null,
    val year: Int? = null,
    val portraitImageUrl: String? = null,
    val directors: String? = null,
    val name: String,
    val description: String? = null,
    val ageRatings: String? = null,

    val id: Int,
    val stars: String? = null,
    val isWithSeason: Boolean? = null,
    val backgroundImageUrl: String? = null,
    var isFavorite: Boolean = false,

    val changeFavoriteStateDate: Long = 0,

    val seasonCount: Int,
    val episodeCount: Int
)
