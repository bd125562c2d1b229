/*
 * Shows the phone catch-up flow and sends every user choice to the view model as an Action.
 * MobileCatchupScreen reads the view model's ui state and picks one of four views: the catch-up
 * list, an empty notice, the player or a skeleton. The list screen stacks category tabs, a row of
 * channel cards, day tabs and that day's programmes. Taps become CatchupAction values. A programme
 * on a channel that is not available first goes through a payment check that carries the same
 * selection as its success action. The player screen shares the programme list composable with the
 * list screen.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import com.tordanor.android.base_ui.compose.mobile.components.getMobileAppColors
import com.tordanor.android.catchup_ui.presentation.mobile.compose.main.MobileChannelSquareCardContent
import androidx.activity.compose.BackHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import com.tordanor.media_ui.compose.MobilePlayerBox
import com.tordanor.media_ui.compose.MobilePlayerScreenLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import com.tordanor.android.catchup_ui.presentation.mobile.compose.main.mobileCatchupsProgramsGridLoadItems
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.PinCodeLockedUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.isContentAvailable
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.catchup.Catchup
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupChannel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.popups.MobileLockedComponentContent
import com.tordanor.android.base_ui.compose.stb.popups.LockedDialogDto
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.catchup_ui.presentation.common.CatchupMainUiState
import com.tordanor.android.catchup_ui.presentation.common.CatchupPlayerUiState
import com.tordanor.android.catchup_ui.presentation.mobile.MobileCatchupViewModel
import com.tordanor.android.catchup_ui.presentation.mobile.compose.main.ChannelItemClickHandler

/**
 * The phone catch-up screen: the categories, the channels with catch-up, the days of the selected
 * one and that day's programmes; a programme opens the catch-up player.
 */
@Composable
fun MobileCatchupScreen(
    viewModel: MobileCatchupViewModel,
    viewModelFactory: () -> ViewModelProvider.Factory,
    exitDialog: () -> Unit,
) {
    // Keyed on the view model, so one action handler lasts across recompositions and is rebuilt
    // only if the view model changes.
    val action: (Action) -> Unit = remember(viewModel) { MobileCatchupScreenOnAction(viewModel) }
    // The state is read once here, so the back handler, the bar visibility and the branch below
    // all work from the same value.
    val state = viewModel.uiState.value
    // The main screen asks before leaving; every other state steps back
    BackHandler { if (state is CatchupMainUiState) exitDialog() else action(CatchupAction.OnBack) }
    // Runs on every recomposition. When no controller is provided, the null-safe call does
    // nothing.
    LocalTopBarController.current?.updateBarVisibility(false)
    // The bottom bar shows for every main-screen state (Loading, Empty and Content) and hides for
    // every player state.
    LocalBottomBarController.current?.ChangeCurrentVisibility(state is CatchupMainUiState)
    // The else branch covers both Loading states, so the list and the player show the same
    // skeleton while they load.
    when (state) {
        is CatchupMainUiState.Content -> MobileCatchupContent(state, action)
        is CatchupMainUiState.Empty -> MobileNoContentDefault()
        is CatchupPlayerUiState.Content -> MobileCatchupPlayer(viewModel, viewModelFactory, state, action)
        else -> MobileChannelsMainScreenSkeleton(false)
    }
}

/** The selected programme plays above the programmes of its day (beside them on a tablet); back, the close button and the programme's end return to the list. */
@Composable
private fun MobileCatchupPlayer(
    catchupViewModel: MobileCatchupViewModel,
    viewModelFactory: () -> ViewModelProvider.Factory,
    state: CatchupPlayerUiState.Content,
    action: (Action) -> Unit,
) {
    // The first lambda fills the player slot and the trailing lambda fills the programme list. The
    // progress handler is remembered per action, so it stays the same instance across
    // recompositions.
    MobilePlayerScreenLayout(Modifier.fillMaxSize(), {
        // No live channel's engine (as on the TV box): the programme's recording shows the player's own position
        MobilePlayerBox(viewModelFactory, remember(action) { MobileCatchupPlayerScreenUpdateProgress(action) }, null, catchupViewModel::linkPlayerItemStateFlow, { action(CatchupAction.OnBack) })
    }) {
        // PersistentList is itself a List, so the cast changes only the static element type.
        @Suppress("UNCHECKED_CAST")
        MobileCatchupProgrammes(state.programs as List<CatchupProgramme>, state.selectedProgram, state.selectedCatchup, action)
    }
}

