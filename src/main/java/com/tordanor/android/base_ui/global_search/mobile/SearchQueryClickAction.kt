/*
 * Submit handler for the search field. When the current text is long enough, it clears focus and
 * dispatches a SearchAllAction carrying that text.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction
import kotlin.reflect.KFunction

@Suppress("UNCHECKED_CAST")
class SearchQueryClickAction(
    private val manager: FocusManager,
    private val onAction: KFunction<Unit>,
    private val query: MutableState<TextFieldValue>,
) : Function0<Unit> {
    override fun invoke() {
        // Spaces are stripped only for this length check. So "a b" counts 2 and is ignored, while
        // "ab c" counts 3 and passes. The dispatched text keeps its spaces.
        if (query.value.annotatedString.text.replace(" ", "").length >= 3) {
            manager.clearFocus(true)
            (onAction as (GlobalSearchAction) -> Unit)(GlobalSearchAction.SearchAllAction(query.value.annotatedString.text))
        }
    }
}
