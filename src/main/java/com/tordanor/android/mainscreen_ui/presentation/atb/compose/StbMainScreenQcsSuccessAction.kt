/*
 * Handles a completed quick channel selection by building a play action for the selected channel
 * and sending it to the main screen use case, tagged with the home navigation item.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.mainscreen_ui.presentation.atb.StbMainViewModel

internal class StbMainScreenQcsSuccessAction(private val viewModel: StbMainViewModel) : (Pair<ChannelItem, ChannelItem>) -> Unit {

    override fun invoke(value: Pair<ChannelItem, ChannelItem>) {
        // Only the second item of the pair is played. The first item is ignored here.
        val channel = value.second
        val viewAction = formTvPlayAction(channel, NavigationItems.HOME, SourceDataType.DefaultType)
        viewModel.mainScreenUseCase.onAction(viewAction)
    }
}
