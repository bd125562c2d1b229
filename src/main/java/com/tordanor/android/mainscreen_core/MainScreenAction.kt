/*
 * Lists the actions the home screen sends: the first load with an optional row order, a selected
 * item with its row, action and navigation target, and the loading of partner products for a
 * selection.
 */
package com.tordanor.android.mainscreen_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType

sealed class MainScreenAction : BaseAction() {
    /** orderedRows null: the rows come from the feature flags. */
    data class InitialAction(val orderedRows: List<SourceDataType>? = null) : MainScreenAction()

    /**
     * Carries the row, the chosen entity, the action and the target together.
     */
    data class SelectAction(val type: SourceDataType?, val subSelected: BaseNameEntity?, val action: Action, val to: NavigationItems) : MainScreenAction()

    data class InitPartnersProductAction(val type: SourceDataType?, val subSelected: BaseNameEntity?) : MainScreenAction()
}
