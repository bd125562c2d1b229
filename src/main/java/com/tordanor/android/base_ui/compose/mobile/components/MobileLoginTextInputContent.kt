/*
 * Passes every argument unchanged to MobileLoginTextInputComponent, adding no state, layout or
 * logic of its own, so any change in behaviour belongs in that component.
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
 * textLabelId and errorMessage may be null and isError is a plain Boolean, unlike
 * MobileTextInputContent, which takes State holders; this function does nothing with a null value
 * and passes it on as it is.
 */
@Composable
internal fun MobileLoginTextInputContent(
    keyboardType: KeyboardType,
    textValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    textLabelId: Int?,
    icon: ImageVector,
    iconClick: () -> Unit,
    isNeedHideIcon: Boolean,
    layoutID: String,
    keyboardActions: KeyboardActions,
    placeholder: @Composable () -> Unit,
    focusRequester: FocusRequester,
    imeAction: ImeAction,
    isError: Boolean,
    errorMessage: Int?,
    pidString: String,
    modifier: Modifier,
    isPasswordType: Boolean,
    isEnabled: Boolean
) {
    // Each argument is matched by name, so layoutID can be passed second although it is declared
    // eighth, and adding a parameter here needs a matching named argument.
    MobileLoginTextInputComponent(
        keyboardType = keyboardType,
        layoutID = layoutID,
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
        pidString = pidString,
        modifier = modifier,
        isPasswordType = isPasswordType,
        isEnabled = isEnabled
    )
}
