/*
 * Keeps the login language UI state in one Compose MutableState, filled from the app config when
 * the controller is built, and exposes one updater that toggles the language button's visibility.
 */
package com.tordanor.android.login_ui.presentation.stb.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import java.util.Locale

class StbLanguageController {

    /**
     * Language codes, the default language and its display name are read once at construction, so
     * later config changes are not reflected; both visibility flags start false, and the default
     * falls back to "en" when the locale's language is null.
     */
    val languageControllerState: MutableState<StbLanguageState> = mutableStateOf(
            value = StbLanguageState(
                    isLangButtonVisible = false,
                    isLangPanelVisible = false,
                    appLangList = ListDto(AppConfigProvider.config.appLangsList.map { it.language }),
                    defAppLang = AppConfigProvider.config.selectedLanguageLocale.language ?: "en",
                    currentDisplayedLanguage = AppConfigProvider.config.selectedLanguageLocale.displayLanguage.replaceFirstChar {
                        // Capitalizes a lowercase first letter with locale-neutral rules, for
                        // example "español" becomes "Español".
                        if (it.isLowerCase()) it.titlecase(
                                Locale.ROOT,
                        ) else it.toString()
                    }
            ),
            policy = structuralEqualityPolicy(),
    )

    fun updateLanguageButtonVisibility(isVisible: Boolean) {
        // Copying keeps the other fields, and under structural equality writing an equal value
        // does not count as a change.
        languageControllerState.value = languageControllerState.value.copy(
                isLangButtonVisible = isVisible,
        )
    }

}
