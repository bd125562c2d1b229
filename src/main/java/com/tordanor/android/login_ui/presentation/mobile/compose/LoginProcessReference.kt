/*
 * Acts as a bound reference to MobileLoginViewModel.loginProcess with seven arguments. It is built
 * on the Kotlin runtime's FunctionReferenceImpl, so it carries the receiver, owner class, name and
 * JVM signature used for reflection and equality. A call casts the stored receiver to
 * MobileLoginViewModel and forwards every argument unchanged. A receiver of any other type makes
 * the call throw ClassCastException.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import android.content.Context
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import kotlin.jvm.functions.Function7
import kotlin.jvm.internal.FunctionReferenceImpl

class LoginProcessReference(
    receiver: Any,
) : Function7<Context, String?, String?, String?, String?, String?, Boolean, Any?>,
    FunctionReferenceImpl(
        7,
        receiver,
        MobileLoginViewModel::class.java,
        "loginProcess",
        "loginProcess(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V",
        0,
    ) {

    /**
     * The return type narrows the interface's Any? to Unit, matching the void (V) result in the
     * signature string above.
     */
    override operator fun invoke(
        context: Context,
        pid: String?,
        login: String?,
        password: String?,
        linkCode: String?,
        authToken: String?,
        isAutoLogin: Boolean,
    ): Unit = (receiver as MobileLoginViewModel).loginProcess(context, pid, login, password, linkCode, authToken, isAutoLogin)

}
