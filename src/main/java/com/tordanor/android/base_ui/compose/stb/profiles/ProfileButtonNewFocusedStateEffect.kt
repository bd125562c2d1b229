/*
 * Copies a plain focus flag into the shared MutableState, so anything reading that state
 * recomposes with the new value.
 */
package com.tordanor.android.base_ui.compose.stb.profiles

import androidx.compose.runtime.MutableState

fun ProfileButtonNewFocusedStateEffect(
    isProfileFocusedValue: Boolean,
    isProfileFocused: MutableState<Boolean>
) = isProfileFocused.let {
    isProfileFocused.value = isProfileFocusedValue
}
