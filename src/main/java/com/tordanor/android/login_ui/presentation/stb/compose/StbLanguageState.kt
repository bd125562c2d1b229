/*
 * Immutable snapshot of the language UI: two visibility flags, available language codes, the
 * default code, and a display name.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import com.tordanor.android.base_ui.compose.common.entity.ListDto

data class StbLanguageState(
    val isLangButtonVisible: Boolean,
    val isLangPanelVisible: Boolean,
    val appLangList: ListDto,
    val defAppLang: String,
    val currentDisplayedLanguage: String,
)
