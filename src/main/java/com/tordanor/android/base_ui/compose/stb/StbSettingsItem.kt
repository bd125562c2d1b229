/*
 * Draws one settings row whose look follows its own focus: onFocusChanged feeds a local flag that
 * switches the text colour and adds a frame, while the caller's FocusRequester lets focus be moved
 * here from outside.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.common.getAppDimens

/** A settings line of the TV box: [title], and [endText] at its end; framed while focused, OK runs [onClick]. The selected line takes the focus when it shows. */
@Composable
fun StbSettingsItem(isSelected: Boolean, onClick: () -> Unit, title: String, endText: String, focusRequester: FocusRequester) {
    // Starts false, so the row is first drawn unframed in onSurfaceVariant until focus arrives.
    var focused by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once per entry into composition; a later change of isSelected does
    // not request focus again.
    LaunchedEffect(Unit) { StbSettingsItemFocusRequestAction(isSelected, focusRequester)(this) }
    val color = if (focused) getStbAppColors().material.onSurface else getStbAppColors().material.onSurfaceVariant
    // The border comes before the padding in the chain, so the frame sits at the row's outer edge
    // with the 24dp padding inside it.
    Row(
        Modifier.fillMaxWidth().focusRequester(focusRequester).onFocusChanged { focused = it.isFocused }.clickable(onClick = onClick)
            .then(if (focused) Modifier.border(2.dp, color) else Modifier).padding(getAppDimens().value24dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title all the width left after endText, which pushes endText to the
        // row's end.
        StbTextTitle3Bold(title, Modifier.weight(1f), color)
        if (endText.isNotEmpty()) StbTextBody1Regular(endText, color = color)
    }
}
