/*
 * Wraps a view model as a zero-argument callable: invoking it casts the bound receiver to
 * MobileMainFrameViewModel and returns that model's _isUiBlocked value.
 */
package com.tordanor.android.ui_mobile.compose

import com.tordanor.android.ui_mobile.MobileMainFrameViewModel

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class GlobalKeyManagerIsUiBlocked(
    arity: Int, receiver: Any?, owner: Class<*>?,
    name: String, signature: String, flags: Int,
) : FunctionReferenceImpl(
    arity, receiver, owner, name, signature, flags
), Function0<Any?> {
    override fun invoke(): Any? {
        return (receiver as MobileMainFrameViewModel)._isUiBlocked
    }
}
