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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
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
        items(persistentList.filterIsInstance<TvCategory>()) { category ->
            val isSelected = category.id == preSelectedCategoryId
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
    val resultSelectedId = remember { mutableStateOf(selectedCatchup?.id) }
    val selectedCatchupState = remember { mutableStateOf(selectedCatchup) }
    val lockedDialogDto = remember { mutableStateOf<LockedDialogDto?>(null) }
    LaunchedEffect(selectedCatchup) {
        resetSelectedCatchupFocus(customFocusManagerForChannels, selectedCatchup?.id, resultSelectedId)
        setSelectedCatchup(selectedCatchup, selectedCatchupState)
    }
    val catchupClick = remember(onAction) {
        CatchupItemClickHandler(dialogManager, onAction, { lockedDialogDto.value = it }, resultSelectedId)
    }
    val programmeClick = remember(onAction) { programsClickAction(onAction, selectedCatchupState) }
    @Suppress("UNCHECKED_CAST")
    val programmesByDate = selectedCatchupData?.data as Map<Long, List<CatchupProgramme>>?

    Row(
        modifier = modifier.fillMaxWidth().padding(start = getAppDimens().value56dp, top = getAppDimens().value16dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)
    ) {
        TvLazyColumn(Modifier.width(getAppDimens().value207dp).fillMaxHeight()) {
            items(catchups.filterIsInstance<Catchup>()) { catchup ->
                StbCatchupsTextCard(
                    text = catchup.catchupChannel.name ?: catchup.catchupChannel.number.toString(),
                    isSelected = catchup.id == resultSelectedId.value,
                    onClick = { catchupClick(catchup) }
                )
            }
        }
        TvLazyColumn(Modifier.width(getAppDimens().value207dp).fillMaxHeight()) {
            items(programmesByDate?.keys?.sortedDescending().orEmpty()) { date ->
                StbCatchupsTextCard(
                    text = DateFormatUtils.formatMillisToDayMonthDayOfWeek(date),
                    isSelected = date == selectedDate,
                    onClick = { if (date != selectedDate) onAction(CatchupAction.SelectCatchupDateAction(date)) }
                )
            }
        }
        TvLazyColumn(Modifier.weight(1f).fillMaxHeight()) {
            items(programmesByDate?.get(selectedDate).orEmpty()) { programme ->
                StbCatchupsTextCard(
                    text = DateFormatUtils.formSimpleTime(programme.startSec * 1000) + "  " + (programme.name ?: ""),
                    isSelected = programme.id == selectedProgramId,
                    onClick = StbCatchupProgrammeClickLambda(programmeClick, programme, 0)
                )
            }
        }
    }
    // A locked channel asks for the PIN; once it is right, the channel is selected as if clicked again.
    lockedDialogDto.value?.let { dto ->
        Dialog({ lockedDialogDto.value = null }, DialogProperties(usePlatformDefaultWidth = false)) {
            StbBaseLockedScreen(dto.item.id, (dto.item as? CatchupChannel)?.name ?: "", { lockedDialogDto.value = null }) { id ->
                lockedDialogDto.value = null
                catchups.filterIsInstance<Catchup>().firstOrNull { it.catchupChannel.id == id }?.let(catchupClick)
            }
        }
    }
}

@Composable
private fun StbCatchupsTextCard(text: String, isSelected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        onClick = onClick,
        modifier = modifier.padding(bottom = getAppDimens().value8dp),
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
