/*
 * Wraps one of two view-model flow getters as a zero-argument function reference. The kind value
 * picks both the name and signature given to the parent and the getter that invoke calls.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose

import com.tordanor.android.catchup_ui.presentation.stb.StbCatchupViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

// kind 1 references the special event flow, any other value the player item state flow
internal class StbCatchupViewModelFlowReference(receiver: Any?, val kind: Int) :
    FunctionReferenceImpl(
        0, receiver, StbCatchupViewModel::class.java,
        if (kind != 1) "linkPlayerItemStateFlow" else "linkSpecialEventSharedFlow",
        if (kind != 1) "linkPlayerItemStateFlow\$catchup_ui_release()Lkotlinx/coroutines/flow/StateFlow;" else "linkSpecialEventSharedFlow\$catchup_ui_release()Lkotlinx/coroutines/flow/SharedFlow;",
        0
    ), Function0<Any> {
    override fun invoke(): Any {
        // Kind 0 returns the player item StateFlow. Every other kind, including 1, returns the
        // special event SharedFlow.
        return when (kind) {
            0 -> (this.receiver as StbCatchupViewModel).linkPlayerItemStateFlow()
            else -> (this.receiver as StbCatchupViewModel).linkSpecialEventSharedFlow()
        }
    }
}
