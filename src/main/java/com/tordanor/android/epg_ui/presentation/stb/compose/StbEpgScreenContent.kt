/*
 * Lays out the TV guide screen as a column: the focused channel's preview on the top fifth, a row
 * of category cards, then the guide grid of the selected category. Clicking a card only sends
 * SelectCategory for a category other than the selected one. The grid receives the paging source,
 * the selected channel id, a grid storage that outlives recompositions, and a lambda that reads
 * and clears the played programme's start. onProgrammeClick sends a clicked programme by its time:
 * one on air goes to the player action, an ended one to the catch-up action, and a future one to
 * neither.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.base_ui.compose.common.entity.HashMapDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.nav_bar.LocalNavBarController
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.program_guide.screens.StbEpgDialogData
import com.tordanor.android.epg_ui.presentation.stb.StbEpgViewModel
import com.tordanor.media_ui.presentation.stb.StbMediaViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The guide: the preview of the focused channel, the categories, then the guide grid of the selected one
 * (StbEpgScreenGrid). A programme on air opens the channel live, a past one with catch-up opens the catch-up player.
 */
@Composable
internal fun StbEpgScreenContent(epgViewModel: StbEpgViewModel, mediaViewModel: StbMediaViewModel, uiState: EpgMainUiState.Content, onAction: (Action) -> Unit) {
    // Remembered so the nav bar and the grid keep the same requester across recompositions.
    val gridRequester = remember { FocusRequester() }
    // The grid is the menu's content target: Right from the menu goes to it.
    LocalNavBarController.current.let { SideEffect { it.setBasicContentRequesterForFeature(gridRequester) } }
    // Passed to both the preview and the grid, so the grid's controller can move focus to the
    // preview.
    val previewRequester = remember { FocusRequester() }
    Column(Modifier.fillMaxSize().padding(start = getAppDimens().value56dp, top = getAppDimens().value80dp)) {
        // remember keyed on the view model keeps the same onAction reference until the view model
        // changes, so the preview is not handed a new lambda on every recomposition.
        StbEpgScreenChannelPreview(
            Modifier.fillMaxHeight(0.2f).fillMaxWidth().padding(end = getAppDimens().value40dp), onAction, remember(epgViewModel) { epgViewModel.tvUseCase::onAction },
            epgViewModel::linkPlayerItemStateFlow, mediaViewModel, previewRequester,
        )
        TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            // Only TvCategory entries become cards; any other kind in the list is dropped, and
            // selection is matched by id.
            items(uiState.categories.filterIsInstance<TvCategory>()) { category ->
                StbEpgTextCard(category.name, category.id == uiState.selectedCategory?.id) {
                    // Clicking the already selected category sends nothing, so its grid is not
                    // reloaded.
                    if (category.id != uiState.selectedCategory?.id) onAction(EpgAction.SelectCategory(category))
                }
            }
        }
        // The guide grid of the selected category: channels by rows, programmes by time
        val gridItemsStorage = remember { HashMapDto<Int, GridItem>(HashMap()) }
        // The storage is remembered with no key, so it survives category switches. A missing
        // category id falls back to 0. The last lambda returns playedProgrammeStart and sets it to
        // null in the same step, so a second call returns null and the focus is restored only
        // once.
        @Suppress("UNCHECKED_CAST")
        StbEpgScreenGrid(
            uiState.selectedCategory?.id ?: 0, Modifier.padding(top = getAppDimens().value16dp).fillMaxSize(), gridRequester,
            previewRequester, uiState.source as PagingSource<EpgItem>?, gridItemsStorage, uiState.selectedItem?.channel?.id, {}, onAction,
            { epgViewModel.useCase.model.run { playedProgrammeStart.also { playedProgrammeStart = null } } },
        )
    }
}

internal fun onProgrammeClick(epgItem: EpgItem, programme: SmartCatchUpProgrammeItem, onAction: (EpgAction) -> Unit) {
    val now = System.currentTimeMillis()
    // A programme without EPG data does nothing.
    val epgProgramme = programme.epgProgramme ?: return
    val data = StbEpgDialogData(epgItem, programme, {}, ::epgCurrentTimeFlow)
    // On air means start <= now < stop. With start 1000, stop 2000 and now 2000, it is not on air;
    // stop <= now then picks catch-up. With now 500 neither branch runs.
    if (epgProgramme.startMillis <= now && now < epgProgramme.stopMillis) {
        StbEpgScreenPlayerAction(data, onAction).invoke()
    } else if (epgProgramme.stopMillis <= now) {
        StbEpgScreenCatchupAction(data, onAction).invoke()
    }
}

/**
 * Each call builds a new flow holding the time at that moment, and nothing here updates it later.
 */
private fun epgCurrentTimeFlow(): StateFlow<Long> = MutableStateFlow(System.currentTimeMillis())

@Composable
private fun StbEpgTextCard(text: String, isSelected: Boolean, onClick: () -> Unit) {
    // The selected category gets the surface colour and the others surfaceVariant4; focused
    // colours replace both while a card has focus.
    Card(
        onClick = onClick,
        modifier = Modifier.padding(bottom = getAppDimens().value8dp),
        colors = CardDefaults.colors(
            containerColor = if (isSelected) getStbAppColors().material.surface else getStbAppColors().surfaceVariant4,
            contentColor = getStbAppColors().onBackgroundVariant,
            focusedContainerColor = getStbAppColors().material.surfaceVariant,
            focusedContentColor = getStbAppColors().material.onSurface
        )
    ) {
        Column(Modifier.padding(getAppDimens().value16dp)) {
            // Category names are cut to one line.
            StbTextBody1Bold(text = text, maxLines = 1)
        }
    }
}
