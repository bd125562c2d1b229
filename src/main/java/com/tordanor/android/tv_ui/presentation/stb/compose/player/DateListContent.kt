/*
 * Fills a TV lazy list with one focusable row per date timestamp in keys.data, for the EPG date
 * column. Each row shows its date formatted with the today, yesterday and tomorrow labels,
 * coloured by focus first, then by whether it matches selectedDate. A click reports the row's date
 * through updateListPosition. A Right press records the date through updateLastFocusedData and is
 * consumed only while isRightPartScrollActive returns true. initialFocus is shared by all rows, so
 * only the first composed row matching selectedDate takes focus, and it then clears the flag.
 */
package com.tordanor.android.tv_ui.presentation.stb.compose.player

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.dp
import com.tordanor.android.base_ui.compose.stb.StbTextTitle2Bold
import androidx.tv.foundation.lazy.list.TvLazyListScope
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.Surface

import com.tordanor.android.base_ui.compose.common.getAppDimens

import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_ui.compose.common.entity.ListDto
import com.tordanor.android.base_ui.compose.stb.grids.base_list_screen_grid.StbBaseListScreenStateListener

/**
 * Implements the function type (TvLazyListScope) -> Unit, so an instance can be passed wherever
 * list content is expected and the constructor values are captured for every row.
 */
internal class DateListContent(
    val keys: ListDto,
    val updateListPosition: (Long) -> Unit,
    val isRightPartScrollActive: () -> Boolean,
    val screenStateListener: StbBaseListScreenStateListener,
    val updateLastFocusedData: (lastFocusedItem: Any?) -> Unit,
    val manager: FocusManager,
    val selectedDate: Long,
    val today: String,
    val yesterday: String,
    val tomorrow: String,
    val focusedTextColor: Color,
    val selectedTextColor: Color,
    val defaultTextColor: Color,
    val initialFocus: MutableState<Boolean>
) :
    (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        // Every entry in keys.data must be a Long, because each row casts its entry and a non-Long
        // entry throws ClassCastException.
        scope.items(
            count = keys.data.size,
            contentType = {
                keys.data.get(it)
                null
            },
            itemContent = { index ->
                val item = keys.data.get(index) as Long
                val focusRequester = remember { FocusRequester() }
                val interactionSource = remember { MutableInteractionSource() }

                val up = remember(item) {
                    {
                        // The click reports this row's date. The lambda is remembered per item,
                        // so it follows the date currently shown in the slot.
                        updateListPosition.invoke(item)
                    }
                }
                Surface(
                    onClick = up,
                    shape = ClickableSurfaceDefaults.shape(
                        shape = RectangleShape,
                        focusedShape = RectangleShape,
                        pressedShape = RectangleShape,
                        disabledShape = RectangleShape,
                        focusedDisabledShape = RectangleShape
                    ),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color.Transparent,
                        focusedContainerColor = Color.Transparent
                    ),
                    scale = ClickableSurfaceScale.None,
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .padding(top = if (index == 0) 0.dp else getAppDimens().value12dp)
                        // Right goes on to the programmes once they have stopped scrolling; this date is kept as the last focused.
                        .onKeyEvent {
                            // The date is recorded on every Right press, even when the press is
                            // not consumed.
                            if (it.key == Key.DirectionRight) updateLastFocusedData(item)
                            // Returns true only for Right while isRightPartScrollActive() is true,
                            // which consumes the press. Any other key, or Right while it returns
                            // false, passes on.
                            it.key == Key.DirectionRight && isRightPartScrollActive()
                        },
                    interactionSource = interactionSource
                ) {
                    // This focus state comes from the Surface's interaction source and drives the
                    // text colour below.
                    val focused = interactionSource.collectIsFocusedAsState()
                    // Keyed on Unit, so it runs once when the row enters composition: the selected date takes
                    // the focus the first time the list shows.
                    DisposableEffect(Unit) {
                        // runCatching swallows any exception from requestFocus, and the flag is
                        // cleared whether or not the request succeeded, so no other row tries
                        // again.
                        if (initialFocus.value && selectedDate == item) {
                            runCatching { focusRequester.requestFocus() }
                            initialFocus.value = false
                        }
                        onDispose { }
                    }
                    // Each row formats its own timestamp, passing the three labels for relative
                    // days.
                    val timeText = DateFormatUtils.formatMillisToDayOfWeekDayMonth(
                        item,
                        false,
                        today,
                        yesterday,
                        tomorrow
                    )

                    // Focus wins over selection: a focused row that is also the selected date uses
                    // focusedTextColor, and selectedTextColor shows only when that row is not
                    // focused.
                    StbTextTitle2Bold(
                        text = timeText,
                        color = if (focused.value) focusedTextColor
                        else if (selectedDate == item) selectedTextColor
                        else defaultTextColor
                    )
                }
            }
        )
    }
}
