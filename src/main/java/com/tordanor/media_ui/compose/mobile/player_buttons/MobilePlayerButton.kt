/*
 * Draws one icon in a 48dp touch target with 8dp inner padding, for a 32dp icon.
 */
package com.tordanor.media_ui.compose.mobile.player_buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.tordanor.android.base_ui.compose.common.PlaceholderIcon
import com.tordanor.android.base_ui.compose.common.getAppDimens

/** One icon control of the phone player; an inactive one is dimmed and takes no clicks. */
@Composable
fun MobilePlayerButton(icon: Int, onClickAction: () -> Unit, modifier: Modifier = Modifier, isActive: Boolean = true) {
    // Alpha comes before clickable, so the pressed feedback is dimmed along with the icon;
    // clickable(enabled = false) keeps the space but ignores taps.
    PlaceholderIcon(
        icon,
        modifier.size(getAppDimens().value48dp).alpha(if (isActive) 1f else 0.5f).clickable(enabled = isActive, onClick = onClickAction)
            .padding(getAppDimens().value8dp),
    )
}
