/*
 * Actions the my-list screens send to their use case: one loads the rows, in a given order or the
 * flag-driven default, and one reports a chosen item together with where to navigate.
 */
package com.tordanor.android.my_list_core

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseAction
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType

sealed class MyListAction : BaseAction() {
    /** orderedData null: the rows come from the feature flags. */
    data class InitialAction(val orderedData: List<SourceDataType>? = null) : MyListAction()

    data class SelectAction(val type: SourceDataType?, val subSelected: BaseNameEntity?, val action: Action, val to: NavigationItems) : MyListAction()
}
