package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/** Asks the paging source for the next page once the card at [index] is shown and the grid has stopped scrolling. */
@Composable
fun PagingController(isScrollActive: () -> Boolean, loadPageIfNeed: (Int) -> Unit, index: Int) {
    LaunchedEffect(index) {
        snapshotFlow { isScrollActive() }.first { !it }
        loadPageIfNeed(index)
    }
}
