/*
 * Renders one row of the app-language list: the code at index becomes its language name written in
 * that language, with the first letter capitalised (for example "fr" gives "français", then
 * "Français"). It then drives StbSettingsLanguageItem from the shared selectedLang index.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import java.util.Locale

@Composable
internal fun StbAppLangItemContent(
    index: Int,
    appLangList: List<String>,
    firstItemRequester: FocusRequester,
    selectedLang: MutableIntState,
    onActionFunc: (String) -> Unit
) {
    // Each language is shown by its own native name.
    val localeRes =
        Locale(appLangList[index]).getDisplayLanguage(Locale(appLangList[index]))
            .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
    StbSettingsLanguageItem(
        {
            // Writing the shared index first marks this row as selected on recomposition, and only
            // the selected row receives firstItemRequester.
            selectedLang.intValue = index
            onActionFunc(appLangList[index])
        },
        localeRes,
        selectedLang.intValue == index,
        if (selectedLang.intValue == index) firstItemRequester else null
    )
}
