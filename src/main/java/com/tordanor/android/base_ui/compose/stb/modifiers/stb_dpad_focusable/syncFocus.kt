/*
 * Runs inside the item's LaunchedEffect. It writes whether the selection id equals this item's
 * index. Then, for the selected item only, it suspends collecting the shared key flow until the
 * effect is cancelled.
 */
package com.tordanor.android.base_ui.compose.stb.modifiers.stb_dpad_focusable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_ui.compose.stb.base_rows.stb_vertical_rows_fake.FocusItemValues
import com.tordanor.android.base_ui.compose.stb.nav_bar.NavBarController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlin.reflect.KFunction0

internal suspend fun syncFocus(
    selectedValue: FocusItemValues?,
    index: Int,
    sharedEvents: KFunction0<Flow<KeyEvent>>,
    isItemFocused: MutableState<Boolean>,
    updateLocalFocusedItem: (Int?) -> Unit,
    navBar: NavBarController,
    boxInteractionSource: MutableInteractionSource,
    click: () -> Unit
) {
    val newIsFocused = selectedValue?.id == index
    isItemFocused.value = newIsFocused
    if (newIsFocused) {
        // collectLatest cancels an unfinished handleKeyEvent when the next event arrives, so a key
        // pressed within the 100 ms press delay drops that release and click.
        sharedEvents.invoke().collectLatest { event ->
            handleKeyEvent(event, selectedValue, updateLocalFocusedItem, navBar, boxInteractionSource, click)
        }
    }
}
