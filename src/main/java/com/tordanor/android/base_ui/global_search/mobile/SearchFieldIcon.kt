/*
 * Draws the search field's icon, clickable without a ripple and tinted with the theme's
 * onSecondary color. It becomes fully transparent under one condition.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.base_ui.compose.common.CardKt
import coil.util.noRippleClickable

@Composable
fun SearchFieldIcon(iconClick: () -> Unit, isNeedHideIcon: Boolean, textValue: TextFieldValue, icon: ImageVector) {
    Icon(
        imageVector = icon,
        contentDescription = null,
        modifier = Modifier
            .noRippleClickable {
                iconClick()
            }
            .alpha(
                if (isNeedHideIcon && textValue.annotatedString.text.isEmpty()) {
                    0f
                } else {
                    1f
                },
            ),
        tint = CardKt.appColors.material.onSecondary,
    )
}
