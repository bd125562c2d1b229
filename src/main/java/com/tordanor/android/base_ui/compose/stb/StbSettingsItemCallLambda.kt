/*
 * Captures every argument of one StbSettingsItem call so that the object can serve as a (Composer,
 * Int) -> Unit restart block, replaying that call with whatever composer Compose supplies.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.CoilLoader

class StbSettingsItemCallLambda(
    val isMainScreenItem: Boolean,
    val isFocusedByDefault: Boolean,
    val onClick: () -> Unit,
    val onKeyUp: () -> Unit,
    val title: String,
    val endText: String,
    val hasEndIcon: Boolean,
    val requester: FocusRequester,
    val onKeyLeft: (Any?) -> Unit,
    val onMainScreenBack: (Any?) -> Unit,
    val changed: Int,
    val default: Int
) : Function2<Composer, Int, Unit> {

    // Re-runs StbSettingsItem with the captured arguments when its scope recomposes.
    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored. The stored changed value with bit 0 set marks the replay
        // as forced, updateChangedFlags adapts it for the restart, and default passes through
        // untouched.
        CoilLoader.StbSettingsItem(
            isMainScreenItem,
            isFocusedByDefault,
            onClick,
            onKeyUp,
            title,
            endText,
            hasEndIcon,
            requester,
            onKeyLeft,
            onMainScreenBack,
            composer,
            updateChangedFlags(changed or 1),
            default
        )
    }
}
