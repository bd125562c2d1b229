/*
 * Writes the configured default profile name into the state, or an empty string when none is set.
 */
package com.tordanor.android.base_ui.compose.stb.nav_bar.vertical_bar

import androidx.compose.runtime.MutableState

import com.tordanor.android.base_core.domain.AppConfig

suspend fun setDefaultProfileName(profileName: MutableState<String>, config: AppConfig) {
    config.authData.defaultProfileName.orEmpty().also { profileName.value = it }
}
