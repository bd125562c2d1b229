/*
 * Turns a back press into a navigation action sent through the view model's use case, going from
 * the my-list main item to settings.
 */
package com.tordanor.android.my_list_ui.mobile.compose

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.getFeatureGlobalItem
import com.tordanor.android.base_core.domain.main_frame.BrainAction
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel

class MobileMyListBackNavigation(
    private val viewModel: MobileMyListViewModel,
) : () -> Unit {
    override fun invoke() {
        // The null and true arguments are passed by position, and their meaning is defined by
        // BrainAction.NavigateAction.
        viewModel.useCase.onAction(
            BrainAction.NavigateAction(
                NavigationItems.MY_LIST_MAIN,
                NavigationItems.SETTINGS,
                getFeatureGlobalItem(NavigationItems.SETTINGS),
                null,
                true
            )
        )
    }
}
