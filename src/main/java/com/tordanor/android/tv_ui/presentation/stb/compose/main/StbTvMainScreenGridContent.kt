/*
 * Lays out the grid-style TV main screen as one row: a category column on the left, a spacer, and
 * a channel grid that takes the remaining width. The class holds one ContentGridType state
 * snapshot plus its callbacks, and is called as a composable. User actions from both panes go back
 * through the same onAction. The start padding, column width fraction and spacer width all depend
 * on the isVerticalNavBar flag from AppConfigProvider.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_ui.compose.stb.StbQCSController
import com.tordanor.android.tv_ui.presentation.TvMainUiState

internal class StbTvMainScreenGridContent(
    private val state: TvMainUiState.ContentGridType,
    private val onAction: (TvAction) -> Unit,
    private val onExternalKeyEvents: (KeyEvent?) -> Boolean,
    private val qcsController: StbQCSController,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = if (AppConfigProvider.config.isVerticalNavBar) appDimens.value109dp else appDimens.value56dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // remember keeps the first fraction computed, so a later change to isVerticalNavBar
            // leaves the column width as it was. The padding and spacer are read again on each
            // recomposition.
            val widthPercentage = remember { if (AppConfigProvider.config.isVerticalNavBar) 0.127f else 0.1375f }
            StbTvMainScreenCategories(
                modifier = Modifier
                    .fillMaxWidth(widthPercentage)
                    .fillMaxHeight(),
                categories = state.categories,
                selectedCategory = state.selectedCategory.id,
                onAction = onAction,
            )

            Spacer(modifier = Modifier.width(if (AppConfigProvider.config.isVerticalNavBar) appDimens.value25dp else appDimens.value40dp))

            // The grid receives the selected channel, category, list/grid type and extras id from
            // the state. Background content updates are enabled only while backFromScreen is null.
            StbTvMainScreenGridComponent(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                selectedChannelId = state.selectedChannel?.id,
                channelsList = state.pagingSourceChannels,
                onExternalKeyEvents = onExternalKeyEvents,
                onAction = onAction,
                qcsController = qcsController,
                selectedCategory = state.selectedCategory,
                selectedListGridState = state.state.type,
                selectedExtrasId = state.state.extrasId,
                contentUpdateBgrEnable = (state.state.backFromScreen == null)
            )
        }
    }
}
