/*
 * Holds every argument of DecodeUtils.StbPlayerDefault so the default player screen can be built
 * up front and emitted later by calling invoke from a composable. The constructor only stores the
 * callbacks, composable slots, extended-state controller, focus requester and external key filter.
 * invoke forwards all thirteen in declaration order and adds no logic of its own.
 */
package com.tordanor.media_ui.compose.stb.player_ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester

import coil.decode.DecodeUtils

import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.media_ui.compose.MediaAction
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.entity.VideoState

import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction2

import kotlinx.coroutines.flow.StateFlow

class StbPlayerDefaultDelegate(
    private val isEndedLambda: (Boolean) -> Unit,
    private val updateProgressDataLambda: (VideoState?, List<Int>, Function1<Int, Unit>, StbMediaType) -> Unit,
    private val additionalButtons: @Composable () -> Unit,
    private val mediaInfoEngine: KFunction2<SProgram, StbMediaType, Unit>,
    private val infoContent: @Composable () -> Unit,
    private val playlistContent: @Composable () -> Unit,
    private val extendedStateContent: @Composable () -> Unit,
    private val extendedStateController: StbPLayerExtendedStateController,
    private val playerItemStateFlow: KFunction0<StateFlow<PlayerItem?>>,
    private val onSuccessLockedAction: (LockedState.Success) -> Unit,
    private val onMediaAction: (MediaAction) -> Unit,
    private val mainPlayerRequester: FocusRequester,
    private val onExternalKeyEvents: (android.view.KeyEvent) -> Boolean

) {

    /**
     * The arguments are passed positionally. Reordering parameters here or in the target would
     * therefore swap same-typed slots, such as infoContent and playlistContent, without a compile
     * error.
     */
    @Composable
    operator fun invoke() {
        DecodeUtils.StbPlayerDefault(
            isEndedLambda,
            updateProgressDataLambda,
            additionalButtons,
            mediaInfoEngine,
            infoContent,
            playlistContent,
            extendedStateContent,
            extendedStateController,
            playerItemStateFlow,
            onSuccessLockedAction,
            onMediaAction,
            mainPlayerRequester,
            onExternalKeyEvents
        )
    }
}
