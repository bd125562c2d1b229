package com.tordanor.android.live_events_ui.presentation.stb.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize

import coil.util._Lifecycles
import coil.util._Logs

import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.bundles.BundleItem
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus
import com.tordanor.android.base_core.domain.live_events.LiveEventsAction
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.StbBaseMainMinaScreenContent
import com.tordanor.android.base_ui.compose.stb.base_rows.mina_based_vertical_row.StbVerticalRowsContentItemParams
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.MinaListDimensions
import com.tordanor.android.live_events_core.entity.LiveEventsRowContentItem
import com.tordanor.android.live_events_ui.presentation.stb.compose.StbLiveEventsMainUiState
import com.thundernettvgo.android.R

import kotlin.reflect.KFunction1

import okio.Utf8

@Composable
fun StbLiveEventsMainScreen(
    onActionFunc: KFunction1<LiveEventsAction, Unit>,
    currentNavigationItems: NavigationItems,
    uiState: StbLiveEventsMainUiState.Content,
    onExternalKeyEvents: (NativeKeyEvent?) -> Unit,
) {
    val context = LocalContext.current
    // The live events screen shows no preview player
    val hlsPlayerContainer: @Composable (Any?, Any?, Any?, Any?) -> Unit = remember { { _, _, _, _ -> } }
    // Remembered without keys, so this callback keeps the onActionFunc and currentNavigationItems
    // from the first composition; later values are not seen.
    val rememberItemClick: (LiveEventsRowContentItem) -> Unit = remember {
        { row: LiveEventsRowContentItem ->
            onActionFunc(LiveEventsAction.OnRowClickAction(row.status, currentNavigationItems))
        }
    }
    // Also remembered without keys: context and rememberItemClick are fixed at first composition,
    // while LocalConfiguration is read again on each row composition.
    val contentItemSourceLambda: @Composable (StbVerticalRowsContentItemParams) -> Unit = remember {
        { contentItemObject: StbVerticalRowsContentItemParams ->
            val item = contentItemObject.contentItem as LiveEventsRowContentItem
            val configuration = LocalConfiguration.current
            val cardSize: DpSize = getStbCardSizeByType(SourceDataType.LiveEventsBaseType, configuration.screenHeightDp)
            val eventStatus = item.status
            // LIVE_SOON and any other status share the same generic events label.
            val text = when (eventStatus) {
                LiveEventStatus.LIVE -> context.getString(R.string.live_now)
                LiveEventStatus.SOON -> context.getString(R.string.upcoming)
                LiveEventStatus.ENDED -> context.getString(R.string.past)
                LiveEventStatus.LIVE_SOON -> context.getString(R.string.events)
                else -> context.getString(R.string.events)
            }

            // Keyed by nothing, so each row call site keeps the item it was first composed with.
            val moreInfoCallback: (Any?) -> Unit = remember { { _: Any? -> rememberItemClick(item) } }
            val contentFoucsableRow: @Composable (Any?, Any?, Any?, Any?) -> Unit = remember { { _, _, _, _ -> } }
            val contentFocusableRowItem: @Composable (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit = remember {
                { rowItem, isFocused, isSelected, position, modifier, onItemClick ->
                    StbLiveEventCard(rowItem, isFocused, isSelected, position, modifier, onItemClick, cardSize)
                }
            }
            Utf8.StbBaseMinaListFakeFocusableRow(
                ListDto(item.items),
                contentFocusableRowItem,
                contentItemObject.minaState,
                cardSize.height,
                text,
                contentItemObject.linkInternalState,
                contentItemObject.updateSelectedRowValues,
                contentFoucsableRow,
                moreInfoCallback,
                false,
                true,
                true,
                false,
                contentItemObject.width,
                dimensions = contentItemObject.dimensions,
            )
        }
    }
    val mainScreenFocusRequester = remember { FocusRequester() }

    val density = LocalDensity.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val topRowPadding = getAppDimens().value16dp
    // The row argument is ignored: every row gets the same dimensions, built from the
    // screenHeightDp, padding and density of the first composition.
    val getDimensions = remember {
        { _: RowGlobalItem ->
            val cardSize: DpSize = getStbCardSizeByType(SourceDataType.LiveEventsBaseType, screenHeightDp)
            // Card width and height, top padding and 8 are turned into pixels with the current
            // density.
            _Lifecycles.roundToPx(MinaListDimensions(cardSize.width, cardSize.height, topRowPadding, 8), density)
        }
    }
    val verticalMinaState = uiState.pagingSourceCategory
    // Only the hash of the selected status is passed, so this value changes exactly when that hash
    // changes.
    val rowContentUpdater = uiState.state.eventStatus.hashCode()
    val selectedItem = uiState.selectedItem
    val selectedIdItem = selectedItem?.id

    StbBaseMainMinaScreenContent(
        pagingSourceCategory = verticalMinaState,
        rowContentUpdater = rowContentUpdater,
        selectedIdItem = selectedIdItem,
        rowContentContainer = contentItemSourceLambda,
        playerContainerCode = hlsPlayerContainer,
        mainScreenFocusRequester = mainScreenFocusRequester,
        onKeyEvent = onExternalKeyEvents,
        isPlayerInPreviewMode = false,
        isAccessibleMoreInfoItem = remember {
            { entity: BaseIdEntity -> entity is BundleItem && entity.purchaseInfo == null }
        },
        getDimensions = getDimensions,
    )
}
