package com.tordanor.android.live_events_ui.presentation.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.domain.live_events.LiveEventStatus

/** A list's header: the search text when there is one, else the title of the events' status. */
@Composable
fun getHeader(eventsListStatus: LiveEventStatus, searchCriteria: String?): String =
    if (!searchCriteria.isNullOrEmpty()) searchCriteria
    else when (eventsListStatus) {
        LiveEventStatus.LIVE -> stringResource(R.string.live_now)
        LiveEventStatus.SOON -> stringResource(R.string.upcoming)
        LiveEventStatus.ENDED -> stringResource(R.string.past)
        LiveEventStatus.LIVE_SOON -> stringResource(R.string.events)
    }
