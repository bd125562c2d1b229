/*
 * Draws the trailing icon of a text field. For password fields it shows an eye icon chosen from
 * passwordVisibility and flips that state on tap, and for other fields it shows the given icon and
 * passes taps to iconClick. Unlike MobileLoginPasswordIconContent it has no timer and uses one
 * tint for both kinds of icon.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.TextFieldValue

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff

@Composable
internal fun MobileTextInputPasswordIconContent(
    isPasswordType: Boolean,
    iconClick: () -> Unit,
    isNeedHideIcon: Boolean,
    textValue: TextFieldValue,
    icon: ImageVector,
    passwordVisibility: MutableState<PasswordVisibility>
) {
    // The icon is at alpha 0 only when hiding is requested and the text is empty, yet it still
    // receives taps.
    Icon(
        imageVector = (if (isPasswordType) {
            // Full shows Visibility, while Symbols or any other value shows VisibilityOff.
            if (passwordVisibility.value == PasswordVisibility.Full) {
                Icons.Filled.Visibility
            } else {
                Icons.Filled.VisibilityOff
            }
        } else {
            icon
        }),
        contentDescription = null,
        modifier = Modifier
            .noRippleClickable(
                onClick = remember(isPasswordType, iconClick) {
                    {
                        // The remembered handler is rebuilt only when isPasswordType or iconClick
                        // changes and keeps writing to the passwordVisibility instance it
                        // captured.
                        if (isPasswordType) {
                            // Full becomes Symbols and every other value becomes Full.
                            passwordVisibility.value = if (passwordVisibility.value == PasswordVisibility.Full) {
                                PasswordVisibility.Symbols
                            } else {
                                PasswordVisibility.Full
                            }
                        } else {
                            iconClick()
                        }
                    }
                },
            )
            .alpha(if (isNeedHideIcon && textValue.annotatedString.isEmpty()) 0f else 1f),
        tint = getMobileAppColors().dynamicColors.buttonColors3.default_
    )
}
