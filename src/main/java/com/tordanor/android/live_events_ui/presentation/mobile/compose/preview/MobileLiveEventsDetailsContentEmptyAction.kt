/*
 * Supplies zero-argument callbacks that return a fixed value chosen by a numeric id, with three
 * prebuilt instances kept in the companion object for reuse.
 */
package com.tordanor.android.live_events_ui.presentation.mobile.compose.preview

internal class MobileLiveEventsDetailsContentEmptyAction(
    private val classId: Int,
) : () -> Any {
    // Ids 0 and 1 return Unit, any other id returns false
    override fun invoke(): Any {
        return when (classId) {
            0,
            1,
            -> Unit

            else -> false
        }
    }

    companion object {
        val unitActionFirst: () -> Any = MobileLiveEventsDetailsContentEmptyAction(0)
        val unitActionSecond: () -> Any = MobileLiveEventsDetailsContentEmptyAction(1)
        /**
         * Id 2 falls through to the else branch.
         */
        val falseAction: () -> Any = MobileLiveEventsDetailsContentEmptyAction(2)
    }
}
