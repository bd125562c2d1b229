/*
 * Holds two composable lambdas with empty bodies that draw nothing, stored once in this object so
 * callers reuse the same instances.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$MobileTextInputComponentsKt` {

    /**
     * lambda_1 and lambda_2 differ only in the integer key they are created with.
     */
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(
        -560853024,
        false,
        @Composable {
        }
    )

    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(
        180378900,
        false,
        @Composable {
        }
    )
}
