/*
 * Turns a category click into a SelectCategoryAction, and sends nothing when that category is
 * already selected, so repeat clicks dispatch no action.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.main

import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory

@Suppress("FunctionName")
internal fun StbTvMainScreenCategoryListItemClick(
    isSelected: Boolean,
    category: TvCategory,
    onAction: (TvAction) -> Unit
) {
    if (!isSelected) onAction(TvAction.SelectCategoryAction(category))
}
