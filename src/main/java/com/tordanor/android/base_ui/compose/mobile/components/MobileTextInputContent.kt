/*
 * Passes each of its arguments unchanged to MobileTextInputComponent, adding no state, layout or
 * logic of its own.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

/**
 * isError and errorMessage arrive as State holders instead of plain values, textLabelId is a
 * non-null Int, and autoCorrect and requestInitialFocus have no counterpart in
 * MobileLoginTextInputContent.
 */
@Composable
internal fun MobileTextInputContent(
    keyboardType: KeyboardType,
    textValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    textLabelId: Int,
    icon: ImageVector,
    iconClick: () -> Unit,
    isNeedHideIcon: Boolean,
    placeholder: @Composable () -> Unit,
    keyboardActions: KeyboardActions,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    isError: androidx.compose.runtime.State<Boolean>,
    errorMessage: androidx.compose.runtime.State<Int>,
    modifier: Modifier,
    isPasswordType: Boolean,
    autoCorrect: Boolean,
    requestInitialFocus: Boolean
) {
    // The State holders themselves are passed on, not their values, so this function never reads
    // them and only the component sees their current values.
    MobileTextInputComponent(
        keyboardType = keyboardType,
        textValue = textValue,
        onTextChanged = onTextChanged,
        textLabelId = textLabelId,
        icon = icon,
        iconClick = iconClick,
        isNeedHideIcon = isNeedHideIcon,
        keyboardActions = keyboardActions,
        placeholder = placeholder,
        focusRequester = focusRequester,
        imeAction = imeAction,
        isError = isError,
        errorMessage = errorMessage,
        modifier = modifier,
        isPasswordType = isPasswordType,
        autoCorrect = autoCorrect,
        requestInitialFocus = requestInitialFocus
    )
}
