/*
 * Supplies the content for a TV lazy list of app languages. An instance is itself a function of
 * TvLazyListScope, and invoking it adds one StbAppLangItemContent row per code. Every row shares
 * the same focus requester, selection state and callback.
 */
package com.tordanor.android.settings_ui.presentation.stb.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.foundation.lazy.list.itemsIndexed

internal class StbAppLangListScope(
    val appLangList: List<String>,
    val firstItemRequester: FocusRequester,
    val selectedLang: MutableIntState,
    val onActionFunc: (String) -> Unit
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        scope.apply {
            // An empty list adds no rows.
            itemsIndexed(appLangList) { index, _ ->
                StbAppLangItemContent(
                    index = index,
                    appLangList = appLangList,
                    firstItemRequester = firstItemRequester,
                    selectedLang = selectedLang,
                    onActionFunc = onActionFunc,
                )
            }
        }
    }
}
