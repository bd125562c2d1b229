/*
 * Focus callback that updates focus bookkeeping on an StbFocusHelper whenever the observed node or
 * one of its children holds focus, with classId choosing what gets recorded.
 */
package com.tordanor.media_ui.compose.stb

import androidx.compose.ui.focus.FocusState

private class FocusChangeHandler(
    val focusHelper: StbFocusHelper,
    val classId: Int
) : Function1<FocusState, Unit> {
    override fun invoke(fs: FocusState) {
        when (classId) {
            0 -> {
                if (fs.hasFocus || fs.isFocused) {
                    // Id 0 writes the backing state directly, copying the stored requester and
                    // buttons-container flag and setting the third flag to true; if nothing was
                    // stored yet, the state stays null.
                    focusHelper._lastFocusedState.value =
                        focusHelper.lastFocusedState.value?.let {
                            LastFocusedState(it.requester, it.isButtonsContainerPreviousFocus, true)
                        }
                }
            }

            3 -> {
                if (fs.hasFocus || fs.isFocused) {
                    focusHelper.updateIsButtonsContainerLastFocused()
                }
            }

            2 -> {
                if (fs.hasFocus || fs.isFocused) {
                    focusHelper.updateIsButtonsContainerLastFocused()
                }
            }

            1 -> {
                if (fs.hasFocus || fs.isFocused) {
                    focusHelper.updateIsButtonsContainerLastFocused()
                }
            }

            else -> {
                if (fs.hasFocus || fs.isFocused) {
                    focusHelper.updateIsButtonsContainerLastFocused()
                }
            }
        }
    }
}
