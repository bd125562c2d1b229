/*
 * Lays out a countdown of days, hours, minutes and, in one variant, seconds, read from a shared
 * nullable State<CounterValues?>. There are three variants. The measured variant puts a caption
 * above the row and sizes every value column to the width of a sample text. The mobile and tablet
 * variants have no caption and no seconds column, and they use fixed widths. The state is read
 * inside these composables, so each change an updater writes to it recomposes the counter.
 */
package com.tordanor.android.base_ui.compose.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.thundernettvgo.android.R
import com.tordanor.android.base_ui.compose.stb.StbTextCaption1Regular

@Composable
internal fun AnimatedVisibilityScope.LiveEventsCounterMeasuredContent(
    derivedCounterValues: State<CounterValues?>
) {
    // The width measured from the two-character sample becomes valueWidth for all four value
    // components. This keeps the columns equal in width whatever digits the counter shows.
    MeasureUnconstrainedViewWidth(
        {
            // Sample content whose unconstrained width sizes every counter value
            StbTextCaption1Regular(
                text = "00",
                color = StbAppTheme.stbAppColors.material.onSurfaceVariant
            )
        }
    ) { measuredWidth ->
        LiveEventsCounterContent(value = measuredWidth, derivedCounterValues = derivedCounterValues)
    }
}

/**
 * The value parameter is a width, not a counter value, and it is applied unchanged to every value
 * column, so a caller can pass any fixed width instead of a measured one.
 */
@Composable
internal fun LiveEventsCounterContent(
    value: Dp,
    derivedCounterValues: State<CounterValues?>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // The caption sits above the value row, separated by an 8dp spacer.
        StbTextCaption1Regular(
            text = stringResource(id = R.string.event_start_in),
            color = StbAppTheme.stbAppColors.material.onSurfaceVariant
        )
        Spacer(modifier = Modifier.height(StbAppTheme.appDimens.value8dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // While the state is null, as it is right after an updater resets it and during that
            // updater's first 500 ms wait, each value falls back to an empty string while its
            // header still shows.
            LiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.days ?: "",
                header = R.string.days,
                valueWidth = value
            )
            // The same 16dp gap goes between each pair of neighbouring values, so four values get
            // three gaps.
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            LiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.hours ?: "",
                header = R.string.hours,
                valueWidth = value
            )
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            LiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.minutes ?: "",
                header = R.string.minutes,
                valueWidth = value
            )
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            LiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.seconds ?: "",
                header = R.string.seconds,
                valueWidth = value
            )
        }
    }
}

/**
 * Shows only the three value columns with no caption, and each column gets the fixed value92dp
 * width instead of a measured one.
 */
@Composable
internal fun AnimatedVisibilityScope.LiveEventsCounterVisibleContent(
    derivedCounterValues: State<CounterValues?>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            MobileLiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.days ?: "",
                header = R.string.days, valueWidth = StbAppTheme.appDimens.value92dp
            )
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            MobileLiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.hours ?: "",
                header = R.string.hours, valueWidth = StbAppTheme.appDimens.value92dp
            )
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            MobileLiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.minutes ?: "",
                header = R.string.minutes, valueWidth = StbAppTheme.appDimens.value92dp
            )
        }
    }
}

/**
 * Uses the same layout as the mobile variant, but with tablet value components and the fixed
 * value141dp width for each of the three values.
 */
@Composable
internal fun AnimatedVisibilityScope.TabletLiveEventsCounterContent(
    derivedCounterValues: State<CounterValues?>
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            TabletLiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.days ?: "",
                header = R.string.days, valueWidth = StbAppTheme.appDimens.value141dp
            )
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            TabletLiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.hours ?: "",
                header = R.string.hours, valueWidth = StbAppTheme.appDimens.value141dp
            )
            Spacer(modifier = Modifier.width(StbAppTheme.appDimens.value16dp))
            TabletLiveEventsCounterValueComponent(
                value = derivedCounterValues.value?.minutes ?: "",
                header = R.string.minutes, valueWidth = StbAppTheme.appDimens.value141dp
            )
        }
    }
}
