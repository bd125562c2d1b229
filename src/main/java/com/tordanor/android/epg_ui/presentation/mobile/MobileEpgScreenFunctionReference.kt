/*
 * Bound zero-argument reference whose receiver is a MobileEpgController or a MobileEpgViewModel,
 * depending on classId. The companion functions compute the owner class, name and JVM signature
 * handed to FunctionReferenceImpl, which describe the reference. Invoke itself reads the matching
 * flow property from the receiver.
 */
package com.tordanor.android.epg_ui.presentation.mobile

import com.tordanor.android.epg_ui.presentation.mobile.environments.MobileEpgController
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to one of the flow getters of [MobileEpgController] or [MobileEpgViewModel];
 * [classId] selects which getter is referenced.
 */
internal class MobileEpgScreenFunctionReference(
    owner: Any?,
    private val classId: Int,
) : FunctionReferenceImpl(
    0,
    owner,
    selectOwner(classId),
    selectName(classId),
    selectSignature(classId),
    0,
), Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId) {
            // Ids 1, 3, 6 and 7 share the time flow and ids 2, 4 and 5 share the state flow, so
            // several ids give references with identical behavior. The cast throws
            // ClassCastException if the receiver is the other owner type.
            1, 3, 6, 7 -> (receiver as MobileEpgController).currentTimeStateFlow
            2, 4, 5 -> (receiver as MobileEpgController).globalEpgState
            0 -> (receiver as MobileEpgViewModel).playerItemState
            else -> (receiver as MobileEpgViewModel).specialEventFlow
        }
    }

    private companion object {
        /**
         * Any id outside 1 to 7 reports MobileEpgViewModel as owner, matching the view model
         * branches of invoke.
         */
        fun selectOwner(classId: Int): Class<*> {
            return when (classId) {
                1, 2, 3, 4, 5, 6, 7 -> MobileEpgController::class.java
                else -> MobileEpgViewModel::class.java
            }
        }

        fun selectName(classId: Int): String {
            return when (classId) {
                1, 3, 6, 7 -> "linkTimeFlow"
                2, 4, 5 -> "linkState"
                // Only id 8 is described as the special event SharedFlow. Id 0 falls to the player
                // item name, consistent with invoke.
                8 -> "linkSpecialEventSharedFlow"
                else -> "linkPlayerItemStateFlow"
            }
        }

        fun selectSignature(classId: Int): String {
            return when (classId) {
                1, 3, 6, 7 -> "linkTimeFlow\$epg_ui_release()Lkotlinx/coroutines/flow/StateFlow;"
                2, 4, 5 -> "linkState\$epg_ui_release()Lkotlinx/coroutines/flow/StateFlow;"
                8 -> "linkSpecialEventSharedFlow\$epg_ui_release()Lkotlinx/coroutines/flow/SharedFlow;"
                else -> "linkPlayerItemStateFlow\$epg_ui_release()Lkotlinx/coroutines/flow/StateFlow;"
            }
        }
    }
}
