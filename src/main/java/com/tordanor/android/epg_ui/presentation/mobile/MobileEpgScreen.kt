package com.tordanor.android.epg_ui.presentation.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.ViewModelProvider
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.Action
import com.tordanor.android.base_core.domain.CommonAction
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.allTvCategory
import com.tordanor.android.base_core.domain.tv_core.TvAction
import com.tordanor.android.base_core.domain.tv_core.TvCategory
import com.tordanor.android.base_core.domain.tv_core.TvModel
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupAction
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupModel
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.MobileNoContentDefault
import com.tordanor.android.base_ui.compose.mobile.components.custom_bottom_bar.LocalBottomBarController
import com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar.LocalTopBarController
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.skeletons.MobileChannelsMainScreenSkeleton
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextBodyB1Size14
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold
import com.tordanor.android.epg_core.entity.EpgAction
import com.tordanor.android.epg_ui.presentation.EpgMainUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * The phone programme guide: the categories, then each channel of the selected one with its
 * programmes. A channel's name plays it live; a past programme with a catch-up plays that.
 */
@Composable
fun MobileEpgScreen(
    viewModel: MobileEpgViewModel,
    viewModelFactory: () -> ViewModelProvider.Factory,
    exitDialog: () -> Unit,
) {
    // URL requests go to the TV use case, everything else to the EPG one
    val action: (Action) -> Unit = remember(viewModel) {
        { if (it is CommonAction.RequestUrlAction) viewModel.tvUseCase.onAction(it) else viewModel.useCase.onAction(it) }
    }
    BackHandler(onBack = exitDialog)
    LocalTopBarController.current?.updateBarVisibility(false)
    LocalBottomBarController.current?.ChangeCurrentVisibility(true)
    when (val state = viewModel.uiState.value) {
        is EpgMainUiState.Content -> MobileEpgContent(state, action)
        is EpgMainUiState.Empty -> MobileNoContentDefault()
        else -> MobileChannelsMainScreenSkeleton(false)
    }
}

@Composable
private fun MobileEpgContent(state: EpgMainUiState.Content, action: (Action) -> Unit) {
    val source = state.source ?: return
    @Suppress("UNCHECKED_CAST")
    val channels = (source.linkListFlow() as StateFlow<List<Any?>?>).collectAsState().value ?: emptyList()
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxSize()) {
        LazyRow(
            contentPadding = PaddingValues(getAppDimens().value16dp),
            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp),
        ) {
            items(state.categories.filterIsInstance<TvCategory>()) { category ->
                TextLabel1B16Bold(
                    modifier = Modifier.noRippleClickable { action(EpgAction.SelectCategory(category)) },
                    text = category.name,
                    textOverflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontWeight = if (category.id == state.selectedCategory.id) FontWeight.Bold else null,
                )
            }
        }
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(channels) { index, item ->
                LaunchedEffect(index) { source.loadPageIfNeed(index) }
                if (item is EpgItem) {
                    Column(modifier = Modifier.padding(vertical = getAppDimens().value8dp)) {
                        TextLabel1B16Bold(
                            modifier = Modifier
                                .padding(horizontal = getAppDimens().value16dp)
                                .noRippleClickable { playLive(item, action) },
                            text = item.tvChannel.name ?: "",
                            maxLines = 1,
                        )
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = getAppDimens().value16dp),
                            horizontalArrangement = Arrangement.spacedBy(getAppDimens().value8dp),
                        ) {
                            items(item.smartCatchUpProgrammeItems ?: emptyList()) { programme ->
                                val epgProgramme = programme.epgProgramme
                                Box(
                                    modifier = Modifier
                                        .width(getAppDimens().value160dp)
                                        .noRippleClickable {
                                            // Past programmes with a catch-up play it; the others play the channel live
                                            val catchupProgramme = programme.catchupProgramme
                                            if (catchupProgramme == null) playLive(item, action)
                                            else action(
                                                EpgAction.MoveToCatchupPlayerAction(
                                                    CatchupAction.UpdateModelAction(
                                                        CatchupModel.GlobalCatchupModelState.PLAYER,
                                                        item.tvChannel.catchupItem,
                                                        catchupProgramme,
                                                        DateFormatUtils.formatMillisToMillisOfStartDay(catchupProgramme.startSec),
                                                        NavigationItems.EPG,
                                                        false,
                                                        false,
                                                    ),
                                                    item.tvChannel,
                                                ),
                                            )
                                        },
                                ) {
                                    TextBodyB1Size14(
                                        text = if (epgProgramme == null) programme.catchupProgramme?.name ?: ""
                                        else DateFormatUtils.formProgrammeTimeString(context, epgProgramme.startMillis, epgProgramme.stopMillis) +
                                            "\n" + (epgProgramme.title ?: ""),
                                        maxLines = 2,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

private fun playLive(item: EpgItem, action: (Action) -> Unit) {
    action(
        EpgAction.MoveToPlayerAction(
            TvAction.UpdateModelAction(
                TvModel.GlobalTvModelState.PLAYER(TvModel.PlayerModState.LIVE, SourceDataType.DefaultType),
                allTvCategory,
                item.tvChannel,
                null,
                NavigationItems.EPG,
                false,
            ),
        ),
    )
}
