package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.media.subtitles.MediaTracksAdapter
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.media_ui.compose.entity.PlayerSettingsState

/** The first page of the player's settings: one entry for each track kind that has tracks; an entry opens its list. */
@Composable
internal fun StbPlayerSettingCommonState(
    isSubEmpty: Boolean,
    isAudioEmpty: Boolean,
    updateSettingsState: (state: PlayerSettingsState) -> Unit,
    prevState: PlayerSettingsState?,
    isVideosEmpty: Boolean,
) {
    val subRequester = remember { FocusRequester() }
    val audioRequester = remember { FocusRequester() }
    val videoRequester = remember { FocusRequester() }
    Column {
        if (!isSubEmpty) StbSettingEntry(R.string.mobile_subtitles_subtitles, subRequester) { updateSettingsState(PlayerSettingsState.Subs) }
        if (!isAudioEmpty) StbSettingEntry(R.string.mobile_subtitles_audio, audioRequester) { updateSettingsState(PlayerSettingsState.Audio) }
        if (!isVideosEmpty) StbSettingEntry(R.string.quality, videoRequester) { updateSettingsState(PlayerSettingsState.Video) }
    }
    // Back from a track list: its entry takes the focus again.
    if (prevState != null) LaunchedEffect(prevState) {
        val first = if (!isSubEmpty) subRequester else if (!isAudioEmpty) audioRequester else videoRequester
        runCatching { focusPrevState(prevState, subRequester, audioRequester, videoRequester, first) }
    }
}

@Composable
private fun StbSettingEntry(titleRes: Int, requester: FocusRequester, onClick: () -> Unit) {
    val source = remember { MutableInteractionSource() }
    Column(Modifier.padding(getAppDimens().value8dp).focusRequester(requester).clickable(source, null, onClick = onClick)) { SettingTitle(source, titleRes) }
}

/** One track list of the settings under its [title]; a track's click hands it to [func]. */
@Composable
internal fun StbSettingsTracksState(items: ListDto?, func: (item: Any?) -> Unit, title: String, type: TrackType) {
    Column {
        StbTextTitle2Bold(title, Modifier.padding(bottom = getAppDimens().value16dp))
        if (items != null) StbTrackList(items, type, func, Modifier)
    }
}

@Composable
internal fun StbTrackList(items: ListDto, type: TrackType, onClick: (Track) -> Unit, modifier: Modifier) {
    val offCaption = stringResource(R.string.subtitles_off)
    // The TV track adapter's list: subtitles open with its "Off" row, selected while no track is; its empty unique index switches them off
    val tracks = remember(items, type) {
        MediaTracksAdapter(null, null, offCaption).apply { loadTracks(items.data.orEmpty().filterIsInstance<Track>().filter { it.trackType == type }, type) }.list
    }
    Column(modifier) {
        tracks.forEachIndexed { index, track -> StbSettingsTrackItem(track, index == 0, onClick, index == tracks.lastIndex) }
    }
}

/** A track row; the selected track takes the focus when the list opens. */
@Composable
internal fun StbSettingsTrackItem(track: Track, isFirst: Boolean, onClick: (Track) -> Unit, isLast: Boolean) {
    val trackFR = remember { FocusRequester() }
    LaunchedEffect(track) { restoreTrackFocus(track, trackFR) }
    StbTextBody1Bold(
        text = (if (track.isSelected) "✓ " else "") + (track.caption ?: track.language ?: ""),
        modifier = Modifier.padding(getAppDimens().value8dp).focusRequester(trackFR)
            .onKeyEvent(StbTrackKeyHandler(isFirst, isLast)).clickable(onClick = TrackClickAction(onClick, track)),
    )
}
