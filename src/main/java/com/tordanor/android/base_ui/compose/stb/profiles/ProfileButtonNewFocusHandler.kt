/*
 * Focus-change callback that copies every event into the shared isFocused state, and reports this
 * profile to the optional listener only when focus is gained.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.Profile

class ProfileButtonNewFocusHandler(
    private val updateFocusedProfile: ((Profile) -> Unit)?,
    private val profile: Profile,
    private val isFocused: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        isFocused.value = focused
        if (focused) updateFocusedProfile?.invoke(profile)
    }
}
