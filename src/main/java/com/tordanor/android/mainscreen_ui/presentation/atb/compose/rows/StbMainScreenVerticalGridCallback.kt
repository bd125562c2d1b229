/*
 * Wraps the main screen's vertical grid as a function object, so it can be passed wherever a plain
 * @Composable () -> Unit is expected. It captures the click handlers, action references, media
 * view model, focus requester, auto-scroll settings and initial positions at construction. On each
 * invocation it hands them unchanged to StbMainScreenVerticalGrid. The arguments are positional,
 * so this constructor's order must match StbMainScreenVerticalGrid's parameter list. A reordering
 * on either side still compiles when it swaps same-typed values, such as the KFunction references,
 * the two Int positions or handlers of matching shape, and it would quietly route them to the
 * wrong place.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction

/**
 * Every field is a private val that only invoke reads. The grid therefore sees new values only
 * when a new instance is constructed with them.
 */
internal class StbMainScreenVerticalGridCallback(
    private val gridContent: ListDto,
    private val rememberBundlesItemClick: (BundleItem, CommonRowsDataModel) -> Unit,
    private val rememberTvItemClick: (ChannelItem, CommonRowsDataModel) -> Unit,
    private val rememberMovieItemClick: (VodItem, CommonRowsDataModel) -> Unit,
    private val rememberTvShowItemClick: (VodTvShowItem, CommonRowsDataModel) -> Unit,
    private val rememberCatchupItemClick: (CatchupTvItem, CommonRowsDataModel) -> Unit,
    private val rememberLiveEventsItemClick: (LiveEvent, CommonRowsDataModel) -> Unit,
    private val rememberVodContinueItemClick: (ContinueWatchingItem, CommonRowsDataModel) -> Unit,
    private val viewModelMedia: StbMediaViewModel,
    private val onTvActionFunc: KFunction<*>,
    private val onCatchupAction: KFunction<*>,
    private val updateIsGridFocused: (Boolean) -> Unit,
    private val isAutoScrollEnable: Boolean,
    private val autoScrollInterval: Long,
    private val onMainActionFunc: KFunction<*>,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
    private val contentRequester: FocusRequester,
    private val initialRowPosition: Int,
    private val initialInsideRowPosition: Int,
    private val playerItemStateFlow: KFunction<*>,
    private val partnersProductItemClick: (PartnerProductItem, CommonRowsDataModel) -> Unit,
) : @Composable () -> Unit {
    /**
     * Holds no Compose state of its own. Everything the grid needs comes from the captured fields,
     * so invoking the same instance twice passes the same arguments.
     */
    @Composable
    override fun invoke() {
        StbMainScreenVerticalGrid(
            gridContent,
            rememberBundlesItemClick,
            rememberTvItemClick,
            rememberMovieItemClick,
            rememberTvShowItemClick,
            rememberCatchupItemClick,
            rememberLiveEventsItemClick,
            rememberVodContinueItemClick,
            viewModelMedia,
            onTvActionFunc,
            onCatchupAction,
            updateIsGridFocused,
            isAutoScrollEnable,
            autoScrollInterval,
            onMainActionFunc,
            movieOnAction,
            tvShowOnAction,
            contentRequester,
            initialRowPosition,
            initialInsideRowPosition,
            playerItemStateFlow,
            partnersProductItemClick,
        )
    }
}
