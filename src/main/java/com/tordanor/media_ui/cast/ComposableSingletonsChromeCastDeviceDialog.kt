/*
 * Holds one ComposableLambda per dialog icon, each created once with the object and then shared by
 * every caller: lambda_1 wraps FastRewindIcon, lambda_2 FastForwardIcon and lambda_3 CloseIcon.
 */
package com.tordanor.media_ui.cast

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, untracked composable lambdas for the dialog's icons
public object ComposableSingletonsChromeCastDeviceDialog {
    @JvmField
    val lambda_1: ComposableLambda = composableLambdaInstance(1404582550, false, FastRewindIcon)

    @JvmField
    val lambda_2: ComposableLambda = composableLambdaInstance(-1921413938, false, FastForwardIcon)

    @JvmField
    val lambda_3: ComposableLambda = composableLambdaInstance(-1653869041, false, CloseIcon)
}
