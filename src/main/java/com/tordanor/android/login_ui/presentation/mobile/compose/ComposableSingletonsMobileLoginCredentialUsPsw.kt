/*
 * Wraps four of the shared hint instances as composable lambdas for the username and password
 * screen. Ids 2 and 4 (lambda_1 and lambda_3) show the username or email hint, and ids 3 and 5
 * (lambda_2 and lambda_4) show the password hint. Each lambda has its own key.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.internal.ComposableLambdaImpl

@Suppress("ObjectPropertyName", "ClassName")
object `ComposableSingletons$MobileLoginCredential_US_PSWKt` {

    @JvmField
    val lambda_1 =
        ComposableLambdaImpl(-148996801, `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`.INSTANCE_2,
            false)

    @JvmField
    val lambda_2 =
        ComposableLambdaImpl(599521832, `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`.INSTANCE_3,
            false)

    @JvmField
    val lambda_3 =
        ComposableLambdaImpl(646458518, `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`.INSTANCE_4,
            false)

    @JvmField
    val lambda_4 =
        ComposableLambdaImpl(-1962815553, `ComposableSingletons$LoginPassPhoneStateKt$lambda_1$1`.INSTANCE_5,
            false)
}
