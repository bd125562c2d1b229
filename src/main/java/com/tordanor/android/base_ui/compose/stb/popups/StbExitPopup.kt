/*
 * Draws the TV box's confirm dialog body with TV Material surfaces. One rounded, non-clickable
 * surface holds the title above a row of two clickable surfaces that share one colour set. Each
 * button only forwards its click, so closing the popup is left to the caller. A requester
 * remembered on the confirm button is the target of the single focus request made once the popup
 * enters composition.
 */
package com.tordanor.android.base_ui.compose.stb.popups

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.NonInteractiveSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.getStbAppColors

/** The TV box's confirm pop-up: a title and two buttons; the confirming one takes focus first, Left/Right move between them. */
@Composable
fun StbExitPopup(
    clickYes: () -> Unit,
    clickCancel: () -> Unit,
    title: String,
    btnOkString: String,
    btnCancelString: String,
) {
    val dimens = getAppDimens()
    val colors = getStbAppColors()
    // Remembered so that the effect below targets the same requester that is attached to the
    // confirm button, across recompositions.
    val okRequester = remember { FocusRequester() }
    // Both buttons switch to the primary colour pair only while focused, and that is what marks
    // the current choice.
    val buttonColors = ClickableSurfaceDefaults.colors(containerColor = colors.material.surfaceVariant,
        contentColor = colors.material.onSurface, focusedContainerColor = colors.material.primary,
        focusedContentColor = colors.material.onPrimary)
    Surface(shape = RoundedCornerShape(dimens.value20dp),
        colors = NonInteractiveSurfaceDefaults.colors(colors.material.surface, colors.material.onSurface)) {
        Column(Modifier.padding(dimens.value32dp), horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimens.value24dp)) {
            Text(title)
            Row(horizontalArrangement = Arrangement.spacedBy(dimens.value20dp)) {
                Surface(onClick = clickYes, modifier = Modifier.focusRequester(okRequester), colors = buttonColors) {
                    Text(btnOkString, Modifier.padding(dimens.value12dp))
                }
                Surface(onClick = clickCancel, colors = buttonColors) {
                    Text(btnCancelString, Modifier.padding(dimens.value12dp))
                }
            }
        }
    }
    // Keyed on Unit, this runs once after the first composition, when the requester is attached;
    // later recompositions don't pull focus back.
    LaunchedEffect(Unit) { okRequester.requestFocus() }
}
