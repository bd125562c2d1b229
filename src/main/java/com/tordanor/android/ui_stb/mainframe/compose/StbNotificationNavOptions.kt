/*
 * Applies one of four navigation or focus settings to its receiver, chosen by variant, and returns
 * either Unit or a fade transition.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.ui.focus.FocusProperties
import androidx.navigation.NavOptionsBuilder

@Suppress("KDocMissingDocumentation")
private class StbNotificationNavOptions(
    private val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        // The variant fixes which type receiver must be, so a mismatched argument throws
        // ClassCastException.
        when (variant) {
            0 -> {
                (receiver as FocusProperties).canFocus = false
                return Unit
            }

            1 -> {
                receiver as AnimatedContentTransitionScope<*>
                // Returns a 450 ms fade-in; the cast only checks the receiver's type.
                return fadeIn(animationSpec = tween(450))
            }

            2 -> {
                receiver as AnimatedContentTransitionScope<*>
                // Returns a 150 ms fade-out, shorter than the 450 ms fade-in.
                return fadeOut(animationSpec = tween(150))
            }

            else -> {
                (receiver as NavOptionsBuilder).launchSingleTop = true
                // Any variant other than 0, 1 and 2 ends up here, so the receiver must be a
                // NavOptionsBuilder.
                return Unit
            }

        }
    }
}
