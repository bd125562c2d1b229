/*
 * Keeps one reusable composable lambda that draws a LiveEvent with MobileEventCard.
 */
@file:JvmName("ComposableSingletons\$MobileLiveEventsVerticalGridComponentKt")

package com.tordanor.android.live_events_ui.presentation.mobile.compose.main

import androidx.compose.runtime.Composable
import com.tordanor.android.base_core.domain.live_events.LiveEvent

@JvmField
val lambda_1 = androidx.compose.runtime.internal.composableLambdaInstance(
    -542204912,
    false,
    @Composable {
        // Both arguments pass through unchanged, so isScrolling is forwarded, not called here.
        item: LiveEvent, isScrolling: Function0<Unit> ->
            MobileEventCard(item, isScrolling)
    }
)
