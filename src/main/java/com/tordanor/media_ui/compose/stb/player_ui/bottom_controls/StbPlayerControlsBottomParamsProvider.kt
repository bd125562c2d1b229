/*
 * Drives the vertical offsets of a bottom controls bar and a playlist with Compose Animatables,
 * along with the controls' alpha. Callers fill in the measured sizes and paramsValues, then call
 * updateYPositions, which animates both elements in parallel within scope. The playlist's current
 * target decides whether the controls snap, and any controls animation or playlist-hiding
 * animation that lands on its target restores the alpha to 1.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StbPlayerControlsBottomParamsProvider(val scope: CoroutineScope) {

    var targetPlaylistYAboveBottom = 0

    var controlsHeight = 0

    var controlsBottomPadding = 0

    var playlistHeight = 0

    val controlsY = Animatable(0f)
    val controlsAlpha = Animatable(1f)

    val playlistY = Animatable(0f)

    /**
     * Set after a snapping controls move, so later calls skip repositioning until the controls are
     * hidden or the playlist opens.
     */
    var blockChangingControls = false

    /**
     * These flags tell the UI whether each element may be placed; both become true on first use,
     * and only the controls flag goes back to false.
     */
    val isControlsCanPlaced = mutableStateOf(false)
    val isPlaylistCanPlaced = mutableStateOf(false)

    /**
     * This is read on every update, so replace it before calling updateYPositions.
     */
    var paramsValues = BottomControlsParams(false, false, false)

    suspend fun updateYPositions() {
        // Both children are awaited, so the call returns only after both animations finish.
        withContext(scope.coroutineContext) {
            // Controls snap quickly when the playlist already sits at its resting position
            val isNeedSnapControls = playlistY.targetValue.toInt() == -targetPlaylistYAboveBottom * 2
            awaitAll(
                async { updateControlsPosition(isNeedSnapControls) },
                async { updatePlaylistPosition() }
            )
        }
    }

    private suspend fun updateControlsPosition(isNeedSnapControls: Boolean) {
        with(paramsValues) {
            if (isControlsEnabled) {
                if (!isControlsCanPlaced.value) isControlsCanPlaced.value = true
                if (blockChangingControls) return
                // Moves the bar up by its height plus padding; for example, 120 and 24 give -144.
                val target = -controlsHeight - controlsBottomPadding.toFloat()
                when (isNeedSnapControls) {
                    true -> {
                        blockChangingControls = true
                        // A 30 ms tween acts as a near-instant snap.
                        controlsY.animateTo(targetValue = target, animationSpec = tween(30), block = onAnimationEnd())
                    }
                    false -> controlsY.animateTo(targetValue = target, animationSpec = tween(150), block = onAnimationEnd())
                }
            } else if (!isPlaylist) {
                blockChangingControls = false
                if (!isControlsCanPlaced.value) isControlsCanPlaced.value = true
                controlsY.animateTo(targetValue = 0f, animationSpec = tween(150), block = onAnimationEnd())
            } else {
                // While the playlist shows, the controls jump home invisibly and are marked
                // unplaceable.
                controlsY.snapTo(0f)
                controlsAlpha.snapTo(0f)
                isControlsCanPlaced.value = false
                blockChangingControls = false
            }
        }
    }

    private suspend fun updatePlaylistPosition() = with(paramsValues) {
        if (isPlaylist) {
            if (!isPlaylistCanPlaced.value) isPlaylistCanPlaced.value = true
            // Raises the playlist 15% beyond its own height above the offset; for example, offset
            // 40 and height 200 give -270.
            val target = -targetPlaylistYAboveBottom - (playlistHeight + (playlistHeight * 0.15f))
            playlistY.animateTo(targetValue = target, animationSpec = tween(150))
        } else if (isPlaylistEnabled) {
            if (!isPlaylistCanPlaced.value) isPlaylistCanPlaced.value = true
            // Offset 40 gives -80, the value updateYPositions compares against.
            val target = -targetPlaylistYAboveBottom.toFloat() * 2
            playlistY.animateTo(targetValue = target, animationSpec = tween(150))
        } else {
            playlistY.animateTo(targetValue = 0f, animationSpec = tween(150), block = onAnimationEnd())
        }
    }

    // Restores the controls alpha once the animation reaches its target
    private fun onAnimationEnd(): Animatable<Float, AnimationVector1D>.() -> Unit {
        return {
            if (value == targetValue) {
                // The block is not suspending, so the suspending snap runs in a new coroutine.
                scope.launch { snapControlsAlpha() }
            }
        }
    }

    private suspend fun snapControlsAlpha() {
        controlsAlpha.snapTo(1f)
    }
}
