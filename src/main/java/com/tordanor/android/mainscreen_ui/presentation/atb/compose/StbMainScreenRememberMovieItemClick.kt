/*
 * Routes a click on a home screen row item to the action builder that fits both the row kind and
 * the item's concrete type, then reports the result through onClick. Each handler builds an action
 * for the home navigation item and the given source type. It passes that action along with a
 * blocked flag, an availability flag, a name and price settings. An item whose type the chosen
 * handler does not match causes no onClick call.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import android.content.Context

import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.bundles.BundleSeeAllItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowDashboardEpisode
import com.tordanor.android.mainscreen_core.MainScreenAction

/**
 * onClick receives, in order: the action, whether the item is ACL blocked, whether its content is
 * available, the name and the price settings. See-all tiles pass false, null and null for the
 * blocked flag, name and price.
 */
internal class StbMainScreenRememberMovieItemClick(
    private val context: Context,
    private val onClick: Function5<MainScreenAction.SelectAction?, Boolean, Boolean, String?, Any?, Unit>,
    private val classId: Int
) : Function2<BaseNameEntity, SourceDataType, Unit> {

    // classId picks which kind of row this click handler serves
    override fun invoke(entity: BaseNameEntity, type: SourceDataType) {
        // Several ids share a handler. Ids 0 and 5 open movie details, 1 and 4 open bundles, and 3
        // plays. Id 2 and any other value, for example 7, open TV show details.
        when (classId) {
            0 -> movieDetailsClick(type, entity)
            1 -> bundlesClick(type, entity)
            2 -> tvShowDetailsClick(type, entity)
            3 -> moviePlayClick(type, entity)
            4 -> bundlesClick(type, entity)
            5 -> movieDetailsClick(type, entity)
            else -> tvShowDetailsClick(type, entity)
        }
    }

    /**
     * For a Movie, availability is computed with true, where moviePlayClick passes the movie's own
     * free flag. A see-all tile triggers onClick only when formVodSeeAllAction returns non-null.
     */
    private fun movieDetailsClick(type: SourceDataType, entity: BaseNameEntity) {
        when (entity) {
            is Movie -> {
                val action = formMovieDetailsAction(entity, context, NavigationItems.HOME, type)
                onClick(action, entity.isBlockedByAcl, isContentAvailable(true, entity.purchaseInfo), entity.name, entity.priceSettings)
            }
            is VodSeeAllItem -> {
                formVodSeeAllAction(entity, NavigationItems.HOME, type, context)?.let {
                    onClick(it, false, isContentAvailable(true, null), null, null)
                }
            }
        }
    }

    /**
     * Playing checks availability with the item's own free flag and purchase info, unlike the
     * details handlers, which pass true.
     */
    private fun moviePlayClick(type: SourceDataType, entity: BaseNameEntity) {
        when (entity) {
            is Movie -> {
                val action = formMoviePlayAction(entity, context, NavigationItems.HOME, type)
                onClick(action, entity.isBlockedByAcl, isContentAvailable(entity.free, entity.purchaseInfo), entity.name, entity.priceSettings)
            }
            is TvShowDashboardEpisode -> {
                // An episode whose tvShow is null produces no click. The blocked flag comes from
                // the show, while availability and price come from the episode itself.
                entity.tvShow?.let { tvShow ->
                    val action = formTvShowPlayAction(
                        tvShow,
                        NavigationItems.HOME,
                        type,
                        entity.episode,
                        entity.season
                    )
                    onClick(action, entity.tvShow?.isBlockedByAcl == true, isContentAvailable(entity.episode.free, entity.episode.purchaseInfo), entity.name, entity.episode.episodePriceSettings)
                }
            }
        }
    }

    /**
     * A bundle whose details action is null produces no click. The see-all tile always builds an
     * action, with no name or price.
     */
    private fun bundlesClick(type: SourceDataType, entity: BaseNameEntity) {
        when (entity) {
            is BundleItem -> formBundlesDetailsAction(entity, NavigationItems.HOME, type, context)?.let {
                onClick(it, false, isContentAvailable(true, entity.purchaseInfo), entity.name, entity.priceSettings)
            }
            is BundleSeeAllItem -> {
                val action = formBundlesSeeAllAction(NavigationItems.HOME, type)
                onClick(action, false, isContentAvailable(true, null), null, null)
            }
        }
    }

    /**
     * Works like movieDetailsClick but for TvShow items, and handles VodSeeAllItem tiles the same
     * way.
     */
    private fun tvShowDetailsClick(type: SourceDataType, entity: BaseNameEntity) {
        when (entity) {
            is TvShow -> {
                val action = formTvShowDetailsAction(entity, NavigationItems.HOME, type)
                onClick(action, entity.isBlockedByAcl, isContentAvailable(true, entity.purchaseInfo), entity.name, entity.priceSettings)
            }
            is VodSeeAllItem -> {
                formVodSeeAllAction(entity, NavigationItems.HOME, type, context)?.let {
                    onClick(it, false, isContentAvailable(true, null), null, null)
                }
            }
        }
    }
}
