package com.tordanor.media_ui.compose

import com.tordanor.android.base_core.domain.media.MediaStatisticsType
import com.tordanor.media_core.MediaModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl

fun PlayerStateHandler.applyMediaAction(action: MediaAction) {
    when (action) {
        is MediaAction.PlayPause -> {
            // Live-capable content ignores the toggle unless its statistics type is CATCHUP.
            if (isCanBeLive()
                && (playerState.value as PlayerState).playerItem?.mediaStatisticsType != MediaStatisticsType.CATCHUP
            ) return

            // PLAYING pauses and STOPPED resumes; any other state is left unchanged.
            when ((playerState.value as PlayerState).playerState == MediaModel.PlayerState.PLAYING) {
                true -> (controller as MediaPresenterImpl).pausePlaying()
                false -> if ((playerState.value as PlayerState).playerState == MediaModel.PlayerState.STOPPED) {
                    (controller as MediaPresenterImpl).continuePlaying()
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
            // For live-capable content, Pause and Play act only on CATCHUP; other content always
            // acts.
            if (isCanBeLive()) {
                if ((playerState.value as PlayerState).playerItem?.mediaStatisticsType == MediaStatisticsType.CATCHUP) {
                    (controller as MediaPresenterImpl).pausePlaying()
                }
            } else {
                (controller as MediaPresenterImpl).pausePlaying()
            }
        }

        is MediaAction.Play -> {
            if (isCanBeLive()) {
                if ((playerState.value as PlayerState).playerItem?.mediaStatisticsType == MediaStatisticsType.CATCHUP) {
                    (controller as MediaPresenterImpl).continuePlaying()
                }
            } else {
                (controller as MediaPresenterImpl).continuePlaying()
            }
        }

        is MediaAction.Stop -> {
            (controller as MediaPresenterImpl).pausePlaying()
        }

        else -> onMediaAction(action)
    }
}
