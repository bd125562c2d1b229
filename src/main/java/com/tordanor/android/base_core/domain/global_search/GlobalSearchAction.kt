/*
 * Sealed set of global search actions, so a when over them can cover every subtype without an else
 * branch.
 */
package com.tordanor.android.base_core.domain.global_search

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType

sealed class GlobalSearchAction : BaseAction() {
    data class SearchAllAction(val searchString: String) : GlobalSearchAction()

    /**
     * Unlike SearchAllAction, the search string here may be null.
     */
    data class InitialAction(val searchString: String?) : GlobalSearchAction()

    /**
     * Carries a selected source type, an optional sub-entry, an action and a navigation target,
     * and only subSelected has a default.
     */
    data class SelectAction(
        val type: SourceDataType?,
        val subSelected: BaseNameEntity? = null,
        val action: Action?,
        val to: NavigationItems?
    ) : GlobalSearchAction()
}
