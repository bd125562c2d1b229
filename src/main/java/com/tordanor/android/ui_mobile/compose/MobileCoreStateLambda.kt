/*
 * Holds shared lambdas for navigation options, fade transitions and key handling as companion
 * constants, so each is created once and reused.
 */
package com.tordanor.android.ui_mobile.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.ui.input.key.KeyEvent
import androidx.navigation.NavOptionsBuilder

private class MobileCoreStateLambda {

    companion object {
        /**
         * Reuses an existing destination at the top of the back stack rather than pushing a
         * duplicate.
         */
        val NAVIGATE_SINGLE_TOP: (NavOptionsBuilder) -> Unit = {
            it.launchSingleTop = true
        }

        /**
         * Fade in lasts 450 ms, three times the 150 ms fade out.
         */
        @OptIn(ExperimentalAnimationApi::class)
        val FADE_IN: AnimatedContentTransitionScope<*>.() -> EnterTransition = {
            fadeIn(animationSpec = tween(450))
        }

        @OptIn(ExperimentalAnimationApi::class)
        val FADE_OUT: AnimatedContentTransitionScope<*>.() -> ExitTransition = {
            fadeOut(animationSpec = tween(150))
        }

        /**
         * Consumes every key event by returning true.
         */
        val KEY_CONSUME: (KeyEvent) -> Boolean = { it.nativeKeyEvent.let { true } }
    }
}