@Composable
private fun MobileCatchupContent(state: CatchupMainUiState.Content, action: (Action) -> Unit) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize()) {
        // The categories list carries no element type, so only TvCategory items are kept. The
        // highlight compares ids, so a null selectedCategory highlights no tab.
        MobileCatchupTabs(state.categories.filterIsInstance<TvCategory>(), { it.name }, { it.id == state.selectedCategory?.id }) {
            action(CatchupAction.SelectCategory(it))
        }
        // A locked channel asks for its PIN; the right one shows its programmes
        val lockedDialog = remember { mutableStateOf<LockedDialogDto?>(null) }
        // Keyed on the model's selected id, so a new selection from the view model resets this
        // local copy.
        val selectedId = remember(state.selectedCatchup?.id) { mutableStateOf(state.selectedCatchup?.id) }
        // The handler gets the setter for the locked dialog, so a click can open the PIN prompt
        // that the block below draws.
        val channelClick = remember(selectedId, action) { ChannelItemClickHandler(selectedId, { lockedDialog.value = it }, action) }
        // The channels as square cards, the selected one framed
        LazyRow(contentPadding = PaddingValues(getAppDimens().value16dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
            // If catchups or its list is null, the row is empty and the screen still draws.
            items(state.catchups?.persistentList?.filterIsInstance<Catchup>() ?: emptyList()) { catchup ->
                val channel = catchup.catchupChannel
                // The frame follows the model's selectedCatchup, not the local selectedId, so it
                // moves only after the view model updates.
                val frame = if (catchup.id == state.selectedCatchup?.id) Modifier.border(getAppDimens().value2dp, getMobileAppColors().material.primary) else Modifier
                Box(frame.noRippleClickable { channelClick(catchup) }) {
                    // A missing logo URL becomes an empty string. The call returns a composable,
                    // and invoke draws it inside the clickable box.
                    MobileChannelSquareCardContent(channel.logoUrl ?: "", channel.isBlockedByAcl, channel.locked, channel.purchaseInfo, channel.free, channel.number, channel.id).invoke()
                }
            }
        }
        lockedDialog.value?.let { dto ->
            val close = { _: Int -> lockedDialog.value = null }
            // A null channel name is shown as an empty string.
            MobileLockedComponentContent(dto.item.id, { lockedDialog.value = null }, close, (dto.item as CatchupChannel).name ?: "")
        }
        // Column's lambda is inline, so this return leaves the whole function. Without day data,
        // neither the day tabs nor the programmes are drawn.
        val days = state.selectedCatchupData?.data ?: return
        // Only Long keys are kept, and each one is formatted as a day header. A tab is bold when
        // its key equals selectedDate.
        MobileCatchupTabs(days.keys.filterIsInstance<Long>(), { DateFormatUtils.formEpgHeaderDateString(context, it) }, { it == state.selectedDate }) {
            action(CatchupAction.SelectCatchupDateAction(it))
        }
        @Suppress("UNCHECKED_CAST")
        val programmes = days[state.selectedDate] as List<CatchupProgramme>? ?: return
        // The programme list needs a channel for its lock and payment checks, so without a
        // selected catch-up nothing is drawn.
        val catchup = state.selectedCatchup ?: return
        MobileCatchupProgrammes(programmes, state.selectedProgram, catchup, action)
    }
}

@Composable
private fun <T> MobileCatchupTabs(items: List<T>, name: (T) -> String, isSelected: (T) -> Boolean, click: (T) -> Unit) {
    // Used for both the category tabs and the day tabs. The callers supply the label, the
    // selection test and the click.
    LazyRow(
        contentPadding = PaddingValues(getAppDimens().value16dp),
        horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
    ) {
        // Tabs differ only in font weight: bold when selected, normal otherwise.
        items(items) { item ->
            TextLabel1B16Bold(
                modifier = Modifier.noRippleClickable { click(item) },
                text = name(item),
                maxLines = 1,
                fontWeight = if (isSelected(item)) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

@Composable
private fun MobileCatchupProgrammes(programmes: List<CatchupProgramme>, selected: CatchupProgramme?, catchup: Catchup, action: (Action) -> Unit) {
    // The channel is read from the catch-up passed in, so the player and the list apply the same
    // lock and payment rules.
    val channel = catchup.catchupChannel
    // A locked channel shows its programmes only once its PIN has been entered
    if (channel.locked && !PinCodeLockedUtils.INSTANCE.isLockedChannelEnable(channel.id)) return
    val context = LocalContext.current
    // A new day's programmes replace the old ones a frame later, so the list starts from its top.
    val shown = remember { mutableStateOf<PersistentList<CatchupProgramme?>?>(null) }
    // Keyed on the list, so a new day or a new catch-up cancels the previous loading effect and
    // starts a new one with a persistent copy.
    LaunchedEffect(programmes) { mobileCatchupsProgramsGridLoadItems(programmes.toPersistentList(), shown) }
    LazyColumn(modifier = Modifier.fillMaxWidth()) {
        // Before the first load, shown is null and the list is empty. Null entries are dropped.
        items(shown.value?.filterNotNull() ?: emptyList()) { programme ->
            TextBodyB1Size14(
                modifier = Modifier
                    .padding(horizontal = getAppDimens().value16dp, vertical = getAppDimens().value8dp)
                    .noRippleClickable {
                        // Wrapped in a lambda so it can run at once or be handed on to run later.
                        val select = { action(CatchupAction.SelectProgramAction(programme)) }
                        // If the content is available, the programme is selected directly.
                        // Otherwise the payment check receives this same selection as
                        // successAction, together with the programme and its catch-up.
                        if (isContentAvailable(channel.free, channel.purchaseInfo)) select()
                        else action(CommonAction.CheckPaymentStateAction(programme = programme, successAction = select, catchup = catchup))
                    },
                text = DateFormatUtils.formProgrammeTimeString(context, programme.startSec, programme.endSec) + "  " + (programme.name ?: ""),
                fontWeight = if (programme.id == selected?.id) FontWeight.Bold else null,
            )
        }
    }
}
