/*
 * Wraps an editable text slot in the Material text field decoration, with fixed content padding
 * and every other visual setting taken from the constructor.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues

class TextFieldInnerDecorator(
    private val value: TextFieldValue,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val isError: Boolean,
    private val label: @Composable (() -> Unit)?,
    private val placeholder: @Composable (() -> Unit)?,
    private val leadingIcon: @Composable (() -> Unit)?,
    private val trailingIcon: @Composable (() -> Unit)?,
    private val colors: TextFieldColors,
) {

    /**
     * Takes the innerTextField slot that a decorationBox lambda receives and places it inside
     * TextFieldDecorationBox with the label, placeholder, icons and colors.
     */
    @Composable
    @OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Only the plain text is passed, which the box uses to tell an empty field from a filled
        // one when placing the label and placeholder. interactionSource supplies the focus state
        // that drives the box's label animation and colours.
        TextFieldDefaults.TextFieldDecorationBox(
            value = value.annotatedString.text,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            label = label,
            placeholder = placeholder,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            colors = colors,
            contentPadding = PaddingValues(
                start = 16.dp,
                top = 15.dp,
                end = 16.dp,
                bottom = 0.dp
            )
        )
    }
}
