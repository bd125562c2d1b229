/*
 * Draws one row of a language list: a fixed-size row with side padding holds the title in its left
 * half and, only when the item is checked, a check icon pushed to the right end. The instance
 * keeps the display values, and calling it inside a column draws them, so building the card and
 * drawing it are separate steps.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import com.tordanor.android.base_ui.compose.common.getAppDimens

internal class StbLoginLanguageItemCard(
    private val isChecked: Boolean,
    private val title: String,
    private val textColor: Color,
    private val checkmarkColor: Color,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(
            modifier = Modifier
                .width(getAppDimens().value784dp)
                .height(
                    height = getAppDimens().value83dp,
                )
                .padding(
                    start = getAppDimens().value40dp,
                    end = getAppDimens().value40dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title row takes half of the width left inside the padding: a row 784dp wide with
            // 40dp on each side leaves 704dp, so the title gets 352dp.
            Row(
                modifier = Modifier.fillMaxWidth(fraction = 0.5f),
                verticalAlignment = Alignment.Top,
            ) {
                // only text and color are given, the rest take their defaults
                StbTextTitle3Bold(title, color = textColor)
            }
            // When unchecked, nothing follows the title, so the right half stays empty and the
            // title stays where it is.
            if (isChecked) {
                // Filling the full remaining width lets the End arrangement pin the icon against
                // the right padding edge.
                Row(
                    Modifier.fillMaxWidth(fraction = 1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        modifier = Modifier,
                        imageVector = Icons.Filled.Check,
                        tint = checkmarkColor,
                        contentDescription = "",
                    )
                }
            }
        }
    }
}
