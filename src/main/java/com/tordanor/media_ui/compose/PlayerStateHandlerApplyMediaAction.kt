/*
 * Routes each media action to the handler's controller or to onMediaAction; for items that can be
 * live, play and pause commands act only on CATCHUP items.
 */
package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.media_core.MediaModel

fun PlayerStateHandler.applyMediaAction(action: MediaAction) {
    when (action) {
        is MediaAction.PlayPause -> {
            // Live-capable items other than CATCHUP ignore the toggle entirely, e.g. a PLAYING
            // non-CATCHUP item stays playing.
            if (isCanBeLive()
                && playerState.value.playerItem?.mediaStatisticsType != MediaStatisticsType.CATCHUP
            ) return

            when (playerState.value.playerState == MediaModel.PlayerState.PLAYING) {
                true -> controller.pausePlaying()
                // Resumes only from STOPPED; any other state besides PLAYING leaves the toggle
                // with no effect.
                false -> if (playerState.value.playerState == MediaModel.PlayerState.STOPPED) {
                    controller.continuePlaying()
                }
            }
        }

        is MediaAction.Prev -> {
            onMediaAction(MediaAction.Prev)
        }

        is MediaAction.Next -> {
            onMediaAction(MediaAction.Next)
        }

        is MediaAction.Pause -> {
            // Same live rule as the toggle: a live-capable item pauses only when it is CATCHUP.
            if (isCanBeLive()) {
                if (playerState.value.playerItem?.mediaStatisticsType == MediaStatisticsType.CATCHUP) {
                    controller.pausePlaying()
                }
            } else {
                controller.pausePlaying()
            }
        }

        is MediaAction.Play -> {
            if (isCanBeLive()) {
                if (playerState.value.playerItem?.mediaStatisticsType == MediaStatisticsType.CATCHUP) {
                    controller.continuePlaying()
                }
            } else {
                controller.continuePlaying()
            }
        }

        is MediaAction.Stop -> {
            // Stop reuses pausePlaying; no separate stop call is made here.
            controller.pausePlaying()
        }

        else -> onMediaAction(action)
    }
}
