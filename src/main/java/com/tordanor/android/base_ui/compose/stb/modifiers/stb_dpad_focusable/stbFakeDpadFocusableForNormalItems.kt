/*
 * Turns an item into a fake D-pad focusable whose focus comes from a shared selection rather than
 * the Compose focus system. The selection's id is compared with this item's index. A
 * LaunchedEffect keyed on the selection runs syncFocus, which stores the flag and, for the
 * selected item only, forwards shared key events to handleKeyEvent. The flag picks background
 * modifier, scale and z-order.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.Indication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.layout.layout
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KFunction0

fun Modifier.stbFakeDpadFocusableForNormalItems(
    selectedFunc: () -> FocusItemValues?,
    focusChanged: (Boolean) -> Unit,
    index: Int,
    click: () -> Unit,
    sharedEvents: KFunction0<Flow<KeyEvent>>,
    updateLocalFocusedItem: (Int?) -> Unit,
    colors: StbDpadColors?,
    scales: StbDpadScales,
    isNeedUseFocusedScale: Boolean,
    isIndicationEnable: Boolean,
    indication: Indication?,
): Modifier = composed {
    val boxInteractionSource = remember { MutableInteractionSource() }
    val selectedValue = selectedFunc()
    // Seeded from a fresh selection read; after that only syncFocus updates it.
    val isItemFocused = remember {
        mutableStateOf(selectedFunc()?.id == index)
    }
    val derivedFocusable = remember {
        derivedStateOf { isItemFocused.value }
    }
    // Called on every recomposition, not only on change, so the callback may receive the same
    // value repeatedly.
    focusChanged(derivedFocusable.value)
    val navBar = LocalNavBarController.current
    // A new selection cancels the previous run, including any ongoing key collection, and starts
    // syncFocus again.
    LaunchedEffect(selectedValue) {
        syncFocus(
            selectedValue = selectedValue,
            index = index,
            sharedEvents = sharedEvents,
            isItemFocused = isItemFocused,
            updateLocalFocusedItem = updateLocalFocusedItem,
            navBar = navBar,
            boxInteractionSource = boxInteractionSource,
            click = click,
        )
    }

    var focusedMod: Modifier = Modifier
    val scaleValue: Float
    if (derivedFocusable.value) {
        colors?.focusedBgMod?.let {
            focusedMod = it
        }
        scaleValue = scales.focused
    } else {
        colors?.defaultBgMod?.let {
            focusedMod = it
        }
        scaleValue = scales.default_
    }

    // When enabled with no indication given, this falls back to a Material ripple; when disabled
    // it passes null, so no indication is drawn.
    val ind = if (isIndicationEnable) {
        indication ?: ripple()
    } else {
        null
    }

    this
        .layout { measurable, constraints ->
            measureFocusable(measurable, constraints, index, derivedFocusable, isNeedUseFocusedScale, scaleValue)
        }
        .indication(
            interactionSource = boxInteractionSource,
            indication = ind
        )
        .then(focusedMod)
}
