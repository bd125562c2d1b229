/*
 * Checks the guide's helper rules in DateFormatUtils and EpgItemKt under Robolectric. The range
 * test first copies the day counts from the app's integer resources into ConfigValues, as the app
 * does at start. It then compares the range bounds with Joda DateTime values in the default zone.
 * The time-string test switches Settings.System.TIME_12_24 on the test content resolver between
 * calls. The on-air test builds one EpgItem with two back-to-back programmes and probes times
 * inside, on the boundary, and past them.
 */
package com.tordanor.android.epg_core

import android.app.Application
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.thundernettvgo.android.R
import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.domain.InternalRecordStatus
import com.tordanor.android.base_core.domain.tv_core.ChannelItem
import com.tordanor.android.base_core.domain.tv_core.catchup.SmartCatchUpProgrammeItem
import com.tordanor.android.base_core.domain.tv_core.epg.BaseEpgProgramme
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItem
import com.tordanor.android.base_core.domain.tv_core.epg.EpgItemKt
import com.tordanor.android.base_core.domain.tv_core.live.BaseChannel
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

/** The programme guide's rules: its day range, its time strings and the pick of the programme on air. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgRulesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun epgRangeRunsFromMidnightBeforeDaysBackToTheEndOfTheDayAfterDaysOn() {
        // as the app sets it up at start
        ConfigValues.EPG_RANGE_BEFORE_DAYS = context.resources.getInteger(R.integer.EPG_RANGE_BEFORE_IN_DAYS)
        ConfigValues.EPG_RANGE_AFTER_DAYS = context.resources.getInteger(R.integer.EPG_RANGE_AFTER_IN_DAYS)
        // Per the assertions, the start is local midnight three days back and the end is one
        // millisecond before midnight eight days on. So the end is the last millisecond of the
        // seventh day after today.
        val start = DateFormatUtils.getStartOfCurrentDayTimeMinusDaysInMillisWithOfset(ConfigValues.EPG_RANGE_BEFORE_DAYS)
        val end = DateFormatUtils.getEndOfCurrentDayTimePlusDaysInMillisWithOfset(ConfigValues.EPG_RANGE_AFTER_DAYS)

        // Default-zone midnight today, the reference for both bounds.
        val today = DateTime().withTimeAtStartOfDay()
        assertEquals(today.minusDays(3).millis, start)
        assertEquals(today.plusDays(8).millis - 1, end)
        // the range covers the days before, today and the days after, whole
        assertEquals((3 + 1 + 7) * DateFormatUtils.ONE_DAY, end - start + 1)
    }

    @Test
    fun programmeTimeStringFollowsTheClockFormatOfTheDevice() {
        // Local times in the default zone: 14:05 to 15:30.
        val start = DateTime(2026, 12, 17, 14, 5).millis
        val stop = DateTime(2026, 12, 17, 15, 30).millis
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        // Runs of spaces are collapsed and the ends trimmed, so only the times and the separator
        // are compared. In 24-hour form the time reads 14:05.
        assertEquals("14:05 - 15:30", DateFormatUtils.formProgrammeTimeString(context, start, stop).replace(Regex(" +"), " ").trim())
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "12")
        // In 12-hour form the hour keeps its leading zero and the PM marker follows each time.
        assertEquals("02:05 PM - 03:30 PM", DateFormatUtils.formProgrammeTimeString(context, start, stop).replace(Regex(" +"), " ").trim())
    }

    @Test
    fun programmeOnAirIsTheOneStrictlyAroundTheTime() {
        // Builds a programme whose start and stop are also used as the item's own start values.
        fun programme(start: Long, stop: Long, title: String) = SmartCatchUpProgrammeItem(
            start, null,
            BaseEpgProgramme("", "", start, stop, "", title, recordStatus = InternalRecordStatus.ABSENT), start
        )
        val channel = ChannelItem(programmeList = null, channel = BaseChannel(id = 7, name = "Seven", locked = false), catchupItem = null)
        val item = EpgItem(7, "Seven", channel, listOf(programme(1_000, 2_000, "news"), programme(2_000, 3_000, "film")))

        // 1_500 lies inside news (1_000 to 2_000), and 2_500 lies inside film (2_000 to 3_000).
        assertEquals("news", EpgItemKt.getCurrentSmartCatchupProgramByTime(item, 1_500)?.epgProgramme?.title)
        assertEquals("film", EpgItemKt.getCurrentSmartCatchupProgramByTime(item, 2_500)?.epgProgramme?.title)
        // the very start or end of a programme is not inside it, and past the guide nothing is on air
        assertNull(EpgItemKt.getCurrentSmartCatchupProgramByTime(item, 2_000))
        assertNull(EpgItemKt.getCurrentSmartCatchupProgramByTime(item, 3_500))
        // An item with no programme list gives null instead of failing.
        assertNull(EpgItemKt.getCurrentSmartCatchupProgramByTime(item.copy(smartCatchUpProgrammeItems = null), 1_500))
    }
}
