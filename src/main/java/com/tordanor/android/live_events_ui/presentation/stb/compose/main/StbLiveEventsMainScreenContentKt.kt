package com.tordanor.android.live_events_ui.presentation.stb.compose.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize

import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_core.domain.BaseIdEntity
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.live_events.LiveEventsState
import com.tordanor.android.base_ui.compose.stb.action_helpers.formLiveEventsDetailsAction
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.StbBaseMinaListFakeFocusableRow
import com.tordanor.android.base_ui.compose.stb.horizontal_row.minabox_row.roundToPx
import com.tordanor.android.base_ui.compose.stb.live_events.StbLiveEventCard
import com.tordanor.android.base_core.domain.SourceDataType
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

@Composable
fun StbLiveEventsMainScreen(
    onActionFunc: KFunction1<LiveEventsAction, Unit>,
    currentNavigationItems: NavigationItems,
    uiState: StbLiveEventsMainUiState.Content,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
) {
    val context = LocalContext.current
    // Remembered without keys, so this callback keeps the onActionFunc and currentNavigationItems
    // from the first composition; later values are not seen. An event opens its details, the
    // row's see-all opens the list of the row's status.
    val rememberItemClick: (LiveEventsRowContentItem, BaseIdEntity) -> Unit = remember {
        { row: LiveEventsRowContentItem, clicked: BaseIdEntity ->
            if (clicked is LiveEvent) {
                onActionFunc(formLiveEventsDetailsAction(clicked, currentNavigationItems, row.type, row.status))
            } else {
                onActionFunc(LiveEventsAction.UpdateModelAction(null, LiveEventsState.List(row.type, SearchData(""), row.status), currentNavigationItems, false))
            }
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
            @Suppress("UNCHECKED_CAST")
            StbBaseMinaListFakeFocusableRow(
                ListDto(item.items),
                { _, _, rowItem, _, _, _ -> StbLiveEventCard(rowItem as LiveEvent, cardSize) },
                contentItemObject.minaState,
                cardSize.height,
                text,
                contentItemObject.linkInternalState,
                contentItemObject.updateSelectedRowValues as (BaseIdEntity) -> Any?,
                { _, _, _, _ -> },
                { clicked -> rememberItemClick(item, clicked) },
                false,
                true,
                true,
                false,
                contentItemObject.width,
                dimensions = contentItemObject.dimensions,
            )
        }
    }

    val density = LocalDensity.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val topRowPadding = getAppDimens().value16dp
    // The row argument is ignored: every row gets the same dimensions, built from the
    // screenHeightDp, padding and density of the first composition.
    val getDimensions = remember {
        { _: RowGlobalItem? ->
            val cardSize: DpSize = getStbCardSizeByType(SourceDataType.LiveEventsBaseType, screenHeightDp)
            // Card width and height and the top padding are turned into pixels with the current
            // density.
            MinaListDimensions(cardSize.width, cardSize.height, topRowPadding).roundToPx(density)
        }
    }
    val selectedIdItem = uiState.selectedItem?.id

    // The live events screen shows no preview player.
    StbBaseMainMinaScreenContent(
        source = uiState.pagingSourceCategory,
        selectedCategoryId = null,
        selectedSubId = selectedIdItem,
        contentItem = contentItemSourceLambda,
        previewItem = { _, _, _, _ -> },
        requester = remember { FocusRequester() },
        onExternalKeyAction = onExternalKeyEvents,
        isSubCategorySelected = false,
        isPreviewEnabled = false,
        isInternalItemCanBeFocusedOnPreview = remember { { entity: BaseIdEntity? -> false } },
        getDimensions = getDimensions,
    )
}
