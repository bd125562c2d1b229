package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.itemsIndexed
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Bold
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import com.tordanor.android.epg_ui.presentation.program_guide.screens.StbEpgDialogData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The guide: the categories, then one row a channel with its programmes. A programme on air opens the
 * channel live, a past one with catch-up opens the catch-up player.
 */
@Composable
internal fun StbEpgScreenContent(uiState: EpgMainUiState.Content, onAction: (EpgAction) -> Unit) {
    Column(Modifier.fillMaxSize().padding(start = getAppDimens().value56dp, top = getAppDimens().value80dp)) {
        TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            items(uiState.categories.filterIsInstance<TvCategory>()) { category ->
                StbEpgTextCard(category.name, category.id == uiState.selectedCategory?.id) {
                    if (category.id != uiState.selectedCategory?.id) onAction(EpgAction.SelectCategory(category))
                }
            }
        }
        val source = uiState.source
        // The channels come without programmes; a row shown asks its page, and the list follows the loaded pages.
        @Suppress("UNCHECKED_CAST")
        val channels = (source?.linkListFlow() as Flow<List<Any?>>?)?.collectAsState(initial = source?.dataList.orEmpty())
        TvLazyColumn(Modifier.padding(top = getAppDimens().value16dp)) {
            itemsIndexed(channels?.value.orEmpty()) { index, item ->
                LaunchedEffect(index) { source?.loadPageIfNeed(index) }
                if (item is EpgItem) StbEpgChannelRow(item, onAction)
            }
        }
    }
}

@Composable
private fun StbEpgChannelRow(epgItem: EpgItem, onAction: (EpgAction) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.width(getAppDimens().value207dp)) {
            StbTextBody1Bold(text = "${epgItem.tvChannel.channel.channelNumber ?: ""}  ${epgItem.tvChannel.name ?: ""}", maxLines = 1)
        }
        TvLazyRow(horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp)) {
            items(epgItem.smartCatchUpProgrammeItems.orEmpty().filter { it.epgProgramme != null }) { programme ->
                val epgProgramme = programme.epgProgramme!!
                StbEpgTextCard(
                    DateFormatUtils.formSimpleTime(epgProgramme.startMillis) + "  " + (epgProgramme.title ?: ""),
                    false
                ) { onProgrammeClick(epgItem, programme, onAction) }
            }
        }
    }
}

private fun onProgrammeClick(epgItem: EpgItem, programme: SmartCatchUpProgrammeItem, onAction: (EpgAction) -> Unit) {
    val now = System.currentTimeMillis()
    val epgProgramme = programme.epgProgramme ?: return
    val data = StbEpgDialogData(epgItem, programme, {}, ::epgCurrentTimeFlow)
    if (epgProgramme.startMillis <= now && now < epgProgramme.stopMillis) {
        StbEpgScreenPlayerAction(data, onAction).invoke()
    } else if (epgProgramme.stopMillis <= now) {
        StbEpgScreenCatchupAction(data, onAction).invoke()
    }
}

private fun epgCurrentTimeFlow(): StateFlow<Long> = MutableStateFlow(System.currentTimeMillis())

@Composable
private fun StbEpgTextCard(text: String, isSelected: Boolean, onClick: () -> Unit) {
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
            StbTextBody1Bold(text = text, maxLines = 1)
        }
    }
}
