package com.tordanor.android.catchup_ui.presentation.stb.compose.player

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.tv.foundation.lazy.grid.rememberTvLazyGridState
import com.tordanor.android.base_core.domain.tv_core.catchup.CatchupProgramme
import com.tordanor.android.base_ui.compose.common.getAppDimens
import kotlinx.collections.immutable.PersistentList

/**
 * The catch-up player's playlist: the day's programmes in the smart catch-up row, entered on the playing one; Enter
 * on a programme plays it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StbCatchupPlayerPlaylistContent(programs: PersistentList<CatchupProgramme>, selectedProgramId: Int?, onProgramClick: (CatchupProgramme) -> Unit) {
    val selectedIndex = programs.indexOfFirst { it.id == selectedProgramId }
    val state = rememberTvLazyGridState(maxOf(selectedIndex, 0))
    val selectedRequester = remember { mutableStateOf(FocusRequester.Default) }
    StbSmartCatchupHorizontalRowContent(
        programs, state, getAppDimens().value64dp, onProgramClick, selectedIndex,
        Modifier.padding(top = getAppDimens().value16dp, start = getAppDimens().value40dp, end = getAppDimens().value40dp).focusProperties { enter = { selectedRequester.value } }.focusGroup(),
        // three cards fit the screen's width inside the controls' margins
        { selectedRequester.value = it }, getAppDimens().value278dp,
    )
}
