/*
 * Holds every argument needed by StbMainScreenParent, so the main screen parent composable can be
 * emitted later with values fixed at construction. Calling the instance forwards each stored
 * field, unchanged and under the same name, into StbMainScreenParent.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

import kotlin.reflect.KFunction

/**
 * The callback fields are typed only as KFunction<*>, so nothing here checks their parameters or
 * return types. The same FocusRequester instance is handed on each time, so repeated emissions
 * share one focus target.
 */
internal class StbMainScreenParentContent(
    private val viewModelMedia: StbMediaViewModel,
    private val onTvActionFunc: KFunction<*>,
    private val onMainActionFunc: KFunction<*>,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
    private val catchupItemFunc: KFunction<*>,
    private val onCatchupAction: KFunction<*>,
    private val contentRequester: FocusRequester,
    private val playerItemStateFlow: KFunction<*>,
    private val gridContent: ListDto,
    private val initialInsideRowPosition: Int,
    private val initialRowPosition: Int,
    private val isAutoScrollEnable: Boolean,
    private val autoScrollInterval: Long,
    private val onExternalKeyEvents: Function1<KeyEvent?, Boolean?>?
) {

    @Composable
    operator fun invoke() {
        StbMainScreenParent(
            viewModelMedia = viewModelMedia,
            onTvActionFunc = onTvActionFunc,
            onMainActionFunc = onMainActionFunc,
            movieOnAction = movieOnAction,
            tvShowOnAction = tvShowOnAction,
            catchupItemFunc = catchupItemFunc,
            onCatchupAction = onCatchupAction,
            contentRequester = contentRequester,
            playerItemStateFlow = playerItemStateFlow,
            gridContent = gridContent,
            initialInsideRowPosition = initialInsideRowPosition,
            initialRowPosition = initialRowPosition,
            isAutoScrollEnable = isAutoScrollEnable,
            autoScrollInterval = autoScrollInterval,
            onExternalKeyEvents = onExternalKeyEvents
        )
    }
}
