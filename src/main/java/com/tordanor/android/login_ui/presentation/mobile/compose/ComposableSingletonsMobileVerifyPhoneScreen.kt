/*
 * Provides two composable lambdas around hint ids 9 and 10. Neither id has its own case, so both
 * render the code string as hint text.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl

@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$MobileVerifyPhoneScreenKt` {

    @JvmField
    val lambda_1 =
        ComposableLambdaImpl(974700214, `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`.INSTANCE_9,
            false)

    @JvmField
    val lambda_2 =
        ComposableLambdaImpl(563742605, `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`.INSTANCE_10,
            false)
}
