/*
 * Builds locked-component content inside a BoxWithConstraints scope. Remembered state holds the
 * entered PIN and an error flag. MobileFakeTextField reads the PIN through a provider and writes
 * it through UpdatePinValue. The centered MobileLockedComponentCentralContent displays the PIN and
 * the error, and it shares the same focus requester.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

import com.tordanor.media_ui.compose.mobile.errors.UpdatePinValue

class MobileLockedComponentContentLambda(
    private val fakeTextInputFocusRequester: FocusRequester,
    private val name: String,
    private val itemId: Int,
    private val onSuccessLockedAction: (Int) -> Unit
) : @Composable BoxWithConstraintsScope.() -> Unit {
    @Composable
    override fun invoke(
        scope: BoxWithConstraintsScope
    ) {
        val pinCodeValue: MutableState<String> = remember { mutableStateOf("") }
        val displayedPinCode: State<String> = remember { derivedStateOf { pinCodeValue.value } }
        val pinCodeError = remember { mutableStateOf(false) }
        // The provider reads the PIN only when it is called, so MobileFakeTextField gets the
        // current value without this read happening during composition.
        val pinCodeProvider: () -> String =
            remember {
                {
                    displayedPinCode.value
                }
            }
        // remember has no keys, so the UpdatePinValue instance keeps the itemId and
        // onSuccessLockedAction seen on first composition.
        val updatePinValue: (String) -> Unit =
            remember {
                UpdatePinValue(
                    itemId,
                    onSuccessLockedAction,
                    pinCodeValue,
                    displayedPinCode,
                    pinCodeError,
                    1
                )
            }


        MobileFakeTextField(
            pinCodeProvider,
            updatePinValue,
            fakeTextInputFocusRequester,
        )

        // Reading displayedPinCode and pinCodeError here makes this content recompose whenever
        // either one changes.
        MobileLockedComponentCentralContent(
            modifier = with(scope) { Modifier.align(Alignment.Center) },
            fakeTextInputFocusRequester = fakeTextInputFocusRequester,
            name = name,
            pinCodeValue = displayedPinCode.value,
            pinCodeError = pinCodeError.value,

            )


    }

}
