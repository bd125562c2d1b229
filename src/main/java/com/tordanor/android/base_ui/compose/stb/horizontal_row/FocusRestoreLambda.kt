/*
 * Holds three small callbacks that read or write the shared StbGridFocusController. One sends
 * focus to the last focused card when the observed node gains focus. One makes the row container
 * pass entering focus on to that card, and one sets the restore flag.
 */
package com.tordanor.android.base_ui.compose.stb.horizontal_row

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

internal class FocusRestoreLambda(
    private val gridFocusController: StbGridFocusController,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        if (focusState.isFocused) {
            gridFocusController.requestLastFocus()
        }
    }

}

/**
 * Makes the row container unfocusable and sends entering focus to the last focused item.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class FocusEnterLambda(
    private val gridFocusController: StbGridFocusController,
) : (FocusProperties) -> Unit {
    override fun invoke(properties: FocusProperties) {
        properties.canFocus = false
        // Before any card has been stored, FocusRequester.Default lets entering focus take its
        // default path.
        properties.enter = { gridFocusController.lastFocusRequester ?: FocusRequester.Default }
    }
}

internal class NeedRestoreLambda(
    private val gridFocusController: StbGridFocusController,
) : (Boolean) -> Unit {
    override fun invoke(isNeedRestore: Boolean) {
        gridFocusController.isNeedRestore = isNeedRestore
    }
}
