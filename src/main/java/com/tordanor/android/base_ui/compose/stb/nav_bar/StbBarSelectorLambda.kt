package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

// classId 0 and 1 build the animation spec for the icon; any other id draws the play/pause icon.
class StbBarSelectorLambda(val classId: Int, val isFirstSetupDone: MutableState<Boolean>) {
    /**
     * Ids 0 and 1 build the same tween. The duration is 180 ms once
     * setup is done and 1 ms before it, so the first state change is effectively immediate. The
     * delay is 0.
     */
    @Suppress("UNUSED_PARAMETER")
    @Composable
    operator fun <T> invoke(segment: Transition.Segment<Boolean>): FiniteAnimationSpec<T> =
        tween(if (isFirstSetupDone.value) 180 else 1, 0, FastOutSlowInEasing)

    /**
     * Draws the play or pause icon tinted to the theme.
     */
    @Composable
    operator fun invoke(isWithPlay: Boolean) {
        // After setup the icon uses onSurfaceVariant2; before it, the stronger material
        // onSurface, so the control stands out during first setup.
        val color = if (isFirstSetupDone.value) getStbAppColors().onSurfaceVariant2 else getStbAppColors().material.onSurface
        Image(
            painterResource(if (isWithPlay) R.drawable.ic_redesign_play_filled else R.drawable.ic_redesign_pause_filled),
            "",
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color, BlendMode.SrcIn),
        )
    }
}
