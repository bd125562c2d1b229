/*
 * A no-argument callback that sends the TV back action to the view model each time it is called.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose

import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.tv_ui.presentation.stb.StbTvViewModel

class StbTvScreenOnBackAction(private val viewModel:StbTvViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(TvAction.OnBackAction)
    }
}
