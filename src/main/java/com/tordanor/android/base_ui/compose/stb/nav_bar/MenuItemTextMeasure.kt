/*
 * Measures the text as a single line with the given style and density through TextMeasurer. It
 * writes the TextLayoutResult into the shared MutableState, so composables that read that state
 * see the measured layout once this suspend block has run.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

class MenuItemTextMeasure(
    private val textMeasurer: TextMeasurer,
    private val text: String,
    private val style: TextStyle,
    private val density: Density,
    private val textResult: MutableState<TextLayoutResult?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        textResult.value = textMeasurer.measure(
            text,
            style,
            maxLines = 1,
            density = density
        )
    }
}
