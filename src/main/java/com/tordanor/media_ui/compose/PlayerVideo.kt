package com.tordanor.media_ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import com.tordanor.media_ui.players.TordanorVideo
import com.tordanor.media_ui.players.VideoRestarter
import com.tordanor.media_ui.players.exo.Exo2Player
import com.tordanor.media_ui.presentation.mobile.MediaViewModel

/**
 * The video of [exo2Player], shown through a TordanorVideo. While shown, the presenter's commands go to that view
 * (PlayerActionHandler), the media view model follows the screen's lifecycle and [handler] runs; leaving releases the
 * player and disposes the handler.
 */
@Composable
fun PlayerVideo(viewModel: MediaViewModel, exo2Player: Exo2Player, handler: PlayerStateHandler, modifier: Modifier) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val context = LocalContext.current
    val video = remember { TordanorVideo(context).apply { setViewModel(viewModel); setupPlayer(exo2Player); setMediaListener(handler.mediaListener) } }
    DisposableEffect(handler) {
        viewModel.setDoPlayerActionListener(PlayerActionHandler(VideoRestarter().apply { tordanorVideo = video }, video, handler))
        (viewModel as? DefaultLifecycleObserver)?.let(lifecycle::addObserver)
        handler.start()
        onDispose {
            viewModel.setDoPlayerActionListener(null)
            (viewModel as? DefaultLifecycleObserver)?.let(lifecycle::removeObserver)
            exo2Player.player?.release()
            handler.dispose()
        }
    }
    AndroidView(factory = { video }, modifier = modifier)
}
