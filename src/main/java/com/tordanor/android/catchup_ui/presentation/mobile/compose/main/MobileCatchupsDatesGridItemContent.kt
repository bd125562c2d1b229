/*
 * Builds the text for dates in a catch-up dates grid: a centered bold card label, and a
 * bottom-aligned title header. The card label is formatted from the date millis, with the
 * localized "today" text passed to the formatter. The header text is cached per date and context.
 * It gets a "today" or "tomorrow" prefix when the date's day number matches the current day or the
 * next day.
 */
package com.tordanor.android.catchup_ui.presentation.mobile.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.tordanor.android.base_core.DateFormatUtils
import com.thundernettvgo.android.R

// Content of a single date card in the dates grid
@Composable
internal fun ColumnScope.MobileCatchupsDatesGridCardContent(item: Long) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppTheme.dimens.value16dp),
        contentAlignment = Alignment.Center
    ) {
        // The formatter receives both the date millis and the localized "today" string.
        TextLabel1B16Bold(
            text = DateFormatUtils.formatMillisToDayOfWeekDayMonthSimple(item, stringResource(R.string.today)),
            textAlign = TextAlign.Center
        )
    }
}

// Header item showing the date, prefixed with "today"/"tomorrow" when it applies
@Composable
internal fun LazyItemScope.MobileCatchupsDatesGridItemContent(item: Long) {
    val context = LocalContext.current

    // Keyed on the date and context, so this text is rebuilt when either changes and kept
    // otherwise.
    val resultText = remember(item, context) {
        val isTodayString = context.getString(R.string.today)
        val isTomorrowString = context.getString(R.string.tomorrow)

        // Compares the day-number string of the date with those of now and of now plus one day. It
        // returns the matching today or tomorrow text, or an empty string for any other day.
        val checkToStringDate: (Long) -> String = { date ->
            DateFormatUtils.formatMillisToDayNumber(date).run {
                val today = DateFormatUtils.formatMillisToDayNumber(System.currentTimeMillis())
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day and fits in Int.
                val tomorrow = DateFormatUtils.formatMillisToDayNumber(System.currentTimeMillis() + 24 * 60 * 60 * 1000)
                when (this) {
                    today -> isTodayString
                    tomorrow -> isTomorrowString
                    else -> {
                        ""
                    }
                }
            }
        }

        // An empty result means no prefix, so only the full-month header date is shown. Otherwise
        // the text reads "<today or tomorrow text>, <header date>".
        checkToStringDate(item).let { todayTomorrowString ->
            if (todayTomorrowString.isEmpty()) {
                DateFormatUtils.formEpgHeaderDateStringFullMonth(context, item)
            } else {
                "$todayTomorrowString, ${DateFormatUtils.formEpgHeaderDateStringFullMonth(context, item)}"
            }
        }
    }

    // Fixed 56dp height with 8dp bottom padding. The title's own BottomStart alignment overrides
    // the box's TopStart.
    Box(
        modifier = Modifier
            .height(AppTheme.dimens.value56dp)
            .padding(start = AppTheme.dimens.value16dp, bottom = AppTheme.dimens.value8dp),
        contentAlignment = Alignment.TopStart
    ) {
        TextTitle1B24Bold(
            text = resultText,
            modifier = Modifier.align(Alignment.BottomStart),
            color = AppTheme.mobileColors.dynamicColors.onDynamicColors.color
        )
    }
}
