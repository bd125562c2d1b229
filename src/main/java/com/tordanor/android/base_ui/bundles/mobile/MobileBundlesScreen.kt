/*
 * Shows the phone bundle list from the view model's state, cast to BundleUiStateList. Loading
 * draws a spinner, Empty draws a no-content view, and Content draws a grid of bundle cards. The
 * header title comes from the state's type. The header's back button and system Back both send
 * BundleAction.BackAction through MobileBundleActionFunction.
 */
package com.tordanor.android.base_ui.bundles.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_core.domain.bundles.BundleAction
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_ui.bundles.stb.BundleUiStateList
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileBaseHeaderPart
import com.tordanor.android.base_ui.compose.mobile.components.MobileCircularProgress
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.mobile.components.vertical_grids.MobileSimpleVerticalGrid

/**
 * The phone's list of bundles (of channels, movies or TV shows, as the state's type says): a header and a grid of
 * bundle cards over the paged list; a tap opens the bundle's content through the view model, Back leaves the list.
 */
@Composable
fun MobileBundlesScreen(viewModel: MobileBundleViewModel) {
    // The cast throws if the view model holds any other kind of state.
    val uiState = viewModel.uiState.value as BundleUiStateList
    val context = LocalContext.current
    val onAction = MobileBundleActionFunction(viewModel)
    // Every kind carries the same state. It is taken out here so the header can read its type
    // whatever the kind.
    val state = when (uiState) {
        is BundleUiStateList.Loading -> uiState.state
        is BundleUiStateList.Empty -> uiState.state
        is BundleUiStateList.Content -> uiState.state
    }
    BackHandler { onAction(BundleAction.BackAction) }
    Column {
        MobileBaseHeaderPart(getCategoryName(state.type, context.resources), { onAction(BundleAction.BackAction) })
        when (uiState) {
            is BundleUiStateList.Loading -> MobileCircularProgress()
            is BundleUiStateList.Empty -> MobileNoContentDefault(false)
            is BundleUiStateList.Content -> {
                // Rebuilt only when uiState changes, so clicks work on the current list without a
                // new handler on each recomposition.
                val itemClick = remember(uiState) { RememberItemClickLambda(uiState, context, viewModel.useCase::onAction) }
                // The card width is a type-dependent fraction of the screen width in dp. If the
                // fraction were 0.3, a 400dp screen would give 120dp. The card height is then
                // derived from that width.
                val cardWidth = (getMobileCardWidthPercentFromTotalByType(state.type) * LocalConfiguration.current.screenWidthDp).dp
                // Items are cast to BundleItem both for drawing and for clicks, so the list must
                // hold only bundle items.
                MobileSimpleVerticalGrid(
                    uiState.entityList,
                    uiState.subItem?.id,
                    { item, isScrolling -> MobileBundleCardItem(item as BundleItem) { isScrolling() } },
                    BundleItem(id = -1),
                    cardWidth,
                    { itemClick(it as BundleItem) },
                    getMobileCardHeightByCardWidth(state.type, cardWidth),
                    PaddingValues(getAppDimens().value16dp),
                )
            }
        }
    }
}
