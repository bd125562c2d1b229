/*
 * Supplies the content transform for the picker's animated content. The incoming content fades in
 * over 150 ms, while the outgoing content fades out over 100 ms with linear-out-slow-in easing.
 * The same transform is returned whatever the scope's states are.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.player.extended_selection

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween

object StbTvShowPlayerExtendedSelectionTransition : (AnimatedContentTransitionScope<*>) -> ContentTransform {

    override fun invoke(animatedContentScope: AnimatedContentTransitionScope<*>): ContentTransform {
        return fadeIn(tween(150)) togetherWith fadeOut(tween(100, easing = LinearOutSlowInEasing))
    }
}
