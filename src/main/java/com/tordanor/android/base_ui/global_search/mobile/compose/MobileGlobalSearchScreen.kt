/*
 * Phone search screen. It reads the view model's uiState during composition and keeps the typed
 * text in local remembered state, seeded from the model's query. The query reaches the use case
 * only when the keyboard's search key runs SearchQueryClickAction. Result rows come from
 * uiModel.data: null shows nothing under the field, an empty list shows the no-content view, and
 * otherwise each row is drawn by MobileGlobalSearchRow. That composable maps the row type to a
 * class id for BottomComponentItemClick and turns a trailing see-all entry into the header's
 * "more" action.
 */
package com.tordanor.android.base_ui.global_search.mobile.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.MobileTextInputComponent
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.rows.MobileBaseHorizontalRowWithHeader
import com.tordanor.android.base_ui.global_search.mobile.BottomComponentItemClick
import com.tordanor.android.base_ui.compose.mobile.LocalPipModeController
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileChannelCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileEventCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.MobileVodVerticalCard
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardHeightByCardWidth
import com.tordanor.android.base_ui.compose.mobile.components.cards.getMobileCardWidthPercentFromTotalByType
import com.tordanor.android.base_core.domain.BaseSeeAll
import com.tordanor.android.base_core.domain.live_events.LiveEvent
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import kotlin.reflect.KFunction
import com.tordanor.android.base_ui.global_search.mobile.MobileGlobalSearchViewModel
import com.tordanor.android.base_ui.global_search.mobile.SearchQueryClickAction

/**
 * The phone search: a query field (three letters or more search everything) over one row per
 * kind of result; an item opens it, "more" opens the kind's list with the query.
 */
@Composable
fun MobileGlobalSearchScreen(viewModel: MobileGlobalSearchViewModel, exitDialog: () -> Unit) {
    // Reading value during composition subscribes the screen to uiState, so a new model recomposes
    // it.
    val uiModel = viewModel.uiState.value
    // Remembered without a key, so the field keeps the user's text across recompositions, and a
    // later change of uiModel.q does not overwrite it.
    val query = remember { mutableStateOf(TextFieldValue(uiModel.q ?: "")) }
    // This action is rebuilt on each composition and is invoked with no arguments from the search
    // key below.
    val search = SearchQueryClickAction(LocalFocusManager.current, viewModel.useCase::onAction, query)
    // Back runs exitDialog instead of the default back handling.
    BackHandler(onBack = exitDialog)
    // These bar calls run on every composition, not in an effect: the top bar is hidden and the
    // bottom bar is shown.
    LocalTopBarController.current?.updateBarVisibility(false)
    LocalBottomBarController.current?.ChangeCurrentVisibility(true)
    Column(modifier = Modifier.fillMaxSize()) {
        // The clear icon empties only the local text and sends no action.
        MobileTextInputComponent(
            textValue = query.value,
            onTextChanged = { query.value = it },
            textLabelId = R.string.search_header,
            iconClick = { query.value = TextFieldValue("") },
            keyboardActions = KeyboardActions(onSearch = { search() }),
            imeAction = ImeAction.Search,
            modifier = Modifier.padding(getAppDimens().value16dp),
        )
        // Data entries that are not CommonRowsDataModel are dropped, and null data stays null.
        val rows = uiModel.data?.filterIsInstance<CommonRowsDataModel>()
        when {
            // Null means no results have arrived yet, so only the field is shown.
            rows == null -> Unit
            rows.isEmpty() -> MobileNoContentDefault()
            else -> LazyColumn {
                // Each row gets the query stored in the model, not the text now in the field, so
                // its clicks carry the query that produced the results.
                items(rows) { row -> MobileGlobalSearchRow(row, uiModel.q, viewModel.useCase::onAction) }
            }
        }
    }
}

@Composable
private fun MobileGlobalSearchRow(row: CommonRowsDataModel, query: String?, onAction: KFunction<Unit>) {
    // Read here because composition locals cannot be read inside the remember block below.
    val pipController = LocalPipModeController.current
    // Channels map to 0, live events to 1, movies to 2, and every other type, such as TV shows, to
    // 3.
    val classId = when (row.type) {
        SourceDataType.GlobalSearchTvChannelsType -> 0
        SourceDataType.GlobalSearchLiveEventsType -> 1
        SourceDataType.GlobalSearchMovieType -> 2
        else -> 3
    }
    // Keyed on row and query only, so the same handler survives recompositions, and a new
    // pipController or onAction is not picked up until one of those keys changes.
    val click = remember(row, query) { BottomComponentItemClick(classId, query, pipController, onAction) }
    // A trailing see-all entry is not drawn as a card: it becomes the row's "more".
    val children = row.children ?: emptyList()
    // Only the last child is checked. For children [A, B, SeeAll], cards A and B are drawn and
    // SeeAll is sent through click when "more" is pressed.
    val seeAll = children.lastOrNull() as? BaseSeeAll
    // Card width is a screen fraction chosen by row type: a factor of 0.3 on a 400 dp wide screen
    // gives 120 dp, and the height is then derived from that width.
    val cardWidth = (getMobileCardWidthPercentFromTotalByType(row.type) * LocalConfiguration.current.screenWidthDp).dp
    MobileBaseHorizontalRowWithHeader(
        items = ListDto(if (seeAll != null) children.dropLast(1) else children),
        content = { item, _ ->
            when (item) {
                is ChannelItem -> MobileChannelCard(item)
                is LiveEvent -> MobileEventCard(item)
                else -> MobileVodVerticalCard(item)
            }
        },
        header = DataTypeUiUtilsKt.getCategoryName(row.type, LocalContext.current.resources),
        itemClick = { click(it as BaseNameEntity, row.type) },
        cardWidth = cardWidth,
        cardHeight = getMobileCardHeightByCardWidth(row.type, cardWidth),
        seeAllClick = if (seeAll != null) ({ click(seeAll as BaseNameEntity, row.type) }) else null,
    )
}
