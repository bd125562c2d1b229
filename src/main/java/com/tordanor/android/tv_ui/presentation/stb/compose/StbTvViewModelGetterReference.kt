/*
 * Returns one view model member chosen by classId each time it is called. Ids 0 and 2 give the
 * same player item state, and 3 or any other id gives the special event flow.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel

class StbTvViewModelGetterReference(private val viewModel:StbTvViewModel, private val classId:Int) : () -> Any {
    override fun invoke(): Any {
        return when(classId) {
            0 -> viewModel.playerItemState
            1 -> viewModel.useCase.mediaInfoEngine
            2 -> viewModel.playerItemState
            3 -> viewModel.specialEventFlow
            else -> viewModel.specialEventFlow
        }
    }
}
