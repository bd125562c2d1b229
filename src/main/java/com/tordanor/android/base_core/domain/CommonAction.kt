/*
 * Declares a closed set of immutable action messages, each a data class carrying the payload for
 * one kind of request, such as navigation, search, favourites, playback position, payment checks
 * or URL lookup. Because the hierarchy is sealed, a `when` over a CommonAction can list every
 * subtype and need no else branch.
 */
package com.tordanor.android.base_core.domain

import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.push.PushDirection
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowEpisode
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.domain.udp.UdpDirection

/**
 * Kotlin allows direct subclasses of a sealed class only in the same package and module.
 */
sealed class CommonAction : BaseAction() {

    /**
     * Both directions are nullable and nothing here requires either one to be set.
     */
    data class ExternalAction(val udpDirection: UdpDirection?, val pushDirection: PushDirection?) : CommonAction()

    data class UpdateScreenState(val value: NavigationItems) : CommonAction()

    data class SaveTrailerPosition(val position: Long) : CommonAction()

    data class DirectNavigateAction(val navigateItems: NavigationItems) : CommonAction()

    data class ProvideErrorData(val requestData: DataResult<Any>) : CommonAction()

    /**
     * By default an update sets isNeedRefresh to false and gives no position.
     */
    data class UpdateFavoriteStateAction(
        val item: BaseIdEntity,
        val newValue: Boolean,
        val isNeedRefresh: Boolean = false,
        val position: Int? = null,
    ) : CommonAction()

    data class UpdatePlayingPositionAction(
        val currentPosition: Long?,
        val duration: Long?,
        val isVideoFinished: Boolean,
        val item: BaseIdEntity? = null,
    ) : CommonAction()

    data class SearchAction(
        val searchString: String?,
        val isNeedNavigate: Boolean,
        val isGlobalSearch: Boolean = false,
        val from: NavigationItems? = null,
        val to: NavigationItems? = null,
    ) : CommonAction()

    /**
     * Every target is optional, so an instance may carry several items or none at all. Data class
     * equality compares successAction by reference, so two otherwise equal actions with different
     * lambdas are unequal.
     */
    data class CheckPaymentStateAction(
        val movie: Movie? = null,
        val channelItem: ChannelItem? = null,
        val liveEvent: LiveEvent? = null,
        val tvShow: TvShow? = null,
        val episode: TvShowEpisode? = null,
        val season: TvShowSeason? = null,
        val bundleItem: BundleItem? = null,
        val programme: CatchupProgramme? = null,
        val successAction: (() -> Unit)? = null,
        val catchup: Catchup? = null,
        val partnerProductItem: PartnerProductItem? = null,
    ) : CommonAction()

    data class SelectAction(val type: SourceDataType, val item: BaseNameEntity?) : CommonAction()

    data class RequestUrlAction(val item: BaseNameEntity, val isTrailer: Boolean = false) : CommonAction()

    /**
     * The callback is required, unlike successAction above, and receives an untyped, possibly null
     * value.
     */
    data class SelectPlayerByIdAction(val id: Int, val doItAfterActionFinished: (Any?) -> Unit) : CommonAction()
}
