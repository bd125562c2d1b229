/*
 * Returns focus from elsewhere on the screen to the terms text. It clears the back button flag,
 * requests focus on the text and, if the text can move up, animates one basicStep up. Unlike the
 * text's own Up handling, this step adds no top padding.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.common.saveRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StbToaScreenReturnToScrollLambda(
    private val toaRequester: FocusRequester,
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
    private val inBackButtonEnabled: MutableState<Boolean>,
    private val basicStep: Float
) : () -> Unit{
    override fun invoke() {
        inBackButtonEnabled.value = false
        toaRequester.saveRequest()

        if(scrollState.canScrollBackward) {
            scope.launch {
                // With a value of 50 and a basicStep of 100, the target is -50, and ScrollState
                // keeps the resulting position at 0.
                var offSet = scrollState.value - basicStep.toInt()
                scrollState.animateScrollTo(offSet)
            }
        }
    }
}
