/*
 * Holds one season as an immutable value; only seasonName, id and seasonParentShowId are required,
 * and every other field defaults to null.
 */
package com.tordanor.android.data_db.db.vod.entity

data class TvShowSeasonDb(
        val seasonDisplayNumber: String? = null,
        val seasonYear: Int? = null,
        val seasonDirectors: String? = null,
        val seasonSortOrder: Int? = null,
        val seasonName: String,
        val seasonDescription: String? = null,
        val id: Int,
        val seasonStars: String? = null,
        val seasonParentShowId: Int
)
