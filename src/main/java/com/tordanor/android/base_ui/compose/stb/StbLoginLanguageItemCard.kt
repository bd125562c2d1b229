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
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import coil.util._Lifecycles
import coil.util._Logs

import com.tordanor.android.base_ui.common.ViewGroupUtils

/**
 * One language entry: the title on the left half and, only when checked, a checkmark on the right.
 */
internal class StbLoginLanguageItemCard(
    private val isChecked: Boolean,
    private val title: String,
    private val textColor: Color,
    private val checkmarkColor: Color,
) : @Composable() ColumnScope.() -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // Width, height and padding all come from the app dimensions, so every entry in the list
        // has the same size and inset.
        Row(
            modifier = Modifier
                .width(_Logs.getAppDimens(currentComposer).value784dp)
                .height(
                    height = _Logs.getAppDimens(currentComposer).value83dp,
                )
                .padding(
                    start = _Logs.getAppDimens(currentComposer).value40dp,
                    end = _Logs.getAppDimens(currentComposer).value40dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is capped at half the row, so a long name cannot push the checkmark out of
            // view.
            Row(
                modifier = Modifier.fillMaxWidth(fraction = 0.5f),
                verticalAlignment = Alignment.Top,
            ) {
                // only text and color are given, the rest take their defaults
                ViewGroupUtils.StbTextTitle3Bold_R7mKsgU(
                    title,
                    textColor.value.toLong(),
                    0,
                    0,
                    null,
                    null,
                    0,
                    currentComposer,
                    0,
                    124,
                )
            }
            if (isChecked) {
                // Fills the remaining width with end alignment, so the checkmark sits at the right
                // edge.
                Row(
                    Modifier.fillMaxWidth(fraction = 1f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // An empty description means the checkmark adds no text of its own; the title
                    // is the only label.
                    Icon(
                        modifier = Modifier,
                        imageVector = _Lifecycles.getCheck(),
                        tint = checkmarkColor,
                        contentDescription = "",
                    )
                }
            }
        }
    }
}
