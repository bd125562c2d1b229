/*
 * Events from the my-list use case: StartEvent delivers the loaded rows, and the base class names
 * no navigation target.
 */
package com.tordanor.android.my_list_core

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems

sealed class MyListEvent : BaseEvent() {
    override val navItem: NavigationItems? get() = null

    data class StartEvent(val data: List<CommonRowsDataModel>) : MyListEvent()
}
