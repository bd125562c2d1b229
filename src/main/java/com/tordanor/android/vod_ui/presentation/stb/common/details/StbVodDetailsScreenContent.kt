/*
 * The TV box's details pager for movies and shows, with a description panel over it. The starting
 * page comes from selectedItem's position in the loaded list. A pager and a fake focus engine
 * share that list. The engine's selected index decides the shown item, and each new shown item
 * reloads "more like this". contentUiState switches between the grid and the description panel,
 * and each switch moves focus after one frame. StbVodDetailsCardContentNew draws each page.
 */
package com.tordanor.android.vod_ui.presentation.stb.common.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.movie.MovieCategory
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbMovieActionHelperKt.formMovieDetailsAction
import com.tordanor.android.base_ui.compose.stb.action_helpers.StbTvShowActionHelperKt.formTvShowDetailsAction
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbDetailsContentUiState
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedDescriptionContent
import com.tordanor.android.vod_ui.presentation.stb.movies.compose.details.StbVodDetailsExpandedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.LocalContext
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.movie.Movie
import com.tordanor.android.base_core.domain.content_set.PurchaseInfo
import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowCategory
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringForMovie
import com.tordanor.android.base_ui.compose.common.ContentPreviewHelperKt.formLabelStringTvShow
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.StbTextBody2Regular
import com.tordanor.android.base_ui.compose.stb.StbTextTitle1Bold
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbBaseDetailsGrid
import com.tordanor.android.base_ui.compose.stb.base_details_screen.StbFakeFocusEngine
import com.tordanor.android.base_ui.compose.stb.base_details_screen.rememberedDetailsFakeFocusEngine
import com.tordanor.android.base_ui.compose.stb.vods.rows.cards.StbVodBgImage
import com.tordanor.android.base_ui.compose.common.getAppDimens
import kotlin.reflect.KFunction1

