package com.tordanor.android.vod_ui.presentation.stb.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.tordanor.media_ui.compose.rememberStbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerDefault
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerBaseInfo
import kotlin.reflect.KFunction
import kotlin.reflect.KFunction0

/**
 * The TV box's trailer player for a movie or a show: the trailer plays under its title; when it ends its position is
 * saved and exitAction leaves the player.
 */
@Composable
fun StbTrailerPlayerScreen(onAction: KFunction<*>, linkPlayerStateFlow: KFunction0<*>, exitAction: () -> Unit, trailerHeader: String) {
    val controller = rememberStbPLayerExtendedStateController()
    StbPlayerDefault(
        isEndedLambda = StbTrailerPlayerScreenIgnore.booleanAction,
        updateProgressDataLambda = remember { StbTrailerPlayerScreenUpdateProgress(onAction, exitAction) },
        additionalButtons = null,
        mediaInfoEngine = null,
        infoContent = { _, _ -> StbPlayerBaseInfo(trailerHeader, null) },
        playlistContent = null,
        extendedStateContent = { _, _ -> },
        extendedStateController = controller,
        playerItemStateFlow = linkPlayerStateFlow,
        onMediaAction = StbTrailerPlayerScreenIgnore.mediaAction,
    )
}
