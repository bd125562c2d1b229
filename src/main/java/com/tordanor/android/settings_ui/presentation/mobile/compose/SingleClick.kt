/*
 * Guards a click callback with a LongRef supplied by the caller. Kind 0 throttles clicks by time,
 * while any other kind runs only while the stored value is zero or negative and never changes it.
 */
package com.tordanor.android.settings_ui.presentation.mobile.compose

import kotlin.jvm.internal.Ref.LongRef

internal class SingleClick(
    private val latest: LongRef,
    private val onClick: () -> Unit,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val current = System.currentTimeMillis()

                // For example, if the last accepted click was at 1000 ms, a click at 1099 is
                // dropped and one at 1100 runs.
                if (current - latest.element < 100) return

                onClick()
                latest.element = current
            }

            else -> {
                if (latest.element > 0) return

                onClick()
            }
        }
    }
}
