package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.tordanor.android.base_ui.compose.CoilLoader
import com.tordanor.android.tv_ui.presentation.TvPlayerUiState

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.reflect.KFunction

@Suppress("FunctionName")
class TabletTvPreviewHorizontalContent(
    val onActionFunc: KFunction<*>,
    val mediaInfoEngine: KFunction<*>,
    val uiState: TvPlayerUiState.UiPlayer,
    val playerItemStateFlow: KFunction<*>,
    val viewModelFactory: Function0<*>,
    val isMaximize: Boolean,
    val updateIsMaximize: Function1<*, *>,
    val getMediaListPresenter: KFunction<*>,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composerIn: Composer, changed: Int) {
        // Draws unless the caller reports nothing changed and the composer is skipping. In that
        // case the previous output is kept.
        if (changed and 11 != 2 || !composerIn.skipping) {
            // The content is told to fill the whole available area.
            CoilLoader.MobileTvPlayerContent(
                onActionFunc,
                mediaInfoEngine,
                uiState,
                playerItemStateFlow,
                viewModelFactory,
                isMaximize,
                updateIsMaximize,
                Modifier.Companion.fillMaxSize(),
                getMediaListPresenter,
                composerIn,
                12582912,
                0,
            )
        } else {
            // Skipping to the group end keeps this group's earlier output in place instead of
            // leaving it empty.
            composerIn.skipToGroupEnd()
        }
    }
}
