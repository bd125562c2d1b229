/*
 * Wraps a bound function reference to the receiver flow's collectLatest, so that calling it with
 * an action collects that flow and cancels an unfinished action when a newer value arrives.
 */
package com.tordanor.media_ui.compose.mobile.extended_components.info

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class CollectLatestReference(
    arity: Int,
    flow: Any?,
    owner: Class<*>,
    name: String,
    desc: String,
    flag: Int
) : FunctionReferenceImpl(arity, flow, owner, name, desc, flag),
    suspend (suspend (Any?) -> Unit) -> Any? {
    /**
     * The flow given as the receiver must be a Flow, or this cast throws.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(
        action: suspend (Any?) -> Unit
    ): Any? = (receiver as Flow<Any?>).collectLatest(action)
}
