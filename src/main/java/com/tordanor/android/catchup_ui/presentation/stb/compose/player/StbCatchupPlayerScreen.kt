/*
 * Hosts the catch-up player on the TV box by configuring the shared StbPlayerDefault with catch-up
 * handlers. It keeps a local copy of the Content state, which CatchupUiStateSync refreshes
 * whenever a new uiState arrives. The end-of-item, media, progress and playlist handlers read that
 * copy when they run. So they are remembered only per onAction and still act on the programme
 * currently selected.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.media_ui.compose.rememberStbPLayerExtendedStateController
import com.tordanor.media_ui.compose.stb.StbPlayerDefault
import com.tordanor.media_ui.compose.stb.player_ui.StbPlayerBaseInfo

import kotlin.reflect.KFunction0

/**
 * The TV box's catch-up player: the selected programme plays; at its end the next one of the day
 * follows (after the last, back to the catch-up screen); Next/Prev step through the day's programmes.
 */
@Composable
fun StbCatchupPlayerScreen(
    uiState: CatchupPlayerUiState.Content,
    onAction: (Action) -> Unit,
    playerItemStateFlow: KFunction0<*>,
) {
    // Remembered without a key: after the first composition it changes only through the effect
    // below.
    val state = remember { mutableStateOf(uiState) }
    // Re-runs for every new uiState, so info, playlist and handlers all move to the new programme.
    LaunchedEffect(uiState) { CatchupUiStateSync(uiState, state)() }
    val controller = rememberStbPLayerExtendedStateController()
    // After a correct PIN, onSuccessLockedAction sends SelectProgramAction again for the programme
    // selected at that moment. A null programme name is shown as empty text.
    StbPlayerDefault(
        isEndedLambda = remember(onAction) { SelectNextProgramOrBack(onAction, state) },
        updateProgressDataLambda = remember(onAction) { UpdateProgressHandler(onAction) },
        additionalButtons = null,
        mediaInfoEngine = null,
        infoContent = { _, _ -> StbPlayerBaseInfo(state.value.selectedProgram.name ?: "", state.value.selectedCatchup.catchupChannel.name) },
        playlistContent = { _, _ ->
            StbCatchupPlayerPlaylistContent(state.value.programs, state.value.selectedProgram.id, remember(onAction) { ProgramClickHandler(onAction) })
        },
        extendedStateContent = { _, _ -> },
        extendedStateController = controller,
        playerItemStateFlow = playerItemStateFlow,
        onSuccessLockedAction = { onAction(CatchupAction.SelectProgramAction(state.value.selectedProgram)) },
        onMediaAction = remember(onAction) { MediaActionHandler(onAction, state) },
    )
}
