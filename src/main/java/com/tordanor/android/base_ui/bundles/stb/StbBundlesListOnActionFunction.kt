/*
 * Bound function reference that forwards each Action to the receiver view model's use case.
 */
package com.tordanor.android.base_ui.bundles.stb

import com.tordanor.android.base_core.domain.Action
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StbBundlesListOnActionFunction(arity: Int, receiver: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function1<Action, Unit> {
    override fun invoke(p0: Action) {
        // The receiver must be a StbBundleViewModel; any other receiver makes this cast throw.
        val obj = receiver as StbBundleViewModel
        obj.useCase.onAction(p0)
    }
}
