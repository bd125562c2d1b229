/*
 * Shows the phone's live event player: a black column with MobilePlayerBox on top and the selected
 * event's name and description below. The player box gets the view model factory, a progress
 * lambda built from onAction, a media info engine, and the player-item flow reference. Its back
 * lambda sends OnBackAction(false).
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_core.domain.media_info.BaseMediaInfoEngine
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPlayerUiState
import com.tordanor.media_ui.compose.MobilePlayerBox
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction1

/**
 * The phone's live event player: the selected event plays above its name and description, with play/pause and
 * back; the media view model comes from the screen's factory.
 */
@Composable
fun MobileLiveEventsPlayer(
    onAction: KFunction1<Action, Unit>,
    uiState: MobileLiveEventsPlayerUiState.Content,
    playerItemStateFlow: KFunction0<*>,
    viewModelFactory: () -> ViewModelProvider.Factory,
    mediaInfoEngine: KFunction0<BaseMediaInfoEngine>,
    @Suppress("UNUSED_PARAMETER") mediaListPresenter: KFunction0<*>,
) {
    Column(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // mediaInfoEngine is called on every composition, while playerItemStateFlow is passed as a
        // reference and not called here.
        MobilePlayerBox(
            viewModelFactory, MobileLiveEventsPlayerUpdateProgressLambda(onAction), mediaInfoEngine(), playerItemStateFlow,
            { onAction(LiveEventsAction.OnBackAction(false)) },
        )
        Column(modifier = Modifier.padding(16.dp)) {
            // A missing name or description shows as empty text.
            TextTitleS20(color = Color.White, text = uiState.selectedItem.name ?: "")
            TextBodyB1Size14(text = uiState.selectedItem.description ?: "", color = Color.White)
        }
    }
}
