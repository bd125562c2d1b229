/*
 * Plays the selected live event on the TV box through StbPlayerDefault. A remembered copy of the
 * selected event feeds both the short info line and the extended content; syncSelectedItem updates
 * it whenever uiState changes. One extended-state controller is shared: the player gets it, and
 * the info button reads its state to know whether the info panel is open.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.rememberStbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerDefault
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerBaseInfo
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/** The TV box's live event player: the selected event plays, its info button opens the event's info panel. */
@Composable
fun StbLiveEventsPlayer(
    uiState: StbLiveEventsPlayerUiState.Content,
    onAction: KFunction1<Action, Unit>,
    playerItemStateFlow: KFunction0<*>,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
) {
    val context = LocalContext.current
    // Seeded only by the first uiState; later changes arrive through the effect on the next line.
    val selected = remember { mutableStateOf<LiveEvent?>(uiState.selectedItem) }
    LaunchedEffect(uiState) { syncSelectedItem(uiState, selected) }
    // Read here and inside the player, so both see the same extended state.
    val controller = rememberStbPLayerExtendedStateController()
    // The media info engine is created once and reused, and the progress handler is likewise built
    // once from the first onAction.
    StbPlayerDefault(
        isEndedLambda = onIsEnded,
        updateProgressDataLambda = remember { stbLiveEventsUpdateProgressHandler(onAction) },
        additionalButtons = { _, extendedStateFunc, keyEventsMod, _, _, _ ->
            StbLiveEventsPlayerInfoButton(
                controller.extendedState.value.state is PlayerExtendedState.InfoExtended,
                extendedStateFunc, keyEventsMod, {}, true, true,
            )
        },
        mediaInfoEngine = remember { mediaInfoEngine() },
        infoContent = { _, _ -> StbPlayerBaseInfo(selected.value?.name ?: "", null) },
        playlistContent = null,
        extendedStateContent = { state, handler -> LiveEventExtendedContent(context, selected, state, handler) },
        extendedStateController = controller,
        playerItemStateFlow = playerItemStateFlow,
    )
}
