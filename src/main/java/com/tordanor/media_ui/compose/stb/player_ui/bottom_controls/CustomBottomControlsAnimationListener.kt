/*
 * Turns an animation-end callback into updates on the shared params provider. When the animatable
 * has settled on its target value, one flag chosen by AnimationEndAction is cleared, and the
 * optional suspend follow-up is launched in the provider's scope.
 */
package com.tordanor.media_ui.compose.stb.player_ui.bottom_controls

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** What to update once an animation has reached its target value. */
internal enum class AnimationEndAction {
    UNBLOCK_CONTROLS,
    CONTROLS_NOT_PLACEABLE,
    PLAYLIST_NOT_PLACEABLE,
}

internal class CustomBottomControlsAnimationListener(
    private val paramsProvider: StbPlayerControlsBottomParamsProvider,
    private val action: AnimationEndAction,
    private val onFinished: (suspend CoroutineScope.() -> Unit)? = null,
) : Function1<Animatable<Float, AnimationVector1D>, Unit> {

    override operator fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        paramsProvider.apply {
            // A call made before the value equals the target does nothing, so an animation that
            // stops short of its target changes no flag and launches nothing.
            if (animatable.value == animatable.targetValue) {
                when (action) {
                    AnimationEndAction.UNBLOCK_CONTROLS -> blockChangingControls = false
                    AnimationEndAction.CONTROLS_NOT_PLACEABLE -> isControlsCanPlaced.value = false
                    AnimationEndAction.PLAYLIST_NOT_PLACEABLE -> isPlaylistCanPlaced.value = false
                }
                onFinished?.let { scope.launch(block = it) }
            }
        }
        return
    }
}
