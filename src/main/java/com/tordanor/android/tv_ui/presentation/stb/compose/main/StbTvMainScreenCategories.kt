/*
 * Shows the TV main screen's category column and the selected category's four-column grid of
 * channels or bundles. Both lists draw their entries with the same private text card. Category
 * clicks go to StbTvMainScreenCategoryListItemClick along with the selection flag, and grid clicks
 * become TvActions passed to onAction. The grid reads its items from the paging source's flow and
 * asks the source for more pages as cards compose. It also registers a FocusRequester with the nav
 * bar controller, so focus can move from the menu into the grid.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults

import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.vod.CategoryPagingItemKt.getTypeByCategoryId
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTVActionHelperKt.formTvPlayAction
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.Flow

/**
 * The categories column of the TV main screen; clicking a category that is not selected selects it.
 */
@Composable
internal fun StbTvMainScreenCategories(
    modifier: Modifier,
    categories: PersistentList<*>?,
    selectedCategory: Int,
    onAction: (TvAction) -> Unit,
) {
    // Cards are spaced by the app's 8dp dimension.
    TvLazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
        // A null list shows an empty column, and entries that are not TvCategory are dropped. A
        // card is marked selected when its id equals selectedCategory.
        items(categories.orEmpty().filterIsInstance<TvCategory>()) { category ->
            val isSelected = category.id == selectedCategory
            // As wide as the column: Right from a category goes to the channels, not to a wider category card.
            StbTvTextCard(category.name, isSelected, Modifier.fillMaxWidth()) { StbTvMainScreenCategoryListItemClick(isSelected, category, onAction) }
        }
    }
}

/**
 * The channels (or bundles) of a category. A channel opens the player in that category; a bundle
 * opens the list of its channels.
 */
@Composable
internal fun StbTvChannelsGrid(
    modifier: Modifier,
    source: PagingSource<*>,
    selectedChannelId: Int?,
    category: TvCategory,
    navigation: NavigationItems,
    onAction: (TvAction) -> Unit,
) {
    // The flow starts from the already loaded dataList, so the first frame shows the loaded
    // channels instead of an empty grid until the flow emits.
    @Suppress("UNCHECKED_CAST")
    val items = (source.linkListFlow() as Flow<List<Any?>>).collectAsState(initial = source.dataList.orEmpty())
    // The played channel's card (else the first) takes the focus when the grid comes up while the menu holds none; the
    // menu's Right hands the focus to it.
    val requester = remember { FocusRequester() }
    // This is the same controller whose isFocused flag decides below whether the grid may take
    // focus.
    val navBarController = LocalNavBarController.current
    // This runs after every successful recomposition, so it registers the same remembered
    // requester again each time.
    SideEffect { navBarController.setBasicContentRequesterForFeature(requester) }
    // indexOfFirst gives -1 when nothing matches, and that is raised to 0. For example, if the
    // played channel is at index 5, card 5 gets the requester; if it is not in the list, card 0
    // gets it.
    val focusIndex = items.value.indexOfFirst { (it as? ChannelItem)?.id == selectedChannelId }.coerceAtLeast(0)
    // This is a plain remembered array rather than Compose state, so setting it causes no
    // recomposition. It keeps focus from being taken a second time once a request has succeeded.
    val isFocusTaken = remember { booleanArrayOf(false) }
    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(4),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)
    ) {
        // Each card composition asks the source for a page for its index, so scrolling near the
        // end of the list can load the next page.
        itemsIndexed(items.value) { index, item ->
            LaunchedEffect(index) { source.loadPageIfNeed(index) }
            // This shadows the parameter. Only the focus card carries the requester modifier.
            val modifier = if (index == focusIndex) Modifier.focusRequester(requester) else Modifier
            // The effect is keyed on Unit, so it runs once each time the focus card enters
            // composition.
            if (index == focusIndex) LaunchedEffect(Unit) {
                // Waiting one frame lets the focusRequester modifier attach before focus is
                // requested.
                awaitFrame()
                // runCatching records a request that throws as not taken, so a later appearance of
                // the card can try again.
                if (!isFocusTaken[0] && !navBarController.isFocused) isFocusTaken[0] = runCatching { requester.requestFocus() }.isSuccess
            }
            // Items that are neither channels nor bundles compose nothing.
            when (item) {
                is ChannelItem -> StbTvTextCard("${item.channel.channelNumber ?: ""}  ${item.name ?: ""}", item.id == selectedChannelId, modifier) {
                    // The play action is built from the navigation, the category's type, the
                    // channel and the category itself.
                    onAction(formTvPlayAction(navigation, getTypeByCategoryId(category), item, category))
                }
                is BundleItem -> StbTvTextCard(item.name ?: "", false, modifier) {
                    // A bundle is never shown as selected. Clicking it switches the model to a
                    // LIST state over that bundle's channels.
                    onAction(TvAction.UpdateModelAction(TvModel.GlobalTvModelState.LIST(SourceDataType.ChannelsBundleType(item)), category, null, null, navigation, false))
                }
            }
        }
    }
}

/**
 * Selection changes only the unfocused background: selected cards use surface and others use
 * surfaceVariant4. Focus overrides both with surfaceVariant.
 */
@Composable
private fun StbTvTextCard(text: String, isSelected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = modifier,
        colors = CardDefaults.colors(
            containerColor = if (isSelected) getStbAppColors().material.surface else getStbAppColors().surfaceVariant4,
            contentColor = getStbAppColors().onBackgroundVariant,
            focusedContainerColor = getStbAppColors().material.surfaceVariant,
            focusedContentColor = getStbAppColors().material.onSurface
        )
    ) {
        // The text is padded 16dp inside the card and capped at two lines.
        Column(Modifier.padding(getAppDimens().value16dp)) {
            StbTextBody1Bold(text = text, maxLines = 2)
        }
    }
}
