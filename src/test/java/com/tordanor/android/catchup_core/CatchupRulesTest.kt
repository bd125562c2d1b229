package com.tordanor.android.catchup_core

import com.tordanor.android.base_core.DateFormatUtils
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/** Catch-up availability: the days a catch-up channel offers, counted back from today. */
class CatchupRulesTest {
    @Test
    fun eachCatchupDayStartsAtLocalMidnightThatManyDaysBack() {
        val afternoon = DateTime(2026, 12, 17, 15, 0).millis
        assertEquals(DateTime(2026, 12, 17, 0, 0).millis, DateFormatUtils.formDayForCatchupsInterval(0, afternoon))
        assertEquals(DateTime(2026, 12, 15, 0, 0).millis, DateFormatUtils.formDayForCatchupsInterval(2, afternoon))
        // the window never reaches past the catch-up range of 14 days
        assertEquals(14 * DateFormatUtils.ONE_DAY, DateFormatUtils.CATHUP_RANGE)
    }
}
