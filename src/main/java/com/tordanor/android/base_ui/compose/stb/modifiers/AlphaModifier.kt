/*
 * Fades an element in or out as the fake-focus grid selection moves. A LaunchedEffect collects the
 * engine's screen-state flow into isVisible, a derived state maps that to alpha 1 or 0, and
 * graphicsLayer applies it. Keyed on Unit, the effect keeps the isStart and engine from first
 * composition.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import kotlinx.coroutines.flow.collectLatest

fun Modifier.alphaByGridBorder(
    isStart: Boolean,
    fakeFocusEngine: StbFakeFocusEngine,
): Modifier = composed {
    // Starts false, so the element stays transparent until the first state arrives.
    var isVisible by remember { mutableStateOf(false) }
    val animatedScaleFactor by remember {
        derivedStateOf {
            when {
                isVisible -> 1f
                else -> 0f
            }
        }
    }

    // Hidden while the selection is on the first (start) or last (end) grid item.
    LaunchedEffect(key1 = Unit) {
        fakeFocusEngine.fakeFocusDetailsScreenState.collectLatest { item ->
            isVisible =
                when {
                    // For example, with totalCount 5, an end element hides at index 4.
                    isStart -> item.currentSelectedGridIndex != 0
                    else -> item.currentSelectedGridIndex != fakeFocusEngine.totalCount - 1
                }
        }
    }

    this.graphicsLayer {
        alpha = animatedScaleFactor
    }
}
