/*
 * Lays out the TV box catch-up main screen: a row of category cards and, beneath it, three
 * side-by-side vertical grids of channels, dates and programmes. The selected category, channel,
 * date and programme all come from the caller, and clicks become Actions sent through onAction. A
 * locked channel's click opens a PIN dialog held in local state, and a correct PIN replays the
 * same channel click handler. Each grid reopens on its selected item through its
 * CustomFocusManager. On first entry, focus waits for the programmes grid to lay out and then goes
 * to the selected programme.
 */
package com.tordanor.android.catchup_ui.presentation.stb.compose.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import kotlinx.collections.immutable.toPersistentList
import androidx.compose.foundation.lazy.items
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.CustomFocusManager
import com.tordanor.android.base_ui.compose.stb.StbBaseLockedScreen
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.popups.LocalDialogManager
import com.tordanor.android.base_ui.compose.stb.popups.LockedDialogDto
import com.tordanor.android.catchup_core.entity.SelectedCatchupDto

import kotlin.reflect.KFunction1

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.first

/**
 * The categories row of the catch-up screen; clicking a category that is not selected selects it.
 */
@Composable
fun StbCatchupsScreenCategories(
    persistentList: PersistentList<*>,
    preSelectedCategoryId: Int?,
    onAction: KFunction1<Action, Unit>,
    requester: FocusRequester
) {
    TvLazyRow(
        modifier = Modifier.padding(start = getAppDimens().value56dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)
    ) {
        // Items that are not TvCategory are skipped, so a mixed list shows only its categories.
        items(persistentList.filterIsInstance<TvCategory>()) { category ->
            val isSelected = category.id == preSelectedCategoryId
            // Only the selected category's card gets the requester; when no category id matches,
            // the requester is attached to nothing in this row.
            StbCatchupsTextCard(
                text = category.name,
                isSelected = isSelected,
                modifier = if (isSelected) Modifier.focusRequester(requester) else Modifier,
                onClick = remember(category, isSelected) { StbCatchupCategorySelectHandler(isSelected, onAction, category) }
            )
        }
    }
}

/**
 * The three columns under the categories: the channels with catch-up, the days of the selected one
 * and that day's programmes. A channel is checked (blocked, paid, PIN) before it is selected, and a
 * programme of a paid channel asks for the payment state before it plays.
 */
