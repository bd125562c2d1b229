/*
 * Holds one composable lambda, stored once in this object, that draws a box covering all the space
 * its parent allows, painted with the current mobile theme's dynamic background colour.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

object `ComposableSingletons$MobileVerticalGridWithExtrasComponentKt` {

    // Full-size box filled with the dynamic background color
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(
        -967510944,
        false,
        @Composable {
            // The colour is read through getMobileAppColors during composition, so it follows the
            // nearest provider of LocalMobileLocalColors, or the flavour-based default when none
            // exists; fillMaxSize(1f) takes the full maximum width and height, and RectangleShape
            // paints with square corners.
            Box(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .background(
                        color = getMobileAppColors().dynamicColors.background,
                        shape = RectangleShape
                    )
            )
        }
    )
}
