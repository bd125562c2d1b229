/*
 * Shows one live event's details on phones from a Content state. The incoming state is copied into
 * a remembered holder that a LaunchedEffect keyed on uiState refreshes. The play action is
 * remembered once around that holder, so it reads the latest selection without being rebuilt. The
 * button's label depends on isContentAvailable, but its click is the same play action either way.
 * When the dialog manager holds a default dialog, a popup is drawn after the content, and closing
 * it clears the manager's dto.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileLiveEventsPreviewContent
import com.tordanor.android.base_ui.compose.mobile.components.BaseMobileButton
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileBasePopup
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextTitleS20
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.live_events_ui.presentation.mobile.compose.MobileLiveEventsPreviewUiState
import kotlin.reflect.KFunction1

/** The phone's live event details: poster, name, description and the play (or how-to-watch) button. */
@Composable
fun MobileLiveEventsDetailsScreen(onActionFunc: KFunction1<Action, Unit>, uiState: MobileLiveEventsPreviewUiState.Content) {
    val pipController = LocalPipModeController.current
    val dialogManager = LocalDialogManager.current
    // Remembered without a key, so only the first composition's uiState seeds it; later states
    // reach it through the effect on the next line.
    val uiStateResult = remember { mutableStateOf(uiState) }
    LaunchedEffect(uiState) { setUiStateResult(uiState, uiStateResult) }
    // Built once with the first pipController, onActionFunc and dialogManager; it gets the holder
    // rather than a snapshot, so later selections still reach it.
    val playAction = remember { MobileLiveEventsDetailsPlayAction(pipController, onActionFunc, uiStateResult, dialogManager) }
    val backAction = remember { MobileLiveEventsDetailsContentOnBackAction(onActionFunc) }
    // With no selected item nothing is drawn, and this return also skips the popup at the end.
    val item = uiStateResult.value.selectedItem ?: return
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        MobileBaseHeaderPart(title = item.name ?: "", backClick = backAction)
        // The poster fills the width, is cropped to 16:9 and has no content description.
        AsyncImage(item.videoPosterUrl, null, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.padding(16.dp)) {
            MobileLiveEventsPreviewContent(false, "", item.description ?: "", item.name ?: "", item.free, item.purchaseInfo, false, {}, Int.MAX_VALUE,
                item.endTime ?: "", item.startTime ?: "", item.recorded, Modifier)
            Spacer(Modifier.height(16.dp))
            // Available content gets the play label, otherwise the how-to-watch label.
            BaseMobileButton(Modifier.fillMaxWidth(), text = stringResource(if (isContentAvailable(item.free, item.purchaseInfo)) R.string.vod_preview_play_btn else R.string.payment_how_to_watch),
                onClick = playAction)
        }
    }
    // The play action's answer for an event that has not begun (successAction): the manager's default dialog
    dialogManager.dialogDefaultDto.value?.let { dto ->
        val close = { dialogManager.updateDefaultDialogDto(null) }
        // close serves as both popup callbacks; a dto without a title falls back to
        // event_not_started.
        MobileBasePopup(close, close, stringResource(dto.title ?: R.string.event_not_started), okRes = dto.btnOkString)
    }
}
