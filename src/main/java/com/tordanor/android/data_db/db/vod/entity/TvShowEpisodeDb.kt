package com.tordanor.android.data_db.db.vod.entity

/**
 * A row of `tv_shows_episodes`: the episode with its parent show and season ids and its watch progress.
 */
data class TvShowEpisodeDb(
        val episodeDisplayNumber: String? = null,
        val episodeWatched: Boolean? = null,
        val episodeReleaseTime: Int? = null,
        val episodeDirectors: String? = null,
        val episodeSortOrder: Int? = null,
        val episodeLength: String? = null,
        val episodeName: String? = null,
        val episodeDescription: String? = null,
        val episodeId: Int,
        val episodeStars: String? = null,
        val episodeResolution: String? = null,
        val episodeLandscapeImageUrl: String? = null,
        val episodePortraitImageUrl: String? = null,
        val episodeBackgroundImageUrl: String? = null,
        val episodeParentTvShowId: Int,
        val episodeParentSeasonId: Int? = null,
        val episodeWatchedTime: Long? = null,
        val episodeVideoDuration: Long? = null,
        val episodeLatestPosition: Long? = null
)
