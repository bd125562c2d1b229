/*
 * Lists the events the home screen receives: row data at start, and a chosen partner product with
 * its whole list.
 */
package com.tordanor.android.mainscreen_core

import com.tordanor.android.base_core.domain.BaseEvent
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.partners_product.PartnerProductItem

sealed class MainScreenEvent : BaseEvent() {
    /**
     * No event here has a navigation target.
     */
    override val navItem: NavigationItems? get() = null

    data class StartEvent(val data: List<CommonRowsDataModel>) : MainScreenEvent()

    data class PartnerProductEvent(val item: PartnerProductItem, val dataList: List<PartnerProductItem>) : MainScreenEvent()
}
