/*
 * Acts as a bound reference to MobileLoginViewModel.onAction taking one Action, using
 * FunctionReferenceImpl to record receiver, owner, name and JVM signature. invoke casts the
 * receiver to the view model and forwards the action, and the declared Any? result is narrowed to
 * Unit.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.login_ui.presentation.mobile.MobileLoginViewModel
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

class OnActionReference(
    receiver: Any,
) : Function1<Action, Any?>,
    FunctionReferenceImpl(
        1,
        receiver,
        MobileLoginViewModel::class.java,
        "onAction",
        "onAction(Lcom/tordanor/android/base_core/domain/Action;)V",
        0,
    ) {

    override operator fun invoke(action: Action): Unit = (receiver as MobileLoginViewModel).onAction(action)
}
