/*
 * Adapts the view model into a one-argument function reference, so UI code can pass it actions as
 * a plain callback.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

// Forwards actions to the view model's use case
internal class StbCatchupActionHandler(
    arity: Int, receiver: Any?, clazz: Class<*>?, name: String?, desc: String?, flags: Int,
) : FunctionReferenceImpl(arity, receiver, clazz, name, desc, flags), Function1<Action, Unit> {
    /**
     * The stored receiver is cast on every call, so a receiver that is not a StbCatchupViewModel
     * throws ClassCastException here.
     */
    override fun invoke(p0: Action) {
        (this.receiver as StbCatchupViewModel).useCase.onAction(p0)
    }
}
