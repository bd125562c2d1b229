/*
 * Builds the TV box player's EPG panel, with a column of days on the left and the chosen day's
 * programmes for one channel on the right. StbTvPlayerEpgScreen builds the day list once and holds
 * the selected day. The date list reports a picked day through updateListPosition, which sets that
 * day. The change recomposes the panel, refilters the programmes and scrolls the date list to the
 * new day.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.common.getAppDimens
import com.tordanor.android.base_ui.compose.stb.StbTextBody1Regular
import com.tordanor.android.base_ui.compose.stb.getStbAppColors
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.rememberedListScreenState

/** The dates column of the TV box player's EPG panel: a row a day, the selected one marked; a click picks that day. */
@Composable
internal fun StbTvPlayerEpgDateList(
    modifier: Modifier,
    keys: ListDto,
    selectedDate: Long,
    updateListPosition: (Long) -> Unit,
    screenStateListener: StbBaseListScreenStateListener,
    updateLastFocusedData: (lastFocusedItem: Any?) -> Unit,
    isRightPartScrollActive: () -> Boolean,
) {
    // The list state is kept across recompositions, so the scroll position survives updates.
    val state = rememberTvLazyListState()
    // This flag is remembered and handed to DateListContent as a state object, so that code can
    // read and change it.
    val initialFocus = remember { mutableStateOf(true) }
    // The effect is keyed on selectedDate, so each new pick cancels any pending scroll and starts
    // a new one.
    LaunchedEffect(selectedDate) { ScrollToSelectedDateAfterFrame(state, keys, selectedDate) }
    val now = System.currentTimeMillis()
    // The platform's relative-time formatting at day resolution gives a localized label for the
    // day before now. It is computed again on each recomposition.
    val yesterday = DateUtils.getRelativeTimeSpanString(now - DateUtils.DAY_IN_MILLIS, now, DateUtils.DAY_IN_MILLIS).toString()
    val colors = getStbAppColors().material
    TvLazyColumn(
        modifier, state,
        content = DateListContent(
            keys, updateListPosition, isRightPartScrollActive, screenStateListener, updateLastFocusedData, LocalFocusManager.current,
            selectedDate, stringResource(R.string.today), yesterday, stringResource(R.string.tomorrow), colors.onSurface, colors.primary,
            colors.onSurfaceVariant, initialFocus,
        ),
    )
}

/** The TV box player's EPG panel: the days of the EPG range, and the programmes of the picked day on [channel]. */
@Composable
internal fun StbTvPlayerEpgScreen(channel: ChannelItem?) {
    // The day list is built only once, so the range stays fixed while the panel is shown.
    val days = remember {
        val first = DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInMillisWithOfset(ConfigValues.EPG_RANGE_BEFORE_DAYS)
        // The list holds EPG_RANGE_BEFORE_DAYS + EPG_RANGE_AFTER_DAYS + 1 day starts, one day
        // apart. For example, with 7 days before and 3 after there are 11 entries.
        ListDto(List(ConfigValues.EPG_RANGE_BEFORE_DAYS + ConfigValues.EPG_RANGE_AFTER_DAYS + 1) { first + it * DateUtils.DAY_IN_MILLIS })
    }
    // The entry at index EPG_RANGE_BEFORE_DAYS is the current day, so the panel opens on today.
    var selectedDate by remember { mutableLongStateOf(days.data[ConfigValues.EPG_RANGE_BEFORE_DAYS] as Long) }
    // The day is a half-open range, so a programme starting just before midnight is listed under
    // the earlier day. A null channel gives an empty list.
    val programmes = channel?.programmeList.orEmpty().filter { it.startMillis >= selectedDate && it.startMillis < selectedDate + DateUtils.DAY_IN_MILLIS }
    val context = LocalContext.current
    Row(Modifier.fillMaxSize().background(getStbAppColors().material.background).padding(getAppDimens().value40dp)) {
        // The focus-data callback does nothing, and the right part never reports scrolling.
        StbTvPlayerEpgDateList(Modifier.width(getAppDimens().value280dp), days, selectedDate, { selectedDate = it }, rememberedListScreenState(0), {}, { false })
        TvLazyColumn(Modifier.padding(start = getAppDimens().value40dp)) {
            items(programmes.size) {
                // Each programme shows as its formatted start time and title on one line.
                StbTextBody1Regular("${DateFormatUtils.formTimeString(context, programmes[it].startMillis)}  ${programmes[it].title}", maxLines = 1)
            }
        }
    }
}
