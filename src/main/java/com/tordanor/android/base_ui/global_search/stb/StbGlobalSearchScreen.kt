/*
 * TV box search screen. Query, rows and the loading flag live in remembered local state. Rows are
 * filled from the use case's eventFlow rather than from view model state. One LaunchedEffect
 * subscribes to those events and then sends InitialAction with the stored search string. Each
 * event sets isLoading, and complete, empty and start events also replace rows. Keyboard edits
 * update the query and send SearchAllAction. Card clicks build a type-specific action through
 * GlobalSearchClickHelperKt using the current query. Each row is drawn as a title over a lazy row
 * of name-only cards, sized by row type and screen height.
 */
package com.tordanor.android.base_ui.global_search.stb

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.compose.foundation.lazy.items
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.CommonRowsDataModel
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.GlobalSearchAction
import com.tordanor.android.base_core.domain.global_search.GlobalSearchEvent
import com.tordanor.android.base_ui.common.DataTypeUiUtilsKt.getCategoryName
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.common.saveRequest
import com.tordanor.android.base_ui.compose.stb.keyboard.KeyboardType
import com.tordanor.android.base_ui.compose.stb.keyboard.StbKeyboardHorizontal
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.base_ui.compose.stb.StbNoContentDefault
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import com.tordanor.android.base_ui.compose.stb.getStbCardSizeByType
import com.tordanor.android.base_ui.compose.stb.horizontal_row.StbBaseTvLazyRow
import com.tordanor.android.base_ui.global_search.GlobalSearchPresenterImpl
import com.tordanor.android.base_ui.global_search.compose.GlobalSearchClickHelperKt
import com.tordanor.android.base_ui.global_search.transformToAdapterModelAtbCompose
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The TV box's global search: the on-screen keyboard under its label, which takes the focus on entry (the search runs on
 * each typed letter and on OK, from 3 letters, as the use case checks; Back opens the menu), beside one row per content
 * type found (live events, movies, TV shows, channels); a card click opens the item through the use case (preview, or
 * the channel's player).
 */
@Composable
fun StbGlobalSearchScreen(stbGlobalSearchViewModel: StbGlobalSearchViewModel) {
    // The model is read once; its searchString seeds both the query and InitialAction, and may be
    // null.
    val model = stbGlobalSearchViewModel.globalSearchModel
    var query by remember { mutableStateOf(model.searchString ?: "") }
    // Null means nothing to show, an empty list means the no-content view, and a non-empty list
    // means result rows.
    var rows by remember { mutableStateOf<List<CommonRowsDataModel>?>(null) }
    var isLoading by remember { mutableStateOf(false) }
    val resources = LocalContext.current.resources
    val screenHeight = LocalConfiguration.current.screenHeightDp
    val navBarController = LocalNavBarController.current
    val keyboardRequester = remember { FocusRequester() }
    // Called on every composition, which keeps the nav bar hidden by default while this screen is
    // shown.
    navBarController.updateBarDefaultVisibility(false)
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { keyboardRequester.saveRequest() }

    // Keyed on the view model, so a different view model restarts the collection and resends
    // InitialAction.
    LaunchedEffect(stbGlobalSearchViewModel) {
        // The use case's events are not replayed, so the collector subscribes before the first action is sent.
        launch(start = CoroutineStart.UNDISPATCHED) {
            (stbGlobalSearchViewModel.presenter as GlobalSearchPresenterImpl).useCase.eventFlow.collectLatest { event ->
                isLoading = event is GlobalSearchEvent.LoadingEvent
                // Any event other than these three, such as LoadingEvent, only sets isLoading and
                // leaves the rows as they were.
                when (event) {
                    is GlobalSearchEvent.SearchCompleteEvent ->
                        rows = event.data.filter { it.value.isNotEmpty() }.transformToAdapterModelAtbCompose()
                    is GlobalSearchEvent.SearchResultsEmptyEvent -> rows = emptyList()
                    is GlobalSearchEvent.StartEvent -> rows = null
                }
            }
        }
        // InitialAction carries the saved search string, which is null when none was stored.
        stbGlobalSearchViewModel.onAction(GlobalSearchAction.InitialAction(model.searchString))
    }

    // The lambda reads the query state when invoked, so a click carries the text currently typed,
    // not the text from when it was built.
    val onItemClick = { type: SourceDataType, item: BaseNameEntity ->
        val action = when (type) {
            // Live events and channels have their own builders; movies, TV shows and any other
            // type go to formVodClickAction.
            SourceDataType.GlobalSearchLiveEventsType -> GlobalSearchClickHelperKt.formLiveEventsClickAction(item, type, query, false)
            SourceDataType.GlobalSearchTvChannelsType -> GlobalSearchClickHelperKt.formTvClickAction(item, type, query, false)
            else -> GlobalSearchClickHelperKt.formVodClickAction(item, type, query, false)
        }
        stbGlobalSearchViewModel.onAction(action)
    }

    // Each call sends SearchAllAction with the given text, whatever its length.
    val search = { text: String -> stbGlobalSearchViewModel.onAction(GlobalSearchAction.SearchAllAction(text)) }

    Row(Modifier.fillMaxSize().padding(getAppDimens().value16dp)) {
        // The FocusRequester is attached to the Box around the keyboard, so the requests above
        // land on the keyboard.
        Box(Modifier.focusRequester(keyboardRequester).testTag("global_search_field")) {
            // Each change stores the text and then searches, and the same search runs on OK. The
            // Back lambda opens the nav bar and passes it the keyboard's requester.
            StbKeyboardHorizontal(query, { query = it; search(it) }, KeyboardType.FULL, search,
                { navBarController.updateNavBarState(true, keyboardRequester) }, stringResource(R.string.search_header), null, null)
        }
        // Copied into a local val so the null and empty checks can smart-cast the delegated state.
        val currentRows = rows
        when {
            // While loading, neither rows nor the no-content view is drawn, so only the keyboard
            // remains.
            isLoading -> Unit
            currentRows == null -> Unit
            currentRows.isEmpty() -> StbNoContentDefault(false)
            else -> TvLazyColumn(Modifier.fillMaxSize().testTag("global_search_rows")) {
                items(currentRows) { row ->
                    val cardSize = getStbCardSizeByType(row.type, screenHeight)
                    // Null children are treated as an empty row, and the list is turned into a
                    // persistent list for the lazy row.
                    val items = (row.children ?: emptyList()).toPersistentList()
                    StbTextTitle2Bold(getCategoryName(row.type, resources), Modifier.padding(getAppDimens().value16dp))
                    // A click passes the row's type to onItemClick, which picks the action builder
                    // for that type.
                    StbBaseTvLazyRow(
                        items = items,
                        content = { _, _, item, _ ->
                            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                // Cards show only the item's name, centred, with no picture.
                                StbTextBody1Bold((item as BaseNameEntity).name, Modifier.padding(getAppDimens().value16dp))
                            }
                        },
                        onClick = { onItemClick(row.type, it as BaseNameEntity) },
                        cardHeight = cardSize.height,
                        cardWidth = cardSize.width,
                        stubItemGeneratorLambda = { items[it] },
                    )
                }
            }
        }
    }
}
