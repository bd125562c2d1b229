/*
 * Defines the closed set of TV show actions, each a BaseAction subtype. Singleton objects carry no
 * payload, while data classes carry the selection, navigation, playback-progress and paging values
 * an action needs. Because the class is sealed, a when over TvShowAction can be exhaustive without
 * an else branch.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.vod.VodProgressDto

sealed class TvShowAction : BaseAction() {
    object InitialAction : TvShowAction()
    object InitialPipAction : TvShowAction()
    /**
     * Only the first eight fields must be passed. isNeedNavigate defaults to true, so a caller
     * must pass false to turn it off; searchString and isNeedSavePrevNavItem default to null and
     * false.
     */
    data class UpdateModelAction(
        val state: TvShowModel.GlobalTvShowModelState,
        val selectedEpisode: TvShowEpisode?,
        val selectedTvShow: TvShow?,
        val selectedSeason: TvShowSeason?,
        val newStackItem: NavigationItems?,
        val isTrailerActive: Boolean,
        val mainCategory: TvShowCategory?,
        val subCategory: TvShowCategory?,
        val isNeedNavigate: Boolean = true,
        val searchString: String? = null,
        val isNeedSavePrevNavItem: Boolean = false,
    ) : TvShowAction()

    object RequestUrlAction : TvShowAction()
    /**
     * isPip defaults to false, so an episode URL request marks picture-in-picture only when a
     * caller sets it.
     */
    data class RequestTvShowEpisodeUrl(
        val tvShow: TvShow?,
        val seasonId: Int?,
        val tvShowEpisodeId: Int?,
        val isPip: Boolean = false,
    ) : TvShowAction()

    data class RequestTvShowEpisodes(val tvShowId: Int?, val seasonId: Int?) : TvShowAction()
    /**
     * duration and currentPosition are nullable, so this update can be built before those playback
     * values are known.
     */
    data class UpdateWatchedData(
        val selectTvShow: TvShow?,
        val selectedEpisode: TvShowEpisode?,
        val selectedSeason: TvShowSeason?,
        val duration: Long?,
        val currentPosition: Long?,
        val isFinished: Boolean,
    ) : TvShowAction()

    data class SelectTvShowAction(val tvShow: TvShow?, val isNeedLoadEnvironment: Boolean) : TvShowAction()
    data class SelectTvShowSeason(
        val tvShowSeason: TvShowSeason?,
        val parentTvShowId: Int,
        val isNeedRefresh: Boolean = false,
        val forceClearEpisode: Boolean = false,
        val newSelectedEpisode: TvShowEpisode? = null,
    ) : TvShowAction()

    data class SelectTvShowEpisode(val tvShowEpisode: TvShowEpisode?) : TvShowAction()

    data class UpdateFavoriteState(val tvShow: TvShow, val position: Int, val isRefreshEnable: Boolean) : TvShowAction()
    data class OnBackAction(val progressDto: VodProgressDto?, val isWithNavigate: Boolean) : TvShowAction()

    data class RequestContentForCategories(val startPosition: Int, val isNeedSeeAllButton: Boolean, val isMainCategories: Boolean, val validatingKey: Int) : TvShowAction()
}
