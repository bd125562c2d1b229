package com.tordanor.media_ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import com.tordanor.android.base_core.domain.media.TrackType
import com.tordanor.media_core.MediaAction.PlayerCommand
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.players.exo.HardwareStyledPlayerView
import com.tordanor.media_ui.presentation.mobile.MediaViewModel
import com.tordanor.media_ui.presenter.MediaPresenterImpl
import java.lang.ref.WeakReference

/**
 * The video of [exo2Player]. While shown, the presenter's commands go to that player, the media view model follows
 * the screen's lifecycle and [handler] runs; leaving releases the player and disposes the handler.
 */
@Composable
fun PlayerVideo(viewModel: MediaViewModel, exo2Player: Exo2Player, handler: PlayerStateHandler, modifier: Modifier) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(handler) {
        viewModel.setDoPlayerActionListener(object : MediaPresenterImpl.DoPlayerAction {
            override fun sendPlayerAction(mediaAction: com.tordanor.media_core.MediaAction) {
                when (mediaAction.playerAction) {
                    PlayerCommand.START_NEW_URL -> mediaAction.url?.let {
                        exo2Player.playNewVideo(it, mediaAction.seekToPosition.toLong(), mediaAction.mediaId, mediaAction.drm, mediaAction.playWReady, mediaAction.analyticsInfo)
                    }
                    PlayerCommand.CONTINUE_OLD_URL -> exo2Player.play()
                    PlayerCommand.PAUSE -> exo2Player.pause()
                    PlayerCommand.STOP, PlayerCommand.FORCE_STOP -> exo2Player.player?.stop()
                    PlayerCommand.MUTE -> exo2Player.setMuted(true)
                    PlayerCommand.UNMUTE -> exo2Player.setMuted(false)
                    PlayerCommand.SEEK_TO_POSITION -> if (mediaAction.seekToPosition != -1) exo2Player.seekToPosition(mediaAction.seekToPosition.toLong())
                    PlayerCommand.SELECT_AUDIO_TRACK -> mediaAction.trackAudio?.let(exo2Player::selectTrack) ?: exo2Player.clearTrackSelection(TrackType.AUDIO)
                    PlayerCommand.SELECT_SUBTITLES_TRACK -> mediaAction.trackSubtitles?.let(exo2Player::selectTrack) ?: exo2Player.clearTrackSelection(TrackType.TEXT)
                    PlayerCommand.SELECT_VIDEO_TRACK -> mediaAction.trackVideo?.let(exo2Player::selectTrack)
                    else -> {}
                }
            }
        })
        (viewModel as? DefaultLifecycleObserver)?.let(lifecycle::addObserver)
        handler.start()
        onDispose {
            viewModel.setDoPlayerActionListener(null)
            (viewModel as? DefaultLifecycleObserver)?.let(lifecycle::removeObserver)
            exo2Player.player?.release()
            handler.dispose()
        }
    }
    AndroidView(
        factory = { HardwareStyledPlayerView(it).also { view -> exo2Player.simpleExoPlayerView = WeakReference(view); view.player = exo2Player.player } },
        modifier = modifier,
    )
}
