/*
 * Wraps the receiver flow as a suspend function that takes an action and runs collectLatest with
 * it, so each new value cancels the action still running for the previous value.
 */
package com.tordanor.android.base_ui.compose.mobile.components.poster

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to collectLatest on the receiver flow
internal class FlowCollectLatest(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), suspend (suspend (Any?) -> Unit) -> Any? {
    override suspend operator fun invoke(action: suspend (Any?) -> Unit): Any? {
        // The receiver must be a non-null Flow, or this unchecked cast throws when invoked.
        return (receiver as Flow<Any?>).collectLatest(action)
    }
}
