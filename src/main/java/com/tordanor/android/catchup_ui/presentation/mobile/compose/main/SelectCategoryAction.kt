/*
 * Binds one category to the action callback, giving a no-argument lambda that sends SelectCategory
 * for that category on each call.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction

class SelectCategoryAction(private val onAction: (CatchupAction) -> Unit, private val category: TvCategory) : () -> Unit {
    override fun invoke() {
        onAction.invoke(CatchupAction.SelectCategory(category))
    }
}
