package com.tordanor.android.tv_ui.presentation.mobile.compose.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

import coil.util.MobileVerticalGridWithExtrasComponent
import coil.util.isPortrait

import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_ui.compose.stb.action_helpers.formTvPlayAction
import com.tordanor.android.tv_ui.presentation.TvListUiState
import com.tordanor.android.tv_ui.presentation.TvUiStateKt

import kotlin.reflect.KFunction1

import okio.MobileChannelCard

@Composable
fun MobileTvListScreen(
    uiState: TvListUiState.Content,
    onAction: KFunction1<Any, Unit>
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Remembered without keys, so the same card lambda is passed on every recomposition. The
        // second parameter is ignored and the card gets only the item.
        val content = remember {
            @Composable { channelItem: ChannelItem, _: () -> Unit ->
                MobileChannelCard(
                    channelItem = channelItem,
                )
            }
        }

        isPortrait()
        val configuration = LocalConfiguration.current
        val screenWidthDp = configuration.screenWidthDp.toFloat()
        val state = uiState.state

        // Card width is the screen width in dp times a per-type fraction. For example, a 400 dp
        // screen and a fraction of 0.25 give 100 dp.
        val cardWidth = screenWidthDp * getMobileCardWidthPercentFromTotalByType(
            SourceDataType.TvChannelRecommendedType)
        val cardWidthHeightRatio = getMobileCardHeightByCardWidth(
            SourceDataType.TvChannelRecommendedType,
            cardWidth
        )

        // Only a channels bundle source carries a bundle. Any other source type yields null.
        val bundleItem = remember() { (state.type as? SourceDataType.ChannelsBundleType)?.bundleItem }

        val context = LocalContext.current

        // The play action records TV_LIST as the origin, together with the source type and
        // selected category.
        val rememberItemClick = remember {
            { item: ChannelItem ->
                onAction(
                    formTvPlayAction(
                        NavigationItems.TV_LIST,
                        uiState.state.type,
                        item,
                        uiState.selectedCategory
                    )
                )
            }
        }

        // Id -1 marks the placeholder channel shown in place of items not yet loaded.
        val rememberPlaceholder = remember { ChannelItem(channel = BaseChannel(name = "", id = -1)) }
        // The bundle placeholder reuses the bundle's id. With no bundle it falls back to
        // Int.MIN_VALUE.
        val rememberPlaceholderBundleItem = remember { ChannelItem(channel = BaseChannel(name = "", id = bundleItem?.id ?: Int.MIN_VALUE)) }

        val rememberBundleClick = remember {
            { item: BundleItem ->
                onAction(CommonAction.CheckPaymentStateAction(bundleItem = item))
            }
        }

        val rememberBackClick = remember {
            {
                onAction(CommonAction.BackAction)
            }
        }

        MobileVerticalGridWithExtrasComponent<ChannelItem>(
            allItems = uiState.pagingSourceChannels as PagingSource<ChannelItem>,
            selectedItemId = uiState.selectedChannel?.id,
            content = content,
            placeholderItem = rememberPlaceholder,
            itemWidth = cardWidth,
            itemClick = rememberItemClick,
            heightRatio = cardWidthHeightRatio,
            placeholderBundleItem = rememberPlaceholderBundleItem,
            bundleItem = bundleItem,
            bundleClick = rememberBundleClick,
            header = TvUiStateKt.getHeaderString(uiState.selectedCategory, state.type, context),
            backClick = rememberBackClick
        )
    }
}
