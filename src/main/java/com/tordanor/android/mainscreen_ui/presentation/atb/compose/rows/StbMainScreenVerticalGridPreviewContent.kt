/*
 * Wraps StbMainScreenPreviewItem as a composable function object. The view model and action
 * references fixed at construction are combined with the key handler and three references supplied
 * on each call. All of them are passed positionally to StbMainScreenPreviewItem, with the per-call
 * values interleaved among the fixed ones. Argument order in that call must therefore be kept
 * whenever either signature changes, since swapped KFunction values still compile.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.rows

import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlin.reflect.KFunction

internal class StbMainScreenVerticalGridPreviewContent(
    private val viewModelMedia: StbMediaViewModel,
    private val onTvActionFunc: KFunction<*>,
    private val onCatchupAction: KFunction<*>,
    private val playerItemStateFlow: KFunction<*>,
    private val onMainActionFunc: KFunction<*>,
    private val movieOnAction: KFunction<*>,
    private val tvShowOnAction: KFunction<*>,
) : @Composable ((KeyEvent) -> Boolean, KFunction<*>, KFunction<*>, KFunction<*>) -> Unit {
    @Composable
    override fun invoke(onKeyLambda: (KeyEvent) -> Boolean, getSelectedFocusItem: KFunction<*>, sharedEvents: KFunction<*>, previewData: KFunction<*>) {
        StbMainScreenPreviewItem(
            viewModelMedia,
            onTvActionFunc,
            onCatchupAction,
            onKeyLambda,
            getSelectedFocusItem,
            sharedEvents,
            previewData,
            playerItemStateFlow,
            onMainActionFunc,
            movieOnAction,
            tvShowOnAction,
        )
    }
}
