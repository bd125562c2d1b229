/*
 * Picks the BundleState out of whichever list state the view model holds, sizes the cards and
 * names the title from its type, and builds the paged grid only for Content. Key events go to one
 * remembered handler on the outer column, and clicks go to one item-click object per Content. The
 * first card's FocusRequester is handed to the nav bar controller and is also used to focus that
 * card.
 */
package com.tordanor.android.base_ui.bundles.stb

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import androidx.tv.material3.Card
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold
import com.tordanor.android.base_ui.compose.stb.bundles.StbBundleCard
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.grids.common_vertical_grid.StbLazyVerticalGridWithDefaultModNew
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import kotlinx.coroutines.android.awaitFrame

/**
 * The TV box's list of bundles (of channels, movies or TV shows, as the state's type says): a grid of bundle cards over
 * the paged list; a click opens the bundle's content through the view model, Back leaves the list.
 */
@Composable
fun StbBundlesListScreen(bundleViewModel: StbBundleViewModel) {
    val uiState = bundleViewModel.uiState.value
    val context = LocalContext.current
    val onAction = bundleViewModel.useCase::onAction
    // The when is exhaustive over the sealed class, so a new BundleUiStateList subtype stops this
    // and the when below from compiling until it is handled.
    val state = when (uiState) {
        is BundleUiStateList.Loading -> uiState.state
        is BundleUiStateList.Empty -> uiState.state
        is BundleUiStateList.Content -> uiState.state
    }
    val cardSize = getStbCardSizeByType(state.type, LocalConfiguration.current.screenHeightDp)
    // remember with no key builds the handler once, so it keeps the first composition's onAction;
    // on the Column it gets the key events that the focused card and the grid leave unconsumed.
    Column(Modifier.fillMaxSize().onKeyEvent(remember { StbBundlesListBackKeyHandler(onAction) })) {
        StbTextTitle1Bold(getCategoryName(state.type, context.resources), Modifier.padding(getAppDimens().value16dp))
        when (uiState) {
            is BundleUiStateList.Loading -> Unit
            is BundleUiStateList.Empty -> StbNoContentDefault()
            is BundleUiStateList.Content -> {
                // Keyed on the whole Content value: a new paging source, state or subItem builds a
                // new click object, and an equal value keeps the old one.
                val itemClick = remember(uiState) { StbBundlesListItemClick(uiState, NavigationItems.BUNDLE_LIST, context, onAction) }
                // The first card takes the focus when the list is shown (unless the menu holds it) and is the menu's Right target.
                val requester = remember { FocusRequester() }
                val navBarController = LocalNavBarController.current
                // SideEffect runs after each successful composition, so the controller gets the
                // requester again on every recomposition.
                SideEffect { navBarController.setBasicContentRequesterForFeature(requester) }
                // For the first card, the effect waits a frame so its focusRequester is attached
                // before focus is requested, and runCatching drops any exception that requestFocus
                // throws. Keyed on Unit, it runs again each time that card re-enters the
                // composition.
                StbLazyVerticalGridWithDefaultModNew(
                    data = uiState.entityList,
                    screenStateListener = remember { StbBaseListScreenStateListener(0, CustomFocusManager()) },
                    contentData = { item, modifier, index, _, _, onClick ->
                        if (index == 0) LaunchedEffect(Unit) { awaitFrame(); if (!navBarController.isFocused) runCatching { requester.requestFocus() } }
                        Card(onClick = onClick, modifier = if (index == 0) modifier.focusRequester(requester) else modifier) {
                            // The grid hands items over untyped; this cast and the one in
                            // itemClick throw unless the paging source yields BundleItem values.
                            StbBundleCard(item = item as BundleItem, index = index, size = cardSize)
                        }
                    },
                    startPaddingGroup = cardSize.width,
                    endPaddingGroup = cardSize.height,
                    startPadding = getAppDimens().value16dp,
                    stub = BundleItem(id = -1),
                    itemClick = { itemClick(it as BundleItem) },
                    listState = rememberTvLazyGridState(),
                    arrangement = 0,
                    onExternalKeyEvents = {},
                    pagingSourceSize = uiState.entityList.pageSize,
                    moveFocusToPreviousItem = false,
                    hasFocusRequesterApproved = false,
                )
            }
        }
    }
}