@Composable
fun StbCatchupsMainScreenGrids(
    modifier: Modifier,
    selectedProgramId: Int?,
    selectedCatchup: Catchup?,
    selectedCatchupData: SelectedCatchupDto?,
    catchups: PersistentList<*>,
    selectedDate: Long?,
    onAction: KFunction1<Action, Unit>,
    requester: FocusRequester,
    customFocusManagerForChannels: CustomFocusManager,
    customFocusManagerForDates: CustomFocusManager,
    customFocusManagerForPrograms: CustomFocusManager,
    isInitialFocusEnable: Boolean
) {
    val dialogManager = LocalDialogManager.current
    // Remembered without a key, so later values come only from the effect below, not from a new
    // selectedCatchup parameter.
    val resultSelectedId = remember { mutableStateOf(selectedCatchup?.id) }
    val selectedCatchupState = remember { mutableStateOf(selectedCatchup) }
    // A non-null value shows the PIN dialog at the end of this function; null hides it.
    val lockedDialogDto = remember { mutableStateOf<LockedDialogDto?>(null) }
    // Runs on entry and whenever a different selected catch-up arrives, handing it to helpers
    // together with the remembered id and catch-up states above.
    LaunchedEffect(selectedCatchup) {
        resetSelectedCatchupFocus(customFocusManagerForChannels, selectedCatchup?.id, resultSelectedId)
        setSelectedCatchup(selectedCatchup, selectedCatchupState)
    }
    // The handler gets the dialog manager, onAction, a setter that opens the PIN dialog, and the
    // id state; it is rebuilt only when onAction changes.
    val catchupClick = remember(onAction) {
        CatchupItemClickHandler(dialogManager, onAction, { lockedDialogDto.value = it }, resultSelectedId)
    }
    // Receives the state holder, not its value, so a click sees the catch-up selected at that
    // moment without recreating the handler.
    val programmeClick = remember(onAction) { programsClickAction(onAction, selectedCatchupState) }
    // If data is not a Map, the cast throws here; wrong key or element types pass it and fail only
    // where entries are read.
    @Suppress("UNCHECKED_CAST")
    val programmesByDate = selectedCatchupData?.data as Map<Long, List<CatchupProgramme>>?
    val navBar = LocalNavBarController.current
    // Keeps only the Catchup items, recomputed only when a new catchups list arrives.
    val catchupList = remember(catchups) { catchups.filterIsInstance<Catchup>().toPersistentList() }
    // Newest date first; for example keys 100, 300 and 200 give 300, 200, 100. No data gives an
    // empty list.
    val dates = remember(programmesByDate) { programmesByDate?.keys?.sortedDescending().orEmpty().toPersistentList() }
    // A null selected date, or one missing from the map, gives an empty programme list.
    val programmes = remember(programmesByDate, selectedDate) { programmesByDate?.get(selectedDate).orEmpty().toPersistentList() }
    // Each grid's focus state: its card of the selected item takes the focus when the screen comes back.
    val channelsListener = rememberedListScreenState(catchupList.indexOfFirst { it.id == selectedCatchup?.id }.coerceAtLeast(0), customFocusManagerForChannels)
    // indexOf gives -1 for an absent date, which becomes 0, the newest date; the lines around it
    // do the same for channel and programme.
    val datesListener = rememberedListScreenState(dates.indexOf(selectedDate).coerceAtLeast(0), customFocusManagerForDates)
    val programsListener = rememberedListScreenState(programmes.indexOfFirst { it.id == selectedProgramId }.coerceAtLeast(0), customFocusManagerForPrograms)
    // The programmes are the menu's way in (Right) and take the focus back from the player, which left it nowhere: the
    // selected (played) programme's card takes it once the grid, opening on it, has laid out its cards
    val programmesRequester = remember { FocusRequester() }
    val selectedProgramRequester = remember { FocusRequester() }
    // The grid opens scrolled to the selected programme's index, so that card is composed and can
    // take focus.
    val programmesState = rememberTvLazyGridState(programsListener.listGridPosition.intValue)
    // Runs after every successful composition, so the nav bar always holds this screen's
    // programmes requester.
    SideEffect { navBar.setBasicContentRequesterForFeature(programmesRequester) }
    // Keyed on Unit, so the initial focus is tried only once per entry into the composition.
    LaunchedEffect(Unit) {
        if (isInitialFocusEnable) {
            // Suspends until at least one programme card is laid out; with no programmes it keeps
            // waiting.
            snapshotFlow { programmesState.layoutInfo.visibleItemsInfo.isNotEmpty() }.first { it }
            // requestFocus throws when its requester is attached to no node, so a missing selected
            // card falls back to the whole programmes grid, and a second failure is swallowed.
            runCatching { selectedProgramRequester.requestFocus() }.onFailure { runCatching { programmesRequester.requestFocus() } }
        }
    }

    Row(
        modifier = modifier.fillMaxWidth().padding(start = getAppDimens().value56dp, top = getAppDimens().value16dp, end = getAppDimens().value56dp, bottom = getAppDimens().value16dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)
    ) {
        // Channels column: one card per row at a fixed width; the highlighted card follows
        // resultSelectedId.
        TvLazyVerticalGrid(TvGridCells.Fixed(1), Modifier.width(getAppDimens().value160dp).fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            items(catchupList.size) { index ->
                CatchupGridItem(catchupList, navBar, resultSelectedId.value, catchupClick, isInitialFocusEnable, channelsListener)(this, index)
            }
        }
        // Dates column; clicking the date already selected sends no action.
        TvLazyVerticalGrid(TvGridCells.Fixed(1), Modifier.width(getAppDimens().value207dp).fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            items(dates.size) { index ->
                StbCatchupsDatesGridItem(dates, selectedDate, { date -> if (date != selectedDate) onAction(CatchupAction.SelectCatchupDateAction(date)) },
                    isInitialFocusEnable, datesListener, index)
            }
        }
        // The programmes column takes all the width left over, and carries the fallback focus
        // requester.
        TvLazyVerticalGrid(TvGridCells.Fixed(1), Modifier.weight(1f).fillMaxHeight().focusRequester(programmesRequester),
            programmesState, verticalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            items(programmes.size) { index ->
                StbCatchupsProgramsGridItem(programmes, { StbCatchupProgrammeClickLambda(programmeClick, it, 0)() }, isInitialFocusEnable,
                    programsListener, selectedProgramId, index, selectedProgramRequester)
            }
        }
    }
    // A locked channel asks for the PIN; once it is right, the channel is selected as if clicked again.
    lockedDialogDto.value?.let { dto ->
        Dialog({ lockedDialogDto.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
            // The channel name is shown only when the dialog's item is a CatchupChannel; otherwise
            // it is empty.
            StbBaseLockedScreen(dto.item.id, (dto.item as? CatchupChannel)?.name ?: "", { lockedDialogDto.value = null }) { id ->
                lockedDialogDto.value = null
                // Closes the dialog first, then looks up the catch-up whose channel has the
                // confirmed id. When none matches, nothing further happens.
                catchups.filterIsInstance<Catchup>().firstOrNull { it.catchupChannel.id == id }?.let(catchupClick)
            }
        }
    }
}

/**
 * A one-line text card used for categories.
 */
@Composable
private fun StbCatchupsTextCard(text: String, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Unfocused, a selected card uses the surface colour and the others surfaceVariant4; focused,
    // every card uses the primary colours.
    Card(
        onClick = onClick,
        modifier = modifier.padding(bottom = getAppDimens().value8dp),
        colors = CardDefaults.colors(
            containerColor = if (isSelected) getStbAppColors().material.surface else getStbAppColors().surfaceVariant4,
            contentColor = getStbAppColors().onBackgroundVariant,
            focusedContainerColor = getStbAppColors().material.primary,
            focusedContentColor = getStbAppColors().material.onSurface
        )
    ) {
        Column(Modifier.padding(getAppDimens().value16dp)) {
            StbTextBody1Bold(text = text, maxLines = 1)
        }
    }
}
