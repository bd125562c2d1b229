/*
 * Turns a click on a TV show row item into a TvShowAction and passes it to onClick, together with
 * an ACL-blocked flag and a content-available flag. The withSubCategoryRows flag, set at
 * construction, picks one of two paths for each click. With sub-category rows, the action helpers
 * build see-all actions (category-level for sub-category rows) and details actions. Without them,
 * UpdateModelAction values are built directly, with a List state for see-all tiles and a Preview
 * state for shows. Clicks on any other item type, or on items whose category is not a
 * TvShowCategory, do nothing.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.category_content

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.VodSeeAllItem
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowAction
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.domain.tv_show.TvShowModel
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowSeeAllCategoryAction
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.BaseRowItem
import com.tordanor.android.vod_ui.presentation.stb.tv_shows.compose.TvShowCategoryContentUiState

/**
 * One instance serves the whole screen; uiState supplies the selected category that every action
 * carries.
 */
class TvShowRememberItemClick(
    private val onClick: (TvShowAction, Boolean, Boolean) -> Unit,
    private val currentNavigationItems: NavigationItems,
    private val uiState: TvShowCategoryContentUiState.Content,
    private val withSubCategoryRows: Boolean
) : Function1<BaseRowItem, Unit> {

    override fun invoke(clickedItem: BaseRowItem) {
        // The helper-based path below runs only when sub-category rows are enabled.
        if (!withSubCategoryRows) {
            invokeWithoutSubCategoryRows(clickedItem)
            return
        }

        if (clickedItem.item is VodSeeAllItem) {
            // A see-all tile in a sub-category row opens that category, so the clicked category
            // fills both category arguments. Other see-all tiles use the row type and the screen's
            // selected category. A category that is not a TvShowCategory gives null.
            val model = if (clickedItem.category is TvShowCategory) {
                if (clickedItem.isSubCategoryRow) {
                    formTvShowSeeAllCategoryAction(
                        currentNavigationItems,
                        clickedItem.category as TvShowCategory,
                        clickedItem.category as TvShowCategory
                    )
                } else {
                    formTvShowSeeAllAction(
                        currentNavigationItems,
                        clickedItem.type,
                        uiState.selectedCategory,
                        clickedItem.category as TvShowCategory
                    )
                }
            } else null
            // See-all tiles are never blocked and count as free content with no purchase info.
            if (model != null) onClick.invoke(model, false, isContentAvailable(true, null))
        } else if (clickedItem.item is TvShow && clickedItem.category is TvShowCategory) {
            val model = clickedItem.item as TvShow
            // The trailing false goes to the details helper as given; the blocked flag and
            // availability come from the show's own fields.
            onClick.invoke(
                formTvShowDetailsAction(
                    model,
                    currentNavigationItems,
                    clickedItem.type,
                    uiState.selectedCategory,
                    clickedItem.category as TvShowCategory,
                    false
                ),
                model.isBlockedByAcl,
                isContentAvailable(model.free, model.purchaseInfo)
            )
        }
    }

    // Builds the list and preview actions directly; sub-category rows are handled like any other row.
    private fun invokeWithoutSubCategoryRows(clickedItem: BaseRowItem) {
        // This path does not check isSubCategoryRow, so see-all tiles in sub-category rows and in
        // ordinary rows build the same action.
        val item = clickedItem.item
        val type = clickedItem.type
        val category = clickedItem.category
        if (item is VodSeeAllItem) {
            // Stays null when the category is not a TvShowCategory, and then onClick is not
            // called.
            var action: TvShowAction.UpdateModelAction? = null
            if (category is TvShowCategory) {
                val selectedCategory = uiState.selectedCategory
                // The List state carries the row type; the show slot and the other null slots stay
                // empty because a see-all tile has no single show.
                action = TvShowAction.UpdateModelAction(
                    TvShowModel.GlobalTvShowModelState.List(type),
                    null,
                    null,
                    null,
                    currentNavigationItems,
                    false,
                    selectedCategory,
                    category,
                    false
                )
            }
            if (action != null) onClick.invoke(action, false, isContentAvailable(true, null))
        } else if (item is TvShow && category is TvShowCategory) {
            val show = item as TvShow
            val selectedCategory = uiState.selectedCategory
            // The Preview state carries the row type, with the clicked show in the third slot;
            // blocked and availability flags come from the show itself.
            onClick.invoke(
                TvShowAction.UpdateModelAction(
                    TvShowModel.GlobalTvShowModelState.Preview(type),
                    null,
                    show,
                    null,
                    currentNavigationItems,
                    false,
                    selectedCategory,
                    category as TvShowCategory,
                    false
                ),
                show.isBlockedByAcl,
                isContentAvailable(show.free, show.purchaseInfo)
            )
        }
    }
}
