package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel

// classId selects the bound view model member: 0..5 forward actions, anything else looks up catchup by channel id
internal class StbMainScreenViewModelAction(
    private val viewModel: StbMainViewModel,
    private val classId: Int
) : (Any) -> Any? {

    /**
     * For ids 0..5 p1 must be an Action; for any other id it must be a Number, and toInt() drops
     * any fraction. A wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any): Any? {
        return when (classId) {
            0 -> viewModel.tvUseCase.onAction(p1 as Action)
            1 -> viewModel.moviesUseCase.onAction(p1 as Action)
            2 -> viewModel.tvShowUseCase.onAction(p1 as Action)
            3 -> viewModel.catchupUseCase.onAction(p1 as Action)
            4 -> viewModel.mainScreenUseCase.onAction(p1 as Action)
            // Ids 4 and 5 both go to mainScreenUseCase.
            5 -> viewModel.mainScreenUseCase.onAction(p1 as Action)
            else -> viewModel.catchupUseCase.tvRepository.getCatchupByChannelId((p1 as Number).toInt())
        }
    }
}
