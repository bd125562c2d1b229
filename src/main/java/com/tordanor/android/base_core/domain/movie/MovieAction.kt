/*
 * Declares the closed set of movie actions as subclasses of BaseAction. Objects carry no data, and
 * each data class carries the inputs for its action. Because the class is sealed, a `when` over
 * MovieAction can cover every case without an else branch.
 */
package com.tordanor.android.base_core.domain.movie

import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.vod.VodProgressDto

sealed class MovieAction : BaseAction() {

    /**
     * A data-less singleton, so every use refers to the same instance.
     */
    object InitialPipAction : MovieAction()

    object RequestUrlAction : MovieAction()

    data class UpdateScreenState(
        val newScreenState: NavigationItems
    ) : MovieAction()

    /**
     * All three fields are nullable, so a handler must cope with a missing position, duration or
     * movie.
     */
    data class ForceSaveMoviePositionForPip(val position: Long?,
                                            val duration: Long?,
                                            val vod: Movie?) : MovieAction()

    data class SelectMovieAction(
        val movie: Movie?,
        val isRequestUrlEnable: Boolean
    ) : MovieAction()

    /**
     * newValue defaults to null when the caller gives no explicit favorite value.
     */
    data class UpdateMovieFavoriteStateAction(
        val movie: Movie,
        val position: Int,
        val isRefreshEnable: Boolean,
        val newValue: Boolean? = null
    ) : MovieAction()

    data class RequestPageContentForCategories(
        val startPosition: Int,
        val isNeedSeeAllButton: Boolean,
        val isMainCategories: Boolean,
        val validatingKey: Int
    ) : MovieAction()

    data class RequestUrlByMovieId(
        val movie: Movie?,
        val id: Int?
    ) : MovieAction()

    data class InitialAction(
        val state: MoviesModel.GlobalMoviesModelState?
    ) : MovieAction()

    data class OnBackAction(
        val movie: Movie? = null,
        val progressData: VodProgressDto?,
        val isWithNavigate: Boolean
    ) : MovieAction()

    /**
     * Only the last three fields have defaults: navigation on, no search string, and the previous
     * item not saved.
     */
    data class UpdateModelState(
        val state: MoviesModel.GlobalMoviesModelState,
        val mainCategory: MovieCategory,
        val subCategory: MovieCategory?,
        val movie: Movie?,
        val newGlobalMovieStackItem: NavigationItems?,
        val isTrailerActive: Boolean,
        val isNeedNavigate: Boolean = true,
        val searchString: String? = null,
        val isNeedSavePrevItem: Boolean = false
    ) : MovieAction()
}
