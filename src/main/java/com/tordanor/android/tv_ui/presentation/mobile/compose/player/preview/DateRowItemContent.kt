/*
 * Renders one day of a lazy date row as a clickable item, marked as selected when it equals the
 * selected date and compared with the current day.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember

class DateRowItemContent(
    private val items: List<Long>,
    private val selectedDate: Long,
    private val currentDay: Long,
    private val updateSelectedDate: (Long?) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val day = items[index]
        // Keying by day ties the remembered click lambda to that day, so a remembered lambda is
        // not reused for another date when the list shifts.
        key(day) {
            val onDayClick = remember {
                { updateSelectedDate.invoke(day) }
            }
            MobileTvPlayerDateItem(
                dayInSeconds = day,
                isSelected = day == selectedDate,
                currDayInSeconds = currentDay,
                onDayClick = onDayClick
            )
        }
    }
}
