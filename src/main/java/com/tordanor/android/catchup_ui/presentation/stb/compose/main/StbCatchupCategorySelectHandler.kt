/*
 * Builds a click callback for one category entry that sends a SelectCategory action carrying that
 * category.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import kotlin.reflect.KFunction

// Selects the category only if it is not already selected
internal class StbCatchupCategorySelectHandler(
    private val isSelected: Boolean,
    private val onAction: KFunction<Unit>,
    private val category: TvCategory,
) : () -> Unit {
    override fun invoke() {
        // isSelected is fixed when the handler is built, so the handler keeps that value. For an
        // already selected category nothing is sent.
        if (isSelected.not()) (onAction as (CatchupAction) -> Unit).invoke(CatchupAction.SelectCategory(category))
    }
}
