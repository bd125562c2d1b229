/*
 * Composable wrapper that hands all thirteen of its parameters, in the same order, to
 * DrawableUtils.MobileSearchFieldComponent. It adds no state, defaults or logic of its own.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.TextFieldValue
import coil.util.DrawableUtils

@Composable
fun MobileSearchFieldWrapper(
    keyboardType: Int,
    textValue: TextFieldValue,
    onTextChanged: (TextFieldValue) -> Unit,
    icon: ImageVector?,
    iconClick: () -> Unit,
    isNeedHideIcon: Boolean,
    layoutID: String,
    keyboardActions: KeyboardActions,
    placeholder: (@Composable () -> Unit)?,
    focusRequester: FocusRequester,
    imeAction: Int,
    modifier: Modifier,
    isEnabled: Boolean,
) {
    // keyboardType and imeAction arrive as plain Ints and placeholder may be null. This wrapper
    // does not read them, so any meaning they have comes only from the called component.
    DrawableUtils.MobileSearchFieldComponent(
        keyboardType,
        textValue,
        onTextChanged,
        icon,
        iconClick,
        isNeedHideIcon,
        layoutID,
        keyboardActions,
        placeholder,
        focusRequester,
        imeAction,
        modifier,
        isEnabled,
    )
}
