/*
 * Draws the extended info panel of the set-top-box player, once for a live event and once for a
 * catchup program. Each composable switches on the player's extended state and draws something
 * only for InfoExtended; any other state draws nothing. The live event version builds a "start -
 * end" time line, adds any age ratings, and shows it with the event's name and description. The
 * catchup version packs times, date and program name into one description line shown under the
 * channel name.
 */
package com.tordanor.android.live_events_ui.presentation.stb.compose.player

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.media_ui.compose.PlayerExtendedState
import com.tordanor.media_ui.compose.stb.StbPlayerStateHandler

@Composable
fun LiveEventExtendedContent(
    context: Context,
    selected: State<LiveEvent?>,
    state: PlayerExtendedState,
    playerStateHandler: StbPlayerStateHandler
) {

    when (state) {

        is PlayerExtendedState.InfoExtended -> {
            // The later selected.value!! reads rely on this check; with no event selected the
            // panel is left empty.
            if (selected.value != null) {

                // Start and end time strings are parsed and then formatted; a missing time is
                // passed on as an empty string.
                val time = "${DateFormatUtils.formTimeString(
                    context,
                    DateFormatUtils.parseFromStringToZDataFormat(selected.value!!.startTime ?: "", true)
                )} - ${DateFormatUtils.formTimeString(
                    context,
                    DateFormatUtils.parseFromStringToZDataFormat(selected.value!!.endTime ?: "", true)
                )}".let {
                    // Age ratings are appended after two spaces, and only when non-empty; for
                    // example "10:00 - 12:00" with "16+" becomes "10:00 - 12:00  16+".
                    var text = it
                    selected.value!!.ageRatings?.also { ratings ->
                        if (ratings.isNotEmpty()) {
                            if (text.isNotEmpty()) text += "  "
                            text += ratings
                        }
                    }
                    text
                }

                StbLiveEventPlayerInfoExtended(
                    name = selected.value!!.name ?: "",
                    desc = selected.value!!.description ?: "",
                    time = time
                )

            }
        }
        else -> {
        }
    }

}

@Composable
fun CatchupExtendedContent(
    context: Context,
    selected: State<CatchupPlayerUiState.Content>,
    state: PlayerExtendedState,
    playerStateHandler: StbPlayerStateHandler
) {

    when (state) {

        is PlayerExtendedState.InfoExtended -> {

            // A missing selected program gives 0L for both times and the date, and an empty name;
            // the parts are joined with four spaces.
            val time = "${DateFormatUtils.formTimeString(context, selected.value.selectedProgram?.startSec ?: 0L)} - ${DateFormatUtils.formTimeString(
                context,
                selected.value.selectedProgram?.endSec ?: 0L
            )}    ${DateFormatUtils.formEpgHeaderDateString(
                context,
                selected.value.selectedProgram?.startSec ?: 0L
            )}    ${selected.value.selectedProgram?.name ?: ""}"

            // The combined time, date and name line is passed as desc, and the channel name falls
            // back to an empty string.
            StbCatchupProgramPlayerInfoExtended(
                channelName = selected.value.selectedCatchup.catchupChannel.name ?: "",
                desc = time
            )
        }
        else -> {
        }
    }

}
