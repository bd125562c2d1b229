/*
 * Captures the setup of a text input with a submit action and renders
 * MobileLoginTextInputWithSubmitComponent with it on invoke. The setup is a callback taking a
 * String and a Boolean, a label resource, current value, change handler, validator, IME action,
 * keyboard actions and keyboard type.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue

class MobileLoginTextInputWithSubmitContent(
    private val click: ((String, Boolean) -> Unit),
    private val labelTextId: Int,
    private val textValue: TextFieldValue,
    private val onTextChanged: ((TextFieldValue) -> Unit),
    private val validator: ((String) -> Boolean),
    private val imeAction: Int,
    private val keyboardActions: KeyboardActions,
    private val keyboardType: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // textValue is fixed at construction, so this instance always renders the same value; new
        // text needs onTextChanged and a rebuilt instance.
        MobileLoginTextInputWithSubmitComponent(
            click,
            labelTextId,
            textValue,
            onTextChanged,
            validator,
            imeAction,
            keyboardActions,
            keyboardType
        )
    }
}
