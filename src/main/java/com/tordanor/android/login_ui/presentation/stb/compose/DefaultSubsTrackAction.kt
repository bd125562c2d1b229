/*
 * Click callback for one fixed list position. It writes that position into the shared
 * selectedIndex state, then sends the item there as the default subtitle track.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import com.tordanor.android.settings_core.entity.SettingsAction

internal class DefaultSubsTrackAction(
    private val maxChars: Int,
    private val onAction: (SettingsAction) -> Unit,
    private val items: List<String>,
    private val selectedIndex: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        selectedIndex.intValue = maxChars
        onAction.invoke(SettingsAction.OnSetDefaultSubsTrack(items[maxChars]))
    }
}
