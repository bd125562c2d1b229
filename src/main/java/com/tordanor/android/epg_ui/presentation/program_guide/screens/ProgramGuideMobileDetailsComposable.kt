/*
 * Shows the mobile TV-show details screen from the program guide by forwarding every argument
 * unchanged to MobileTvShowsDetailsScreenContent, adding no state of its own.
 */
package com.tordanor.android.epg_ui.presentation.program_guide.screens

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.tv_show.TvShow
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource
import com.tordanor.android.vod_ui.presentation.mobile.tv_show.compose.details.MobileTvShowsDetailsScreenContent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import kotlin.reflect.KFunction

/**
 * Internal, so it can be called only inside this module; its KFunction references and lambdas go
 * straight through, so their types must fit the target screen's parameters.
 */
@Composable
internal fun ProgramGuideMobileDetailsComposable(
    item: TvShow,
    programmesSource: PagingSource<*, *>,
    openProgrammeItemInfo: KFunction<Unit>,
    isScrollingActive: () -> Boolean,
    selectedUINeedUpdateFlowReference: () -> Flow<Int>,
    currentSelectedProgrammeReference: () -> Flow<*>,
    onFavoriteChangedRef: (TvShow) -> Unit,
    pagingParamsFlowReference: () -> MutableStateFlow<*>,
    initialPlayList: KFunction<*>, detailState: TvShowSeason,
    loadPageIfNeed: (Any?) -> Unit,
    loadBySeasonNumber: (Int?) -> Unit,
) {
    // Arguments pass by name, so their order here need not match the target's; the paging source,
    // flow references and load callbacks stay owned by the caller.
    MobileTvShowsDetailsScreenContent(
        item = item,
        programmesSource = programmesSource,
        openProgrammeItemInfo = openProgrammeItemInfo,
        isScrollingActive = isScrollingActive,
        selectedUINeedUpdateFlowReference = selectedUINeedUpdateFlowReference,
        currentSelectedProgrammeReference = currentSelectedProgrammeReference,
        onFavoriteChangedRef = onFavoriteChangedRef,
        pagingParamsFlowReference = pagingParamsFlowReference,
        initialPlayList = initialPlayList,
        detailState = detailState,
        loadPageIfNeed = loadPageIfNeed,
        loadBySeasonNumber = loadBySeasonNumber,
    )
}
