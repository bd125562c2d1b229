/*
 * Holds the shared focus rules and the content transition for the episodes area of the details
 * screen.
 */
package com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.details

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
internal object EpisodesFocusAndTransitions {

    // Blocks leaving the episodes downwards, other directions behave as usual
    private val EXIT_DOWN_FOCUS: (FocusDirection) -> FocusRequester = { direction ->
        if (direction == FocusDirection.Down) {
            FocusRequester.Cancel
        } else {
            FocusRequester.Default
        }
    }

    /**
     * Cancels Down both for moves inside the group and when focus tries to exit it, so Down cannot
     * leave the episodes by either path.
     */
    val episodesFocusProperties: FocusProperties.() -> Unit = {
        down = FocusRequester.Cancel
        exit = EXIT_DOWN_FOCUS
    }

    /**
     * Cancels only the Down move, while exit keeps its default, so leaving the group in other
     * directions is unchanged.
     */
    val cancelDownFocusProperties: FocusProperties.() -> Unit = {
        down = FocusRequester.Cancel
    }

    /**
     * New content fades in over 250 ms while old content fades out in 100 ms, and both start
     * together.
     */
    val episodesContentTransition: AnimatedContentTransitionScope<*>.() -> ContentTransform = {
        fadeIn(animationSpec = tween(durationMillis = 250, easing = LinearOutSlowInEasing)) togetherWith
            fadeOut(animationSpec = tween(durationMillis = 100, easing = LinearOutSlowInEasing))
    }
}
