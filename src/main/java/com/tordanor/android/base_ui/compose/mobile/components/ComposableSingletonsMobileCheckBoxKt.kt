/*
 * Holds one composable lambda, created once and kept in a field of this object so every caller
 * gets the same instance; it draws the element_selector drawable as an Image and runs with an
 * AnimatedVisibilityScope receiver.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource

import com.thundernettvgo.android.R

object `ComposableSingletons$MobileCheckBoxKt` {

    // Selector image shown inside AnimatedVisibility
    private val selectorImage: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(R.drawable.element_selector),
            contentDescription = ""
        )
    }

    /**
     * Wraps selectorImage in a ComposableLambda with tracked set to false, so callers reuse this
     * one stored instance.
     */
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(
        -1456351563,
        false,
        selectorImage
    )
}
