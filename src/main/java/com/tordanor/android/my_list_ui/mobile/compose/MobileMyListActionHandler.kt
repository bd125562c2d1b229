/*
 * Wraps the view model's use case as a plain function, so callers can pass any Action straight
 * into it.
 */
package com.tordanor.android.my_list_ui.mobile.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.my_list_ui.mobile.MobileMyListViewModel

class MobileMyListActionHandler(
    private val viewModel: MobileMyListViewModel,
) : (Action) -> Unit {
    override fun invoke(action: Action) {
        viewModel.useCase.onAction(action)
    }
}
