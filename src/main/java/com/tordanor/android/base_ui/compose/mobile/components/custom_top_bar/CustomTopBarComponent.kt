package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import androidx.compose.ui.text.font.FontWeight
import com.tordanor.android.base_core.domain.NavigationItems
import com.tordanor.android.base_core.domain.main_frame.MainFrameAction
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.mobile.components.noRippleClickable
import com.tordanor.android.base_ui.compose.mobile.components.typography.TextLabel1B16Bold

/**
 * The phone's top bar while the screen shows it (LocalTopBarController): the tabs of the current section (movies and
 * TV shows, TV and live events), the current one bold; a tab moves the frame there.
 */
@Composable
fun CustomTopBarComponent(modifier: Modifier, onAction: (MainFrameAction) -> Unit) {
    val state = LocalTopBarController.current?.topBarState?.value ?: return
    val items = state.params.items.filterIsInstance<NavigationItems>()
    if (!state.isVisible || items.size < 2) return
    Row(modifier.fillMaxWidth().padding(getAppDimens().value16dp), horizontalArrangement = Arrangement.spacedBy(getAppDimens().value16dp)) {
        items.forEach { item ->
            TextLabel1B16Bold(
                modifier = Modifier.noRippleClickable { onAction(MainFrameAction.ColdNavigationAction(item)) },
                text = stringResource(topBarTitleRes(item)),
                fontWeight = if (item == state.params.selected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

/** The label of a top-bar tab. */
private fun topBarTitleRes(item: NavigationItems) = when (item) {
    NavigationItems.MOVIE_MAIN -> R.string.gs_movies
    NavigationItems.TV_SHOW -> R.string.gs_tvshow
    NavigationItems.LIVE_EVENTS_MAIN -> R.string.navigation_live_events_header
    else -> R.string.gs_tvchannels
}
