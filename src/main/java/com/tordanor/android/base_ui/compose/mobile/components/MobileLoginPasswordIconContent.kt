/*
 * Draws the trailing icon of a login text field. For password fields it shows an eye icon chosen
 * from passwordVisibility, and a tap runs the handler from MobileLoginPasswordModifierAction,
 * which cancels the timer and flips that state; for other fields it shows the given icon and
 * passes taps to iconClick.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import android.os.CountDownTimer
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

import com.tordanor.android.base_ui.compose.common.CardKt

@Composable
internal fun MobileLoginPasswordIconContent(
    isPasswordType: Boolean,
    iconClick: () -> Unit,
    isNeedHideIcon: Boolean,
    textValue: TextFieldValue,
    icon: ImageVector,
    timer: CountDownTimer,
    passwordVisibility: MutableState<PasswordVisibility>
) {
    // The icon is at alpha 0 only when hiding is requested and the text is empty, so an empty
    // field gives 0f and "a" gives 1f; alpha does not stop taps.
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
                    // Rebuilt only when isPasswordType or iconClick changes, so the handler keeps
                    // the timer and state it captured when it was built.
                    MobileLoginPasswordModifierAction(
                        isPasswordType,
                        iconClick,
                        timer,
                        passwordVisibility,
                    )
                },
            )
            .alpha(if (isNeedHideIcon && textValue.annotatedString.isEmpty()) 0f else 1f),
        // the clear (x) icon in the frame's light text colour (the light palette's onSecondary is near-black on the dark field)
        tint = if (isPasswordType) CardKt.appColors.material.onSecondary else getMobileAppColors().dynamicColors.onDynamicColors.color
    )
}
