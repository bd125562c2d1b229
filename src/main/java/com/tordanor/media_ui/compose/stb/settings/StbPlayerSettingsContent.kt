/*
 * Picks the player settings panel from the current settings state. The common menu gets empty
 * flags for the subtitle, audio and video lists plus the previous state. Subs, Audio and Video
 * each show a track list with its callback, title and track type. Focus is requested once on the
 * given requester.
 */
package com.tordanor.media_ui.compose.stb.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource

import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.media_ui.compose.entity.PlayerSettingsState
import com.thundernettvgo.android.R

@Composable
internal fun BoxScope.StbPlayerSettingsContent(
    subsItems: ListDto?,
    audioItems: ListDto?,
    videoItems: ListDto?,
    subFunc: (item: Any?) -> Unit,
    audioFunc: (item: Any?) -> Unit,
    videoFunc: (item: Any?) -> Unit,
    settingsState: MutableState<PlayerSettingsState>,
    updateSettingsState: (PlayerSettingsState) -> Unit,
    requester: FocusRequester,
) {
    // A null ListDto and a ListDto with null or empty data both count as empty; for example,
    // audioItems = null gives isAudioEmpty = true.
    val isSubEmpty = subsItems?.data.isNullOrEmpty()
    val isAudioEmpty = audioItems?.data.isNullOrEmpty()
    val isVideosEmpty = videoItems?.data.isNullOrEmpty()
    // Reading settingsState.value here recomposes this content on each state change, and any other
    // state renders nothing.
    when (val state = settingsState.value) {
        is PlayerSettingsState.Common -> {
            StbPlayerSettingCommonStateContent(
                isSubEmpty,
                isAudioEmpty,
                updateSettingsState,
                state.prevState,
                isVideosEmpty,
            )
        }

        is PlayerSettingsState.Subs -> {
            StbSettingsTracksState(
                subsItems,
                subFunc,
                stringResource(R.string.mobile_subtitles_subtitles),
                TrackType.TEXT,
            )
        }

        is PlayerSettingsState.Audio -> {
            StbSettingsTracksState(
                audioItems,
                audioFunc,
                stringResource(R.string.mobile_subtitles_audio),
                TrackType.AUDIO,
            )
        }

        is PlayerSettingsState.Video -> {
            StbSettingsTracksState(
                videoItems,
                videoFunc,
                stringResource(R.string.quality),
                TrackType.VIDEO,
            )
        }

        else -> {}
    }

    // Keyed on Unit, so focus is requested only when this content enters composition, not again
    // after settingsState changes.
    LaunchedEffect(key1 = Unit) {
        requester.requestFocus()
    }
}
