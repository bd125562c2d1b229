/*
 * Plays the previewed channel's live stream in a 16:9 player next to its number, name and current
 * programme. The player and its state handler are built once for as long as the preview is
 * composed. An effect keyed on the previewed item stops the video and asks for the channel URL
 * through onTvAction. A separate watcher plays a locked channel once unlockedChannelId holds its
 * id. OK, while an item is previewed, hands that item to onEpgAction.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.PlayerItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.program_guide.fake_components.EpgPreviewControllerKt
import com.tordanor.media_ui.compose.PlayerVideo
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KFunction0

/**
 * The guide's preview of the focused channel (EpgPreviewController): its live video and what is on now. A new channel
 * stops the video and asks its URL; a locked channel plays once its PIN has unlocked it. OK opens it in the player.
 */
@Composable
internal fun StbEpgScreenChannelPreview(
    modifier: Modifier,
    onEpgAction: (EpgAction) -> Unit,
    onTvAction: (TvAction) -> Unit,
    playerItemStateFlow: KFunction0<StateFlow<Any?>>,
    mediaViewModel: StbMediaViewModel,
    previewRequester: FocusRequester,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val previewController = EpgPreviewControllerKt.LocalEpgPreviewController.current
    val epgItem = previewController.previewEpgItem
    val unlockedChannelId = remember { mutableStateOf<Int?>(null) }
    val isFocused = remember { mutableStateOf(false) }
    // Built once, on first composition: the DRM schemes and the default audio and subtitle
    // languages are set before initPlayer is called.
    val player = remember {
        Exo2Player(context, false, false, mediaViewModel.isNPAWEnable).apply {
            setDrmSchemes(mediaViewModel.drmSchemesSetForUsage)
            setDefaultAudioAndSubtitlesLang(mediaViewModel.defaultAudioLang, mediaViewModel.defaultSubtitleLang)
            initPlayer()
        }
    }
    // The handler's scope shares the composition scope's context but runs under a SupervisorJob
    // child of its job. A failing child does not cancel the others, and leaving composition still
    // cancels all of them.
    val handler = remember {
        @Suppress("UNCHECKED_CAST")
        StbPlayerStateHandler(
            { _, _, _, _ -> }, mediaViewModel.mediaPresenter, {}, CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job])), null,
            mediaViewModel, player, playerItemStateFlow as KFunction0<SharedFlow<PlayerItem>>, {}, {},
        )
    }
    // Keyed on the previewed item's id: each new item cancels the last run and starts a new one.
    LaunchedEffect(epgItem.value?.id) { StbEpgScreenChannelPreviewStopper(player, playerItemStateFlow, epgItem, unlockedChannelId, onTvAction)() }
    // Keyed on Unit, so the unlock watcher runs once for as long as the preview is composed.
    LaunchedEffect(Unit) { StbEpgScreenChannelPreviewUnlockWatcher(unlockedChannelId, epgItem, onTvAction, player)() }
    // Keyed on the State object, not on its value, because the item changes inside it.
    val moveToPlayer = remember(epgItem) { StbEpgScreenChannelPreviewMoveToPlayer(onEpgAction, epgItem) }
    Row(
        modifier.focusRequester(previewRequester).onFocusChanged { isFocused.value = it.isFocused }
            .onKeyEvent {
                // While an item is previewed, both the key-down and the key-up of OK are consumed,
                // but only the key-up opens the player; with no item, OK passes on.
                val isOk = (it.key == Key.DirectionCenter || it.key == Key.Enter) && epgItem.value != null
                if (isOk && it.type == KeyEventType.KeyUp) moveToPlayer()
                isOk
            }
            .focusable(),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
    ) {
        // Drawn even with no item, so the video area keeps its place; the row's height sets its
        // width at 16:9.
        Box(Modifier.fillMaxHeight().aspectRatio(16f / 9f).background(Color.Black)) { PlayerVideo(mediaViewModel, player, handler, Modifier.fillMaxSize()) }
        // Without an item, the texts are left out.
        val item = epgItem.value ?: return@Row
        val programme = previewController.previewProgramme.value
        // The start and stop times joined by " - ", or empty when there is no programme or it has
        // no times.
        val timeString = programme?.epgProgramme?.let { "${DateFormatUtils.formSimpleTime(it.startMillis)} - ${DateFormatUtils.formSimpleTime(it.stopMillis)}" } ?: ""
        DrawProgrammeTexts(item, programme, timeString, isFocused.value)
    }
}

/** The previewed channel and its programme: number and name, title, time, description. */
@Composable
internal fun DrawProgrammeTexts(epgItem: EpgItem, programme: SmartCatchUpProgrammeItem?, timeString: String, isSelected: Boolean) {
    val color = if (isSelected) getStbAppColors().material.onSurface else getStbAppColors().onBackgroundVariant
    Column(Modifier.padding(vertical = getAppDimens().value8dp), verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
        // A missing number or name leaves only the ". " and the other part.
        StbTextBody1Bold("${epgItem.tvChannel.channel.channelNumber ?: ""}. ${epgItem.tvChannel.name ?: ""}", color = color, maxLines = 1)
        StbTextBody1Bold(programme?.epgProgramme?.title, color = color, maxLines = 1)
        StbTextBody2Regular(timeString, color = color, maxLines = 1)
        StbTextBody2Regular(programme?.epgProgramme?.description, color = color, maxLines = 3)
    }
}

/** Asks the URL of the item's channel for the preview player; a locked channel only once the PIN has unlocked it. */
internal fun EpgItem?.playUrl(unlockedChannelId: MutableState<Int?>, onTvAction: (TvAction) -> Unit, player: Exo2Player) {
    // Returns without a request when there is no item. A locked channel is requested only while
    // unlockedChannelId holds its id, so moving to another locked channel needs that channel to be
    // unlocked too.
    val channel = this?.tvChannel ?: return
    if (channel.channel.locked && unlockedChannelId.value != channel.id) return
    onTvAction(TvAction.RequestChannelUrlForPip(channel, 0L))
}
