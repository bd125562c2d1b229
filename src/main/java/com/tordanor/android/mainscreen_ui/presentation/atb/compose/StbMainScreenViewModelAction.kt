package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel

// classId selects the bound view model member: 0..5 forward actions, anything else looks up catchup by channel id
internal class StbMainScreenViewModelAction(
    private val viewModel: StbMainViewModel,
    private val classId: Int
) : (Any) -> Any? {

    /**
     * For ids 0..5 argument must be an Action; for any other id it must be a Number, and toInt() drops
     * any fraction. A wrong type throws ClassCastException.
     */
    override fun invoke(argument: Any): Any? {
        return when (classId) {
            0 -> viewModel.tvUseCase.onAction(argument as Action)
            1 -> viewModel.moviesUseCase.onAction(argument as Action)
            2 -> viewModel.tvShowUseCase.onAction(argument as Action)
            3 -> viewModel.catchupUseCase.onAction(argument as Action)
            4 -> viewModel.mainScreenUseCase.onAction(argument as Action)
            // Ids 4 and 5 both go to mainScreenUseCase.
            5 -> viewModel.mainScreenUseCase.onAction(argument as Action)
            else -> viewModel.catchupUseCase.tvRepository.getCatchupByChannelId((argument as Number).toInt())
        }
    }
}
