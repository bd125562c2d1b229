/*
 * Holds two composable lambdas that wrap button content ids 1 and 2. Both ids take the nonzero
 * branch, so each one renders the same logo image.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl

@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$MobileLoginTrueIdScreenKt` {

    @JvmField
    val lambda_1 =
        ComposableLambdaImpl(1021286925, `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`.INSTANCE_1,
            false)

    @JvmField
    val lambda_2 =
        ComposableLambdaImpl(-969337948, `ComposableSingletons$MobileLoginComponentsKt$lambda_1$1`.INSTANCE_2,
            false)
}
