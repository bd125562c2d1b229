/*
 * Shows the phone player's track settings over the video while the extended state is Settings, and
 * otherwise a settings button while the controls are visible. MobilePlayerSettingsScreen keeps its
 * own page state. Its first page lists the subtitles, audio and quality rows that have tracks, and
 * a tapped row opens that row's track list. A tapped track reports its index in the shown list,
 * and the component's lambdas turn that index into a Track for the controller. The subtitle list
 * starts with an Off row, so subtitle index n maps to data[n - 1].
 */
package com.tordanor.media_ui.compose.mobile.extended_components.settings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.media.Track
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.android.base_ui.media.subtitles.MediaTracksAdapter
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.StbPLayerExtendedStateController
import com.tordanor.media_ui.compose.entity.PlayerSettingsState
import com.tordanor.media_ui.compose.mobile.SettingsOnclick
import com.tordanor.media_ui.compose.mobile.controllers.MobilePlayerStateHandler
import com.tordanor.media_ui.compose.stb.player_ui.bottom_controls.MobilePlayerExtendedStateContent

/**
 * The phone player's settings: a settings button with the controls opens the settings over the video; a chosen
 * subtitles, audio or quality track goes to the player through its presenter.
 */
@Composable
fun BoxScope.MobilePlayerSettingsComponent(
    isControlsVisible: Boolean,
    playerStateHandler: MobilePlayerStateHandler,
    extendedStateController: StbPLayerExtendedStateController,
) {
    // Read on every recomposition, so a change of the extended state swaps between the overlay and
    // the button.
    val data = extendedStateController.extendedState.value
    if (data.state is PlayerExtendedState.Settings) {
        val state = playerStateHandler.playerState.value
        // The column matches the player box, and the 0.85 black keeps the video faintly visible
        // behind the settings.
        Column(Modifier.matchParentSize().background(Color.Black.copy(alpha = 0.85f))) {
            // Audio and quality index i picks data[i]. The close callback sets the extended state
            // to Disable, which brings the settings button back on the next composition.
            MobilePlayerExtendedStateContent(
                data.state, playerStateHandler,
                { playerStateHandler.controller.selectSubtitlesTrack(state.subList?.data?.getOrNull(it - 1) as Track?) }, // 0: the Off row
                { playerStateHandler.controller.selectAudioTrack(state.audioList?.data?.get(it) as Track?) },
                { playerStateHandler.controller.selectVideoTrack(state.videoList?.data?.get(it) as Track?) },
                { extendedStateController.updateExtendedState(PlayerExtendedState.Disable) }, { _, _ -> }, data,
            )
        }
    } else if (isControlsVisible) {
        // Outer 8dp padding, a 48dp touch area, then 8dp inner padding leave a 32dp icon; the
        // click handler is remembered per controller so it is not rebuilt on every recomposition.
        Icon(
            Icons.Filled.Settings, stringResource(R.string.stb_v3_settings_settings_header_content),
            Modifier.align(Alignment.BottomEnd).padding(getAppDimens().value8dp).size(getAppDimens().value48dp)
                .clickable(onClick = remember(extendedStateController) { SettingsOnclick(extendedStateController, 0) }).padding(getAppDimens().value8dp),
            tint = Color.White,
        )
    }
}

/**
 * The settings' pages: first the subtitles, audio and quality rows (those with tracks) with the chosen track, then the
 * tracks of one of them; a track tap hands its place in the list on and closes the settings (onBack(true)).
 */
