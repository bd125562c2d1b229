/*
 * Draws one language row of the TV sign-in list as a focusable, clickable column. Focus is tracked
 * locally and swaps the row into inverted colours while focused. Only the item given a
 * FocusRequester can be focused from outside, and every row but the last is followed by a divider.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import com.tordanor.android.base_ui.compose.stb.StbLoginLanguageItemCard
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** A language of the sign-in's list: its name, checked when chosen, lit while focused; a divider follows all but the last. */
@Composable
fun StbLoginLanguageItem(onClick: () -> Unit, title: String, isChecked: Boolean, firstItemFocusRequester: FocusRequester?, isLastInList: Boolean) {
    var focused by remember { mutableStateOf(false) }
    val colors = getStbAppColors().material
    // The focusRequester is attached only when one is given; onFocusChanged feeds the local flag
    // that picks the background.
    Column(
        (if (firstItemFocusRequester != null) Modifier.focusRequester(firstItemFocusRequester) else Modifier)
            .onFocusChanged { focused = it.isFocused }.clickable(onClick = onClick)
            .background(if (focused) colors.onSurface else Color.Transparent)
    ) {
        // The card's two colours follow focus: surface for both on a focused row, onSurface and
        // primary otherwise; the card returns column content that is invoked on this scope.
        StbLoginLanguageItemCard(isChecked, title, if (focused) colors.surface else colors.onSurface, if (focused) colors.surface else colors.primary)(this)
    }
    if (!isLastInList) HorizontalDivider(color = colors.outlineVariant)
}