/**
 * The TV box's details of a movie or a show: one full-screen card per item of the list it was opened from, starting
 * on selectedItem (else the first); Up/Down move between items, the card's buttons come from the caller. Down on the last
 * item opens the shown item's description with "more like this" below it.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbVodDetailsScreenContent(
    items: PagingSource<BaseNameEntity>,
    selectedItem: BaseNameEntity?,
    onActionFunc: KFunction1<Action, Unit>,
    mainCategory: BaseCategory,
    sourceType: SourceDataType,
    oldSelectedItem: BaseNameEntity?,
    buttons: @Composable (BaseNameEntity, Int, StbFakeFocusEngine) -> Unit,
    lastPlayedButtonBehaviour: (Action) -> Unit,
    onExternalKeyEvents: (KeyEvent) -> Boolean,
    selectedSubCategory: BaseCategory,
) {
    val context = LocalContext.current
    // dataList is read on every composition; the pager's page count reads it too.
    val data = items.dataList
    // The target is selectedItem's id, else the first loaded item's id, else -1.
    val targetId = selectedItem?.id ?: data.firstOrNull()?.id ?: -1
    // If id 7 sits at index 3, the start is 3. An id that is not loaded gives -1 from
    // indexOfFirst, which is coerced to 0. A target of -1 also starts at 0.
    val targetIndex = if (targetId != -1) data.indexOfFirst { it?.id == targetId }.coerceAtLeast(0) else 0
    // initialPage is used only when the state is first created. The page count lambda follows the
    // list as more items load.
    val pagerState = rememberPagerState(initialPage = targetIndex, pageCount = { data.size })
    val engine = rememberedDetailsFakeFocusEngine(targetIndex, data.size) {}
    // Given to the grid; it gets focus back when contentUiState returns to Top.
    val initialFocusRequester = remember { FocusRequester() }
    // stands in for an item that is not loaded yet
    val mockItem = remember { if (mainCategory is TvShowCategory) TvShow(name = "", id = -1, isFavorite = false) else Movie(id = -1, name = "") }
    // Down on the last item slides the shown item's description up over the grid; Up there brings the grid back
    val contentUiState = remember { mutableStateOf(StbDetailsContentUiState.Top) }
    // Stays null until loaded; the panel is then given an empty list.
    val moreLikeThis = remember { mutableStateOf<ListDto?>(null) }
    val descriptionParentFocusRequester = remember { FocusRequester() }
    // The shown item follows the engine's selection, not the pager's page. It is null when that
    // index is past the loaded data.
    val shown = data.getOrNull(engine.selectedItem.value)
    // Keyed on the id, so moving the selection restarts the load with no selected sub-item.
    LaunchedEffect(shown?.id) { if (shown != null) loadMoreLikeThis(items, shown, null, contentUiState, moreLikeThis) }
    LaunchedEffect(contentUiState.value) {
        // Waiting one frame lets newly composed content attach its focus requesters. runCatching
        // absorbs the exception requestFocus throws when a requester is not attached yet.
        withFrameNanos { }
        runCatching { focusTopOrDescription(descriptionParentFocusRequester, initialFocusRequester, contentUiState) }
    }
    // A Down key-down while an item is shown opens the description (Mid) and consumes the event.
    // Every other event, including Down key-up, goes to onExternalKeyEvents.
    val onKeys: (KeyEvent) -> Boolean = { if (it.key == Key.DirectionDown && it.type == KeyEventType.KeyDown && shown != null) { contentUiState.value = StbDetailsContentUiState.Mid; true } else onExternalKeyEvents(it) }
    // Opens a "more like this" pick. An action is built only when the entity type matches both
    // categories: a Movie with movie categories or a TvShow with show categories. Any other mix
    // sends nothing.
    fun openItem(entity: BaseNameEntity) {
        val action: Action? = when {
            entity is Movie && mainCategory is MovieCategory && selectedSubCategory is MovieCategory ->
                formMovieDetailsAction(context, NavigationItems.MOVIE_PREVIEW, sourceType, entity, mainCategory, selectedSubCategory, false)
            entity is TvShow && mainCategory is TvShowCategory && selectedSubCategory is TvShowCategory ->
                formTvShowDetailsAction(entity, NavigationItems.TV_SHOW_PREVIEW, sourceType, mainCategory, selectedSubCategory, false)
            else -> null
        }
        if (action != null) onActionFunc(action)
    }
    Box(Modifier.fillMaxSize()) {
    // Pages whose item is not loaded yet get the mock item. Movies and shows are drawn by type,
    // and other types draw nothing. The buttons wrapper skips a null entity.
    StbBaseDetailsGrid<BaseNameEntity>(pagerState, initialFocusRequester, mockItem, items, engine, onKeys) { item, index ->
        when (item) {
            is Movie -> StbVodDetailsCardContentNew(
                item, index, { entity, i, e -> if (entity != null) buttons(entity, i, e) }, item.name, item.description.orEmpty(), item.length.orEmpty(),
                item.latestPosition, item.purchaseInfo, item.free, item.imageBackgroundUrl ?: item.img.orEmpty(), engine, item.isBlockedByAcl,
                formLabelStringForMovie(item, context),
            )
            is TvShow -> StbVodDetailsCardContentNew(
                item, index, { entity, i, e -> if (entity != null) buttons(entity, i, e) }, item.name, item.description.orEmpty(), "",
                null, item.purchaseInfo, item.free, item.backgroundImageUrl ?: item.landscapeImageUrl.orEmpty(), engine, item.isBlockedByAcl,
                formLabelStringTvShow(item, context),
            )
            else -> {}
        }
    }
    // For a Movie or a TvShow, exactly one of these two casts is non-null.
    val movie = shown as? Movie
    val show = shown as? TvShow
    // Description, directors and stars come from the movie, else from the show, else empty. The
    // state callback writes contentUiState, so the panel itself can send the screen back to the
    // grid.
    if (shown != null) StbVodDetailsExpandedDescriptionContent(
        remember { FocusRequester() }, remember { FocusRequester() }, shown.name.orEmpty(), (movie?.description ?: show?.description).orEmpty(),
        (movie?.directors ?: show?.directors).orEmpty(), (movie?.stars ?: show?.stars).orEmpty(), false, { contentUiState.value = it }, {}, null,
        StbVodDetailsExpandedState.Common, Modifier.align(Alignment.BottomCenter), contentUiState.value, moreLikeThis.value ?: ListDto(emptyList()),
        ::openItem, shown.id, descriptionParentFocusRequester,
        if (movie != null) formLabelStringForMovie(movie, context) else if (show != null) formLabelStringTvShow(show, context) else "",
    )
    }
}

/** One item's details card: its picture behind its name, label and description, and the item's buttons. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StbVodDetailsCardContentNew(
    item: BaseNameEntity?,
    index: Int,
    gridCardButtons: @Composable (BaseNameEntity?, Int, StbFakeFocusEngine) -> Unit,
    name: String,
    description: String,
    length: String,
    latestPosition: Long?,
    purchaseInfo: PurchaseInfo?,
    isFree: Boolean,
    bg: String,
    fakeFocusEngine: StbFakeFocusEngine,
    isBlocked: Boolean,
    labelString: String,
) {
    Box(Modifier.fillMaxSize()) {
        // The background image is drawn first, so the text and buttons sit on top of it.
        StbVodBgImage(bg)
        Column(Modifier.align(Alignment.BottomStart).padding(getAppDimens().value40dp)) {
            // Name and label stay on one line and the description is cut at three lines, which
            // keeps the buttons in view.
            StbTextTitle1Bold(name, maxLines = 1)
            StbTextBody1Regular(labelString, maxLines = 1)
            StbTextBody2Regular(description, maxLines = 3)
            // Buttons receive the item, its index and the engine so they can take the fake focus
            // for their own page.
            gridCardButtons(item, index, fakeFocusEngine)
        }
    }
}