@Composable
fun MobilePlayerSettingsScreen(
    subList: ListDto?,
    audioList: ListDto?,
    onSubtitleSelected: (Int) -> Unit,
    onAudioSelected: (Int) -> Unit,
    onVideoSelected: (Int) -> Unit,
    videoList: ListDto?,
    onBack: (Boolean) -> Unit,
) {
    // Kept here rather than in the caller, so the page resets to the first page whenever this
    // screen leaves the composition.
    val settingsState = remember { mutableStateOf<PlayerSettingsState>(PlayerSettingsState.Common()) }
    // Back leaves a track list for the first page, and closes the settings from there
    BackHandler { if (settingsState.value is PlayerSettingsState.Common) onBack(true) else settingsState.value = PlayerSettingsState.Common(settingsState.value) }
    // Each triple pairs a page state with its title and track list. The same table drives the
    // first page's rows and the lookup of an open page's title and list.
    val pages = listOf(
        Triple(PlayerSettingsState.Subs, R.string.mobile_subtitles_subtitles, subList),
        Triple(PlayerSettingsState.Audio, R.string.mobile_subtitles_audio, audioList),
        Triple(PlayerSettingsState.Video, R.string.quality, videoList),
    )
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(getAppDimens().value16dp)) {
        val state = settingsState.value
        if (state is PlayerSettingsState.Common) {
            // Rows with a null or empty list are left out before numbering, so position counts
            // only the shown rows and the divider never sits above the first one.
            pages.filter { !it.third?.data.isNullOrEmpty() }.forEachIndexed { position, (page, textResId, list) ->
                val selected = list?.data?.firstOrNull { (it as? Track)?.isSelected == true } as Track?
                MobilePlayerSettingsCommonListItem({ settingsState.value = page }, textResId, selected, position, null)
            }
        } else {
            // The open state is Subs, Audio or Video here, each matched to its row by equality.
            val (_, textResId, list) = pages.first { it.first == state }
            // The match uses equality, so any state other than Subs and Audio is sent to the
            // quality callback.
            val onSelected = when (state) {
                PlayerSettingsState.Subs -> onSubtitleSelected
                PlayerSettingsState.Audio -> onAudioSelected
                else -> onVideoSelected
            }
            // The header goes back to the first page the same way the Back key does, handing the
            // open page to Common.
            TextLabel1B16Bold(Modifier.clickable { settingsState.value = PlayerSettingsState.Common(state) }.padding(vertical = getAppDimens().value8dp), "‹ " + stringResource(textResId), Color.White)
            // The subtitles open with the track adapter's "Off" row, selected while no track is
            val offCaption = stringResource(R.string.subtitles_off)
            // Only the subtitle list goes through the adapter, and only its Track items; audio and
            // quality rows use the data as given.
            val tracks = if (state != PlayerSettingsState.Subs) list?.data.orEmpty()
            else MediaTracksAdapter(null, null, offCaption).apply { loadTracks(list?.data.orEmpty().filterIsInstance<Track>(), TrackType.TEXT) }.list
            // The index counts every item in the list, including those that are not drawn, so it
            // stays the item's place in the list the callback indexes.
            tracks.forEachIndexed { index, item ->
                if (item is Track) {
                    // A tap reports the index and then calls onBack(true), which closes the
                    // settings rather than returning to the first page.
                    TextBodyB1Size14(
                        Modifier.fillMaxWidth().clickable { onSelected(index); onBack(true) }.padding(vertical = getAppDimens().value12dp),
                        (if (item.isSelected) "✓ " else "") + (item.caption ?: item.language ?: ""), Color.White,
                    )
                }
            }
        }
    }
}

/** A row of the settings' first page: its title, and the chosen track (or [description]) at its end. */
@Composable
fun MobilePlayerSettingsCommonListItem(onClick: () -> Unit, textResId: Int, track: Track?, position: Int, description: String?) {
    // The divider separates a row from the one above it, so position 0 gets none.
    if (position > 0) HorizontalDivider(color = Color.White.copy(alpha = 0.2f))
    // The whole row is the click target; its 12dp vertical padding is the touch height around the
    // text.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = getAppDimens().value12dp), verticalAlignment = Alignment.CenterVertically) {
        // The weighted title takes the free width, which pushes the chosen track's caption to the
        // row's end.
        TextLabel1B16Bold(Modifier.weight(1f), stringResource(textResId), Color.White)
        // Caption first, then language, then an empty string, so a track without either leaves the
        // end of the row blank.
        TextBodyB1Size14(text = description ?: track?.caption ?: track?.language ?: "", color = Color.White)
    }
}
