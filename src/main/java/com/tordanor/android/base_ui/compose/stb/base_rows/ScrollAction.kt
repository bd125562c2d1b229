package com.tordanor.android.base_ui.compose.stb.base_rows

/** The last move of the vertical rows: the row now selected, the first visible one, and when the move was made. */
sealed class ScrollAction(val actionTime: Long) {
    abstract val newIndex: Int
    abstract val newFirstVisibleIndex: Int

    data class Initial(override val newIndex: Int, override val newFirstVisibleIndex: Int) : ScrollAction(0L)
    class ScrollForward(override val newIndex: Int, checkedTime: Long, override val newFirstVisibleIndex: Int) : ScrollAction(checkedTime)
    class ScrollBackward(override val newIndex: Int, checkedTime: Long, override val newFirstVisibleIndex: Int) : ScrollAction(checkedTime)
}
