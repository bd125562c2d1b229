/*
 * Converts epoch milliseconds, durations and server date strings into display text for programme
 * times, catch-up and recording screens and video lengths, and parses server strings back into
 * millis. Many patterns carry the LABEL_FOR_HOUR_PLACE and LABEL_FOR_AM_PM_MARKER placeholders,
 * which checkAmPmFormat replaces with hour and am/pm letters according to is24TimeFormat. Many
 * Context-taking formatters reuse one lazily created SimpleDateFormat and apply their pattern to
 * it just before formatting; the others build a Joda-Time formatter per call. Several conversions
 * between millis and 'Z'-style strings, and the duration-as-clock rendering, shift values by
 * getTimeZoneOffset. Duration helpers split millis into days, hours and minutes, counting a month
 * as 30 days.
 */
package com.tordanor.android.base_core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.base.BaseDateTime
import org.joda.time.format.DateTimeFormat

/**
 * Stateless apart from serverDateFormat, so every method can be called from anywhere; it needs no
 * setup before use.
 */
object DateFormatUtils {

    private const val AM_PM_FORMAT_MARKER = "a"
    private const val ANNOUNCEMENT_SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    private const val ANNOUNCEMENT_SHOW_DATE_FORMAT = "yyyy-MM-dd' at 'HH:mm:ss"
    /**
     * Patterns holding LABEL_FOR_HOUR_PLACE or LABEL_FOR_AM_PM_MARKER are not valid date patterns
     * until checkAmPmFormat has replaced both labels, so they must not be handed to a formatter
     * directly.
     */
    private const val CLOCK_TIME_FORMAT = "LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private const val CLOCK_TIME_FORMAT_LITERAL = "LABEL_FOR_HOUR_PLACE'h' m'm' LABEL_FOR_AM_PM_MARKER"
    private const val DATE_MONTH_DAY_OF_WEEK_DAY = "dd MMM, EEEE"
    private const val DAY_AND_MONTH_FORMAT = "dd MMM"
    private const val DAY_AND_MONTH_FULL_FORMAT = "dd MMMM"
    private const val DAY_FORMAT = "dd"
    private const val DAY_MONTH_DAY_OF_WEEK = "dd.MM EEEE"
    private const val DAY_OF_WEEK_DAY_MONTH = "EEEE, dd MMM"
    private const val DAY_OF_WEEK_DAY_MONTH_SHORT = "EEE, dd MMM "
    private const val DAY_OF_WEEK_FORMAT = "EEE"
    private const val DAY_SHORT_MONTH_YEAR_FORMAT = "dd MMM yyyy"
    private const val EXPIRATION_DATE_FORMAT = "yyyy-MM-dd"
    private const val H = "h"
    private const val HOUR_DAY_AND_MONTH_YEAR_FORMAT = "LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER \u00b7 dd MMM yyyy"
    private const val HOUR_IN_AM_PM_FORMAT = "hh"
    private const val HOUR_IN_DAY_FORMAT = "HH"
    private const val HOUR_MONTH_AND_DAY_YEAR_FORMAT = "LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER, MMM dd, yyyy"
    /**
     * The two labels are plain text in the patterns and neither contains the other, so each
     * String.replace in checkAmPmFormat touches only its own placeholder.
     */
    private const val LABEL_FOR_AM_PM_MARKER = "LABEL_FOR_AM_PM_MARKER"
    private const val LABEL_FOR_HOUR_PLACE = "LABEL_FOR_HOUR_PLACE"
    private const val MONTH_AND_DAY_FORMAT = "MMM dd"
    private const val MONTH_AND_DAY_YEAR_FORMAT = "MMM dd, yyyy"
    private const val MONTH_DAY_OF_WEEK_DAY = "MMMM dd, EEE"
    private const val MONTH_FORMAT = "MMM"
    private const val PROGRAMME_DATE_FORMAT = "dd MMM yyyy "
    private const val PROGRAMME_DATE_FORMAT_FULL_MONTH = "dd MMMM yyyy "
    private const val PROGRAMME_FULL_DATE_RECORD_FORMAT = "dd MMMM yyyy "
    private const val PROGRAMME_TIME_PERIOD = "%s - %s"
    private const val PROGRAMME_TIME_PERIOD_TWO_LINE = "%s\n%s"
    private const val RELEASE_DATE_SLASH_FORMAT = "dd/MM/yyyy"
    private const val SIMPLE_DATE_TIME_FORMAT = "yyyy.MM.dd hh:mm aa"
    private const val SIMPLE_DATE_TIME_FORMAT_ANALYTIC = "yyyy-MM-dd HH:mm:ss"
    private const val SIMPLE_TIME_FORMAT = "hh:mm aa"
    private const val VIDEO_CURRENT_AND_ALL = " %s / %s "
    private const val VIDEO_LENGTH_TIME_FULL_FORMAT = "HH:mm:ss"
    private const val VIDEO_LENGTH_TIME_FULL_FORMAT_WITHOUT_SECONDS = "HH:mm"
    private const val VIDEO_LENGTH_TIME_MIN_FORMAT = "mm:ss"
    private const val VIDEO_SPEED_TIME_FORMAT = "m:ss"
    private const val Z_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val Z_DATE_FORMAT_FOR_EPG_REQ = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val Z_DATE_FORMAT_SHORT = "yyyy-MM-dd'T'HH:mm"

    /**
     * These are ordinary vals but hold fixed text, and they follow the same placeholder rule as
     * the const patterns above.
     */
    private val CURR_PROGRAMME_DATE_FORMAT = "LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val PROGRAMME_TIME_FORMAT = "LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val PROGRAMME_TIME_FORMAT_WITH_DATE = "dd MMM yyyy LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val PROGRAMME_TIME_FORMAT_WITH_DAY = "dd.MM, LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val PROGRAMME_TIME_FORMAT_WITH_DATE_FULL_MONTH = "dd MMMM yyyy - LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val PROGRAMME_FULL_DATE_FORMAT = "dd MMMM yyyy - LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val PROGRAMME_EPG_DATE_FORMAT = "dd MMM, LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val NEW_TIME_FORMAT = "LABEL_FOR_HOUR_PLACE:mm LABEL_FOR_AM_PM_MARKER"
    private val NEW_DATE_FORMAT = "EEE,dd MMMM"
    private val DAY_MONTH_DAY_OF_WEEK_FORMAT = "dd.MM EEE"
    private val VIDEO_TV_LENGTH_TIME_FULL_FORMAT = "LABEL_FOR_HOUR_PLACE:mm:ss LABEL_FOR_AM_PM_MARKER"

    /**
     * A single formatter shared by all callers of getSimpleDateFormatInstance; its pattern is
     * whatever the last caller applied, so each user has to apply its own pattern before calling
     * format.
     */
    private var serverDateFormat: SimpleDateFormat? = null

    const val ONE_SECOND = 1000L
    const val ONE_MINUTE = 60 * ONE_SECOND
    const val ONE_HOUR = 60 * ONE_MINUTE
    const val ONE_DAY = 24 * ONE_HOUR
    /**
     * A month here is exactly 30 days (2,592,000,000 ms), and ONE_YEAR is 12 of them, which makes
     * 360 days.
     */
    const val ONE_MONTH = 30 * ONE_DAY
    /**
     * Used only by getYearsMouthsFromMillis, so the year length there is 364 days, unlike the 360
     * days in ONE_YEAR.
     */
    const val DAYS_IN_YEAR = 364
    const val ONE_YEAR = 12 * ONE_MONTH

    /**
     * Seven and fourteen days in millis (604,800,000 and 1,209,600,000);
     * getCurrentTimePlus24HInString and getCurrentTimeMinus24HInString shift by these amounts.
     */
    val EPG_RANGE_AFTER = 7 * ONE_DAY
    val EPG_RANGE_BEFORE = 14 * ONE_DAY

    val CATHUP_RANGE = 14 * ONE_DAY

    /**
     * Creates the shared formatter on first use and returns the same instance after that; the
     * no-argument constructor starts it with the default locale's pattern, which every caller
     * replaces.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getSimpleDateFormatInstance(): SimpleDateFormat {
        if (serverDateFormat == null) {
            serverDateFormat = SimpleDateFormat()
        }
        return serverDateFormat!!
    }

    /**
     * Returns the default zone's offset from UTC in millis. The raw offset alone is returned only
     * when the zone uses daylight saving but is not in it right now; in every other case
     * dstSavings is added. Example: a UTC+2 zone with a one-hour shift gives 7,200,000 in winter
     * and 10,800,000 in summer. The value reflects the current moment, not the instant that is
     * being converted.
     */
    private fun getTimeZoneOffset(): Int {
        return when {
            (!TimeZone.getDefault().inDaylightTime(Date()) && TimeZone.getDefault().useDaylightTime()) -> {
                TimeZone.getDefault().rawOffset
            }
            else -> TimeZone.getDefault().rawOffset + TimeZone.getDefault().dstSavings
        }
    }

    /**
     * NEW_DATE_FORMAT has no placeholders, so the 12/24-hour check leaves it unchanged and the
     * result is the weekday abbreviation, a comma with no space, the day and the full month name.
     */
    fun formCurrentDateClockViewDefaultString(context: Context, date: Date): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, NEW_DATE_FORMAT, this)
            this.format(date)
        }
    }

    /**
     * With a 24-hour setting NEW_TIME_FORMAT becomes "HH:mm " with a trailing space; in 12-hour
     * mode it becomes "hh:mm a".
     */
    fun formCurrentTimeClockViewDefaultString(context: Context, date: Date): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, NEW_TIME_FORMAT, this)
            this.format(date)
        }
    }

    /**
     * Goes back days times 24 hours from currentTimeMillis, then snaps to midnight of that day in
     * Joda's default zone. Example: days = 3 subtracts 259,200,000 ms before truncating. The Int
     * times Long product is a Long, so large day counts do not overflow Int.
     */
    fun formDayForCatchupsInterval(days: Int, currentTimeMillis: Long): Long {
        val catchupDate = DateTime(currentTimeMillis - (days * ONE_DAY))
        return catchupDate.withMillisOfDay(0).millis
    }

    /**
     * SimpleDateFormat.format accepts the Long directly as a Number holding epoch millis, so no
     * Date wrapper is needed here.
     */
    fun formEpgHeaderDateString(context: Context, date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, DAY_AND_MONTH_FORMAT, this)
            this.format(date)
        }
    }

    fun formEpgHeaderDateStringFullMonth(context: Context, date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, DAY_AND_MONTH_FULL_FORMAT, this)
            this.format(date)
        }
    }

    /**
     * The sign of the input is dropped, so a time already passed is shown like time remaining.
     * Seconds are truncated. Example: 5,400,000 ms gives hours 1 and minutes 30 and uses
     * hoursMinutesResId with (1, 30); 1,500,000 ms gives 0 hours and uses minutesOnlyResId with
     * 25.
     */
    fun formLeftTimeWithHoursMinuteFormat(context: Context, leftTimeWithoutRemindInMillis: Long, minutesOnlyResId: Int, hoursMinutesResId: Int): String {
        val durationInMillis = Math.abs(leftTimeWithoutRemindInMillis)
        val duration: Duration = durationInMillis.toDuration(DurationUnit.MILLISECONDS)
        val hours: Long = duration.inWholeHours
        val minutes: Int = (duration.inWholeMinutes % 60).toInt()

        // The string resources receive the numbers as format arguments, so each resource must hold
        // matching placeholders: one for the minutes-only id, and two, hours then minutes, for the
        // other.
        val timeLeftFormatted = if (hours == 0L) context.getString(minutesOnlyResId, minutes)
        else {
            context.getString(hoursMinutesResId, hours, minutes)
        }
        return timeLeftFormatted
    }

    /**
     * Gives two-digit day, a dot, two-digit month and the short weekday name; no hour placeholders
     * are involved.
     */
    fun formPlayedNpvrDateString(context: Context, date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, DAY_MONTH_DAY_OF_WEEK_FORMAT, this)
            this.format(Date(date))
        }
    }

    /**
     * The formatted time is passed on as a format string with no arguments; if formatting or that
     * call throws, an empty string is returned in place of an exception.
     */
    fun formProgrammeTimeSimplyStartOrEnd(context: Context, startDate: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, PROGRAMME_TIME_FORMAT, this)
            try {
                java.lang.String.format(format(Date(startDate)))
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * Start and end are formatted with the same pattern and joined with " - ", so in 12-hour mode
     * each side carries its own am/pm marker.
     */
    fun formProgrammeTimeString(context: Context, startDate: Long, endDate: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, PROGRAMME_TIME_FORMAT, this)
            String.format("%s - %s", format(Date(startDate)), format(Date(endDate)))
        }
    }

    /**
     * The result is day, short month, a comma and the hour and minutes, with the am/pm marker in
     * 12-hour mode.
     */
    fun formProgrammeTimeStringForRecord(context: Context, startDate: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, PROGRAMME_EPG_DATE_FORMAT, this)
            this.format(startDate)
        }
    }

    /**
     * The order matters: formProgrammeTimeStringForRecord applies its own pattern to the same
     * shared formatter, so the start text must be produced before the time-only pattern is applied
     * for the end.
     */
    fun formProgrammeTimeStringForRecordWithEndDate(context: Context, startDate: Long, endDate: Long): String {
        return with(getSimpleDateFormatInstance()) {
            val start = formProgrammeTimeStringForRecord(context, startDate)
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, CURR_PROGRAMME_DATE_FORMAT, this)
            String.format("%s - %s", start, format(Date(endDate)))
        }
    }

    /**
     * Applies two patterns to the shared formatter in turn: the start gets day and month plus
     * time, the end gets time only. Swapping these steps would format the start without its day.
     */
    fun formProgrammeTimeStringWithStartDay(context: Context, startDate: Long, endDate: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, PROGRAMME_TIME_FORMAT_WITH_DAY, this)
            val start = format(Date(startDate))
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, PROGRAMME_TIME_FORMAT, this)
            String.format("%s - %s", start, format(Date(endDate)))
        }
    }

    /**
     * showSeconds has no default and comes after defaulted parameters, so callers pass it by name.
     * For example "01:30" becomes "01H30m", the leading "0" is stripped to give "1H30m", and a
     * trailing "00m" is removed, so "02:00" gives "2H". A null input gives "".
     */
    fun formServerVodLengthToDoganStyle(
        originStringVodLength: String?,
        hourTag: String = "H",
        minutesTag: String = "m",
        secondsTag: String = "s",
        showSeconds: Boolean
    ): String {
        // With seconds shown, the work goes to the private four-argument overload below, which
        // handles "hh:mm:ss" input.
        return if (showSeconds) {
            formServerVodLengthToDoganStyle(originStringVodLength, hourTag, minutesTag, secondsTag)
        } else {
            val stringBuilder = StringBuilder(
                originStringVodLength
                    ?.replaceFirst(":", hourTag)
                    ?.let { step1 -> "$step1$minutesTag" }
                    ?: ""
            )

            // Strips leading zeros and any leading non-digit, repeating until a non-zero digit
            // comes first. This removes a zero hour with its tag too: "00H05m" loses "0", "0", "H"
            // and "0" and becomes "5m", while "00:00" gives "00H00m" and is stripped down to "".
            while (stringBuilder.isNotEmpty() && (stringBuilder.startsWith("0", true) || !stringBuilder.first().isDigit())) {
                stringBuilder.delete(0, 1)
            }

            // The ignoreCase flag also matches an upper-case tag, so "00M" would be dropped when
            // minutesTag is "m".
            stringBuilder.toString().replace("00$minutesTag", "", true)
        }
    }

    /**
     * Turns "hh:mm:ss" into tagged text. Example: "01:02:03" becomes "01H02m 03s" and then "1H02m
     * 03s". With only one colon, as in "01:30", it falls back to "01H30m" with no seconds tag.
     */
    private fun formServerVodLengthToDoganStyle(
        originStringVodLength: String?,
        hourTag: String = "H",
        minutesTag: String = "m",
        secondsTag: String = "s"
    ): String {
        val stringBuilder = StringBuilder(
            originStringVodLength
                ?.replaceFirst(":", hourTag)
                ?.let { step1 ->
                    if (step1.contains(":")) {
                        step1.replaceFirst(":", "$minutesTag ")
                            .let { step2 -> "$step2$secondsTag" }
                    } else {
                        "$step1$minutesTag"
                    }
                }
                ?: ""
        )

        // The same stripping as the public overload: "00:10:00" first becomes "00H10m 00s", then
        // loses "0", "0" and "H" to give "10m 00s".
        while (stringBuilder.isNotEmpty() && (stringBuilder.startsWith("0", true) || !stringBuilder.first().isDigit())) {
            stringBuilder.delete(0, 1)
        }

        var result = stringBuilder.toString()
        // Zero minutes are removed only when zero seconds were removed too. For example "1H00m
        // 00s" becomes "1H00m " and then "1H ", keeping the space, while "1H00m 05s" stays as it
        // is.
        if (result.contains("00$secondsTag")) {
            result = result.replace("00$secondsTag", "", true)
            if (result.contains("00$minutesTag")) result = result.replace("00$minutesTag", "", true)
        }
        return result
    }

    /**
     * This pattern, like those in formSimpleDateForAnalytic and formSimpleTime, is applied as it
     * stands, so it ignores the user's 12/24-hour setting: "hh" with "aa" always gives 12-hour
     * time, and the analytic pattern always uses "HH".
     */
    fun formSimpleDate(date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPattern(SIMPLE_DATE_TIME_FORMAT)
            return@with format(date)
        }
    }

    fun formSimpleDateForAnalytic(date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPattern(SIMPLE_DATE_TIME_FORMAT_ANALYTIC)
            return@with format(date)
        }
    }

    fun formSimpleTime(date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPattern(SIMPLE_TIME_FORMAT)
            return@with format(date)
        }
    }

    /**
     * Produces the same result as formCurrentTimeClockViewDefaultString and formTimeString, but
     * takes epoch millis in place of a Date.
     */
    fun formTimeClockViewDefaultString(context: Context, date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, NEW_TIME_FORMAT, this)
            this.format(date)
        }
    }

    fun formTimeString(context: Context, date: Long): String {
        return with(getSimpleDateFormatInstance()) {
            applyPatternToDateFormatWith12HourFormatIfNeeded(context, NEW_TIME_FORMAT, this)
            this.format(date)
        }
    }

    /**
     * Converts given time in millis to String time.
     *
     * @param timeInMillis
     * @param alwaysZeroPadded  If yes time showed with all zero padded values like '00:09:00'.
     * @param showSeconds
     * @return time string like 'HH:mm:ss' or 'mm:ss' if not more one hour
     */
    fun formVideoTimeString(timeInMillis: Long, alwaysZeroPadded: Boolean = false, showSeconds: Boolean = true): String {
        // Treats a duration as an instant and prints it as a clock time in the default zone.
        // Subtracting getTimeZoneOffset aims to cancel the zone shift, so that 5,400,000 ms reads
        // "01:30:00"; this holds only when the zone's offset at that early instant equals the
        // current offset. Because "HH" is an hour of the day, durations of 24 hours or more wrap.
        val time = DateTime(timeInMillis - getTimeZoneOffset())

        // The full hour pattern is used when the duration has at least one whole hour or when
        // padding is forced; otherwise "mm:ss" applies, so 125,000 ms prints "02:05".
        val formatter = DateTimeFormat.forPattern(
            when {
                (TimeUnit.MILLISECONDS.toHours(timeInMillis)) > 0 || alwaysZeroPadded -> {
                    if (showSeconds) VIDEO_LENGTH_TIME_FULL_FORMAT else VIDEO_LENGTH_TIME_FULL_FORMAT_WITHOUT_SECONDS
                }
                else -> VIDEO_LENGTH_TIME_MIN_FORMAT
            }
        )
        return formatter.print(time)
    }

    /**
     * Converts given time in millis to a duration string made of hours, minutes and seconds,
     * joined by the divider and optionally followed by unit letters.
     */
    fun formVideoTimeStringByDuration(
        timeInMillis: Long,
        alwaysZeroPadded: Boolean = true,
        divider: String,
        withTimeUnitLettersPostfix: Boolean,
        addZeroHours: Boolean,
        showSeconds: Boolean,
        showEmptyMinutes: Boolean = false
    ): String {

        // The sign is dropped and the value is split into whole hours plus minute and second
        // remainders. Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds.
        val modulus: Duration = abs(timeInMillis).toDuration(DurationUnit.MILLISECONDS)
        var totalHours: Long = modulus.inWholeHours
        val minutes: Int = (modulus.inWholeMinutes % 60).toInt()
        val seconds: Int = (modulus.inWholeSeconds % 60).toInt()

        // Any hour count above 100 is replaced by 0, so such a value is shown as if it were under
        // an hour; a count of exactly 100 is kept.
        if (totalHours > 100) totalHours = 0


        val hoursMarkPostfix = if (withTimeUnitLettersPostfix) "h" else ""
        val minutesMarkPostfix = if (withTimeUnitLettersPostfix) "m" else ""
        val secondsMarkPostfix = if (withTimeUnitLettersPostfix) "s" else ""
        // The value is spliced in after "%", so "02" makes the first field "%02d" (zero-padded to
        // two digits) and the empty string leaves it "%d".
        val hoursPrefixIfZero = if (addZeroHours) "02" else ""

        // With 3,725,000 ms, divider ":", no letters and addZeroHours set, this branch gives
        // "01:02:05". With letters it gives "01h:02m:05s", because the divider is still put
        // between the fields.
        return when {
            showSeconds -> {
                if (alwaysZeroPadded) {
                    java.lang.String.format(
                        StringBuilder()
                            .append("%")
                            .append(hoursPrefixIfZero)
                            .append("d")
                            .append(hoursMarkPostfix)
                            .append(divider)
                            .append("%02d")
                            .append(minutesMarkPostfix)
                            .append(divider)
                            .append("%02d")
                            .append(secondsMarkPostfix)
                            .toString(), totalHours, minutes, seconds
                    )
                } else {
                    // In the unpadded case with showSeconds set, only hours and minutes are
                    // printed, so 3,725,000 ms gives "1:02" with no seconds field.
                    java.lang.String.format(
                        StringBuilder()
                            .append("%")
                            .append(hoursPrefixIfZero)
                            .append("d")
                            .append(hoursMarkPostfix)
                            .append(divider)
                            .append("%02d")
                            .append(minutesMarkPostfix)
                            .toString(), totalHours, minutes
                    )
                }
            }
            else -> {
                // When showSeconds is false and padding is on, the number of fields depends on the
                // value: hours:minutes:seconds when there are hours, minutes and seconds when
                // minutes are non-zero or showEmptyMinutes is set, and seconds alone otherwise.
                if (alwaysZeroPadded) {
                    if (totalHours != 0L) {
                        java.lang.String.format(
                            StringBuilder()
                                .append("%")
                                .append(hoursPrefixIfZero)
                                .append("d")
                                .append(hoursMarkPostfix)
                                .append(divider)
                                .append("%02d")
                                .append(minutesMarkPostfix)
                                .append(divider)
                                .append("%02d")
                                .append(secondsMarkPostfix)
                                .toString(), totalHours, minutes, seconds
                        )
                    } else if (minutes != 0 || showEmptyMinutes) {
                        // The minutes field reuses hoursPrefixIfZero for its width. For example,
                        // 125,000 ms with divider " ", letters on and addZeroHours off gives "2m
                        // 05s".
                        java.lang.String.format(
                            StringBuilder()
                                .append("%")
                                .append(hoursPrefixIfZero)
                                .append("d")
                                .append(minutesMarkPostfix)
                                .append(divider)
                                .append("%02d")
                                .append(secondsMarkPostfix)
                                .toString(), minutes, seconds
                        )
                    } else {
                        // With zero hours and minutes and showEmptyMinutes off, only the seconds
                        // count is printed: 5,000 ms with letters gives "5s".
                        java.lang.String.format(
                            StringBuilder()
                                .append("%")
                                .append(hoursPrefixIfZero)
                                .append("d")
                                .append(secondsMarkPostfix)
                                .toString(), seconds
                        )
                    }
                } else {
                    // Unpadded output leaves out seconds. With hours it prints "2h 05m", or just
                    // "2h" when the minutes are zero. Without hours it prints the minute count
                    // alone, so 30,000 ms gives "0m" when letters are on.
                    if (totalHours != 0L) {
                        if (minutes != 0) {
                            java.lang.String.format(
                                StringBuilder()
                                    .append("%")
                                    .append(hoursPrefixIfZero)
                                    .append("d")
                                    .append(hoursMarkPostfix)
                                    .append(divider)
                                    .append("%02d")
                                    .append(minutesMarkPostfix)
                                    .toString(), totalHours, minutes
                            )
                        } else {
                            java.lang.String.format(
                                StringBuilder()
                                    .append("%")
                                    .append(hoursPrefixIfZero)
                                    .append("d")
                                    .append(hoursMarkPostfix)
                                    .toString(), totalHours
                            )
                        }
                    } else {
                        java.lang.String.format(
                            StringBuilder()
                                .append("%")
                                .append(hoursPrefixIfZero)
                                .append("d")
                                .append(minutesMarkPostfix)
                                .toString(), minutes
                        )
                    }
                }
            }
        }
    }

    /**
     * Splits the absolute value into hours, minutes and seconds by subtracting the larger units in
     * turn, with no time zone involved.
     */
    fun formVideoTimeStringNOTJoda(
        timeInMillis: Long,
        alwaysZeroPadded: Boolean = false
    ): String {
        val timeAbsolute = abs(timeInMillis)

        val hours: Long = TimeUnit.MILLISECONDS.toHours(timeAbsolute)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeAbsolute - TimeUnit.HOURS.toMillis(hours))
        val seconds =
            TimeUnit.MILLISECONDS.toSeconds(timeAbsolute - TimeUnit.MINUTES.toMillis(minutes) - TimeUnit.HOURS.toMillis(hours))

        val formatString = StringBuilder()

        // The hours part ends with ": ", including a space, and it is left out entirely when there
        // are zero hours.
        val hoursString = if (hours != 0L) "$hours: " else ""
        val minutesLetter = if (minutes < 10) "0" else ""
        val preSecondsDivider = if (alwaysZeroPadded) "" else ":"

        formatString.append(hoursString)
        // The minutes are padded to two digits and followed by a space, the divider and another
        // space. Example: 3,725,000 ms gives "1: 02 : 05". With alwaysZeroPadded set, the divider
        // is empty and no seconds are added, which gives "1: 02  ".
        formatString.append(minutesLetter).append(minutes).append(" ").append(preSecondsDivider).append(" ")

        if (!alwaysZeroPadded) {
            val secondsLetter = if (seconds < 10) "0" else ""
            formatString.append(secondsLetter).append(seconds)
        }

        return formatString.toString()
    }

    /**
     * The duration is used as an instant with no offset subtraction and is printed in the default
     * zone. The caller's isSimpleTime value is passed as checkAmPmFormat's forceTwentyFourHour
     * argument, so true forces "HH:mm:ss" with no am/pm marker. Under one hour the pattern is
     * "mm:ss", which has no placeholders.
     */
    fun formVideoTimeStringWithoutOffsetHandling(context: Context, timeInMillis: Long, isSimpleTime: Boolean = false): String {
        getTimeZoneOffset()
        val time = DateTime(timeInMillis)

        val formatter = DateTimeFormat.forPattern(
            checkAmPmFormat(
                context, when {
                    (TimeUnit.MILLISECONDS.toHours(timeInMillis)) > 0 -> {
                        VIDEO_TV_LENGTH_TIME_FULL_FORMAT
                    }
                    else -> VIDEO_LENGTH_TIME_MIN_FORMAT
                }, false, isSimpleTime
            )
        )
        return formatter.print(time)
    }

    /**
     * isSimpleTime is true here, so 12-hour mode uses a single "h" and gives "h:mm a"; the trim
     * removes the trailing space that an empty am/pm marker leaves in 24-hour mode, giving
     * "HH:mm".
     */
    fun formatMillisToClockTime(millis: Long, context: Context): String {
        val formatterPattern = checkAmPmFormat(
            context, CLOCK_TIME_FORMAT, true
        ).trim()
        return DateTime(millis).toString(DateTimeFormat.forPattern(formatterPattern))
    }

    fun formatMillisToDayMonth(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(MONTH_AND_DAY_FORMAT))
    }

    fun formatMillisToDayMonthDayOfWeek(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(DAY_MONTH_DAY_OF_WEEK))
    }

    fun formatMillisToDayNumber(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(DAY_FORMAT))
    }

    /**
     * Today, tomorrow and yesterday are checked in that order and use "dd MMM" with the given
     * label, which comes first when isShort is set and last otherwise. For other days, non-short
     * mode switches to "dd MMM, EEEE", while short mode keeps "EEEE, dd MMM".
     */
    fun formatMillisToDayOfWeekDayMonth(millis: Long, isShort: Boolean, today: String, yesterday: String, tomorrow: String): String {
        val shortDayWithMoth = DateTime(millis).toString(DateTimeFormat.forPattern(DAY_AND_MONTH_FORMAT))
        var longDayWithMoth = DateTime(millis).toString(DateTimeFormat.forPattern(DAY_OF_WEEK_DAY_MONTH))
        val dayFullMonth = DateTime(millis).toString(DateTimeFormat.forPattern(DATE_MONTH_DAY_OF_WEEK_DAY))
        when {
            DateUtils.isToday(millis) -> {
                longDayWithMoth = if (isShort) {
                    "$today, $shortDayWithMoth"
                } else {
                    "$shortDayWithMoth, $today"
                }
            }
            isTomorrow(Date(millis)) -> {
                longDayWithMoth = if (isShort) {
                    "$tomorrow, $shortDayWithMoth"
                } else {
                    "$shortDayWithMoth, $tomorrow"
                }
            }
            isYesterday(Date(millis)) -> {
                longDayWithMoth = if (isShort) {
                    "$yesterday, $shortDayWithMoth"
                } else {
                    "$shortDayWithMoth, $yesterday"
                }
            }
            !isShort -> {
                longDayWithMoth = dayFullMonth
            }
        }
        return longDayWithMoth
    }

    /**
     * The non-today pattern ends with a space, so that output carries a trailing blank.
     */
    fun formatMillisToDayOfWeekDayMonthSimple(millis: Long, today: String): String {
        return when {
            DateUtils.isToday(millis) -> "$today, ${DateTime(millis).toString(DateTimeFormat.forPattern(DAY_AND_MONTH_FORMAT))}"
            else -> DateTime(millis).toString(DateTimeFormat.forPattern(DAY_OF_WEEK_DAY_MONTH_SHORT))
        }
    }

    fun formatMillisToDayShortMonthYear(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(DAY_SHORT_MONTH_YEAR_FORMAT))
    }

    fun formatMillisToDayofWeek(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(DAY_OF_WEEK_FORMAT))
    }

    /**
     * The clock part is trimmed before the date is appended, so 24-hour mode gives "HH:mm · dd MMM
     * yyyy" with no double space.
     */
    fun formatMillisToHourDayMonthYear(millis: Long, context: Context): String {
        val formatterPattern = checkAmPmFormat(
            context, CLOCK_TIME_FORMAT, true
        ).trim() + " \u00b7 dd MMM yyyy"
        return DateTime(millis).toString(DateTimeFormat.forPattern(formatterPattern))
    }

    /**
     * Not trimmed, so in 24-hour mode the pattern becomes "HH:mm , MMM dd, yyyy", keeping the
     * space where the marker was.
     */
    fun formatMillisToHourMonthDayYear(millis: Long, context: Context): String {
        val formatterPattern = checkAmPmFormat(
            context,
            HOUR_MONTH_AND_DAY_YEAR_FORMAT,
            true
        )
        return DateTime(millis).toString(DateTimeFormat.forPattern(formatterPattern))
    }

    fun formatMillisToMillisOfEndDay(dateInMillis: Long): Long {
        val time = DateTime(dateInMillis)
        // Sets the time to 86,399,999 ms into the day, which is 23:59:59.999 in Joda's default
        // zone; the value fits in an Int before the conversion.
        return time.withMillisOfDay(TimeUnit.DAYS.toMillis(1).toInt() - 1).millis
    }

    /**
     * Gives midnight of the given day in Joda's default zone.
     */
    fun formatMillisToMillisOfStartDay(dateInMillis: Long): Long {
        val time = DateTime(dateInMillis)
        return time.withMillisOfDay(0).millis
    }

    fun formatMillisToMonth(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(MONTH_FORMAT))
    }

    fun formatMillisToMonthDayOfWeekDay(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(MONTH_DAY_OF_WEEK_DAY))
    }

    fun formatMillisToMonthDayYear(millis: Long): String {
        return DateTime(millis).toString(DateTimeFormat.forPattern(MONTH_AND_DAY_YEAR_FORMAT))
    }

    /**
     * Truncates toward zero, so 1,999 ms gives 1.
     */
    fun formatMillisToSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

    /**
     * Int times Long gives a Long, so 90 seconds gives 90,000 without Int overflow.
     */
    fun formatSecondsToMillis(seconds: Int) = seconds * ONE_SECOND

    /**
     * Formats this date with the given pattern in the given time zone.
     */
    fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
        // Builds a fresh formatter on each call rather than using the shared instance, so the
        // pattern and zone are set only for this call.
        val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
        formatter.timeZone = timeZone
        return formatter.format(this)
    }

    /**
     * Moves the current time back by the zone's current offset, including daylight saving when it
     * is in effect.
     */
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis() - getTimeZoneOffset()

    /**
     * Truncates now to the start of the current hour and subtracts EPG_RANGE_BEFORE, which is 14
     * days. The time is printed in Joda's default zone, and the 'Z' in the pattern is a literal
     * letter.
     */
    fun getCurrentTimeMinus24HInString(): String {
        val now = DateTime()
        return DateTimeFormat.forPattern(Z_DATE_FORMAT).print(
            now.withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
                .millis - EPG_RANGE_BEFORE
        )
    }

    /**
     * Truncates to the start of the current hour and adds EPG_RANGE_AFTER, which is 7 days; it is
     * printed the same way as the method above.
     */
    fun getCurrentTimePlus24HInString(): String {
        val now = DateTime()
        return DateTimeFormat.forPattern(Z_DATE_FORMAT).print(
            now.withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
                .millis + EPG_RANGE_AFTER
        )
    }

    /**
     * Rounds the hour down to an even number and zeroes the minutes, so 15:40 and 14:10 both give
     * 14:00. The hour is read in the JVM default zone, and the result is built with Joda's default
     * zone.
     */
    fun getDateEpgStartPart(epgStart: Long): Long {
        val selectedTime: BaseDateTime = DateTime(epgStart, DateTimeZone.forTimeZone(TimeZone.getDefault()))
        val oClock = if (selectedTime.chronology.hourOfDay()[selectedTime.millis] % 2 == 0) selectedTime.chronology.hourOfDay()[selectedTime.millis] else selectedTime.chronology.hourOfDay()[selectedTime.millis] - 1
        return DateTime(
            selectedTime.chronology.year()[selectedTime.millis],
            selectedTime.chronology.monthOfYear()[selectedTime.millis],
            selectedTime.chronology.dayOfMonth()[selectedTime.millis],
            oClock, 0
        ).millis
    }

    /**
     * Returns midnight of the local date that contains the instant, as millis from Date.
     */
    fun getDatePart(date: Long): Long {
        val dateTime: BaseDateTime = DateTime(date, DateTimeZone.forTimeZone(TimeZone.getDefault()))
        return LocalDate(
            dateTime.millis,
            dateTime.chronology
        ).toDate().time
    }

    /**
     * Example: 93,600,000 ms (26 hours) gives 1 day and 2 hours, shown as the count with
     * dayMarker, a space, then the count with hourMarker. With zero hours the text ends in a
     * space; with zero days and zero hours it is "".
     */
    fun getDayHoursFromMillis(time: Long, dayMarker: String, hourMarker: String): String {
        var result = ""
        val dayLong = TimeUnit.MILLISECONDS.toDays(time)
        val hourLong = TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(dayLong))
        if (dayLong != 0L) {
            result = "$dayLong$dayMarker "
        }
        if (hourLong != 0L) {
            result = "$result$hourLong$hourMarker"
        }
        return result
    }

    /**
     * Returns the given number of fixed 24-hour days in millis; the Long result keeps large counts
     * from overflowing.
     */
    private fun getDaysCountInMillis(days: Int): Long = days * ONE_DAY

    fun getDaysFromMillis(time: Long, dayMarker: String): String {
        var result = ""
        val dayLong = TimeUnit.MILLISECONDS.toDays(time)
        if (dayLong != 0L) {
            result = "$dayLong$dayMarker "
        }
        return result
    }

    /**
     * Adds whole 24-hour blocks to the last millisecond of today, not calendar days, so a
     * daylight-saving change in between shifts the result by the size of that change.
     */
    fun getEndOfCurrentDayTimePlusDaysInMillisWithOfset(days: Int): Long {
        val daysInMillis = getDaysCountInMillis(days)
        val now = DateTime()
        return now.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999).millis + daysInMillis
    }

    /**
     * Prints the same instant as the method above with Z_DATE_FORMAT in Joda's default zone.
     */
    fun getEndOfCurrentDayTimePlusDaysInString(days: Int): String {
        val daysInMillis = getDaysCountInMillis(days)
        val now = DateTime()
        return DateTimeFormat.forPattern(Z_DATE_FORMAT).print(now.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(999).millis + daysInMillis)
    }

    /**
     * Input without a "T", including an empty string, returns "" at once. Otherwise the part
     * before the first "T" is parsed as a date and printed as "dd MMM yyyy" with a trailing space.
     * A parse failure is logged to Crashlytics and returns "".
     */
    fun getExpirationTime(expirationTime: String): String {
        var result = ""
        if (expirationTime.isEmpty() || !expirationTime.contains("T")) {
            return result
        }
        result = ""
        try {
            val dateWithoutT = expirationTime.substring(0, expirationTime.indexOf("T"))
            val d = DateTimeFormat.forPattern(EXPIRATION_DATE_FORMAT).parseDateTime(dateWithoutT).millis
            val dateTime = DateTime(d)
            result = DateTimeFormat.forPattern(PROGRAMME_DATE_FORMAT).print(dateTime)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().log("Expiration time invalid format $expirationTime")
        }
        return result
    }

    /**
     * Returns only the hours left over after whole days, so 26 hours prints 2 with hourMarker, and
     * zero leftover hours give "".
     */
    fun getHoursFromMillis(time: Long, hourMarker: String): String {
        var result = ""
        val dayLong = TimeUnit.MILLISECONDS.toDays(time)
        val hourLong = TimeUnit.MILLISECONDS.toHours(time - TimeUnit.DAYS.toMillis(dayLong))
        if (hourLong != 0L) {
            result = "$hourLong$hourMarker"
        }
        return result
    }

    /**
     * Hours are not limited to one day here, so 26.5 hours prints 26 with hourMarker, then a
     * space, then 30 with minuteMarker.
     */
    fun getHoursMinuteFromMillis(time: Long, hourMarker: String, minuteMarker: String): String {
        var result = ""
        val hourLong = TimeUnit.MILLISECONDS.toHours(time)
        val minuteLong = TimeUnit.MILLISECONDS.toMinutes(time - TimeUnit.HOURS.toMillis(hourLong))
        if (hourLong != 0L) {
            result = "$hourLong$hourMarker "
        }
        if (minuteLong != 0L) {
            result = "$result$minuteLong$minuteMarker"
        }
        return result
    }

    /**
     * Fields are taken by position as hours, minutes and seconds, so "01:02:03" gives 3,723,000
     * and "02:03" is read as 2 hours 3 minutes, which is 7,380,000. Fields after the third are
     * ignored, and any field that is not a number makes the whole result 0.
     */
    fun getMillisFromVideoTimeString(time: String): Long {
        return try {
            time.split(":").foldIndexed(0L) { index, accumulator, item ->
                accumulator + when (index) {
                    0 -> TimeUnit.HOURS.toMillis(item.intern().toLong())
                    1 -> TimeUnit.MINUTES.toMillis(item.intern().toLong())
                    2 -> TimeUnit.SECONDS.toMillis(item.intern().toLong())
                    else -> 0L
                }
            }
        } catch (exp: Exception) {
            0L
        }
    }

    /**
     * Counts total minutes, not the remainder after hours, so 2 hours gives 120.
     */
    fun getMinutesFromMillis(time: Long, minuteMarker: String): String {
        val minuteLong = TimeUnit.MILLISECONDS.toMinutes(time)
        return "$minuteLong$minuteMarker"
    }

    /**
     * Whole months of 30 days, followed by the marker and a trailing space; 45 days gives 1.
     */
    fun getMonthFromMillis(time: Long, monthMarker: String): String {
        val dayLong = TimeUnit.MILLISECONDS.toDays(time)
        return "${dayLong / 30}$monthMarker "
    }

    /**
     * Splits the days into 30-day months and the remaining days: 45 days gives 1 month and 15
     * days. The month part is printed even when it is zero.
     */
    fun getMouthsDaysFromMillis(time: Long, dayMarker: String, monthMarker: String): String {
        var result = ""
        val dayLong = TimeUnit.MILLISECONDS.toDays(time)
        val mouthLong = dayLong / 30
        result = "$mouthLong$monthMarker "
        result = "$result${dayLong - mouthLong * 30}$dayMarker"
        return result
    }

    /**
     * A null time returns ""; otherwise the date is printed as day/month/year in Joda's default
     * zone.
     */
    fun getReleaseTime(time: Long?): String {
        var result = ""
        time?.let {
            val dateTime = DateTime(time)
            result = DateTimeFormat.forPattern(RELEASE_DATE_SLASH_FORMAT).print(dateTime)
        }
        return result
    }

    /**
     * Subtracts fixed 24-hour blocks from today's midnight, so across a daylight-saving change the
     * result is not a calendar midnight.
     */
    fun getStartOfCurrentDayTimeMinusDaysInMillisWithOfset(days: Int): Long {
        val daysInMillis = getDaysCountInMillis(days)
        val now = DateTime()
        return now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis - daysInMillis
    }

    fun getStartOfCurrentDayTimeMinusDaysInString(days: Int): String {
        val daysInMillis = getDaysCountInMillis(days)
        val now = DateTime()
        return DateTimeFormat.forPattern(Z_DATE_FORMAT).print(now.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis - daysInMillis)
    }

    /**
     * Uses a 364-day year and 30-day months: 400 days gives 1 year and (400 - 364) / 30 = 1 month.
     */
    fun getYearsMouthsFromMillis(time: Long, yearsMarker: String, monthMarker: String): String {
        var result = ""
        val dayLong = TimeUnit.MILLISECONDS.toDays(time)
        val yearsLong = dayLong / DAYS_IN_YEAR
        val monthLong = (dayLong - DAYS_IN_YEAR * yearsLong) / 30
        result = "$yearsLong$yearsMarker "
        result = "$result$monthLong$monthMarker"
        return result
    }

    /**
     * Resolves the placeholders with isSimpleTime off, so 12-hour patterns get the two-digit "hh",
     * then sets the result on the formatter that was passed in.
     */
    private fun applyPatternToDateFormatWith12HourFormatIfNeeded(context: Context, pattern: String, format: SimpleDateFormat) =
        format.applyPattern(checkAmPmFormat(context, pattern, false))

    /**
     * In 24-hour mode, or when forced, the hour becomes "HH" and the am/pm marker becomes empty.
     * Otherwise the hour is "h" when isSimpleTime is set and "hh" when it is not, and the marker
     * is "a". is24TimeFormat is called twice here, reading the preference each time.
     */
    private fun checkAmPmFormat(context: Context, pattern: String, isSimpleTime: Boolean, forceTwentyFourHour: Boolean = false): String {
        val amPmMarker = if (is24TimeFormat(context) || forceTwentyFourHour) "" else AM_PM_FORMAT_MARKER
        val hourPlaceMarker = if (is24TimeFormat(context) || forceTwentyFourHour) HOUR_IN_DAY_FORMAT else if (isSimpleTime) H else HOUR_IN_AM_PM_FORMAT
        return pattern
            .replace(LABEL_FOR_AM_PM_MARKER, amPmMarker)
            .replace(LABEL_FOR_HOUR_PLACE, hourPlaceMarker)
    }

    /**
     * Reads the user's stored choice on every call; a missing value counts as 0. DEFAULT's ordinal
     * follows the system 12/24-hour setting, DATE_FORMAT_12's ordinal gives false, and any other
     * stored number gives true.
     */
    fun is24TimeFormat(context: Context): Boolean {
        val sharedPreferences: SharedPreferences = context.getSharedPreferences(
            "Shared_Pref",
            Context.MODE_PRIVATE
        )
        val savedFormat = sharedPreferences.getInt(
            "PREFS_SETTINGS_DEFAULT_TIME_FORMAT",
            0
        )
        return when (savedFormat) {
            TimeFormatState.DEFAULT.ordinal -> android.text.format.DateFormat.is24HourFormat(context)
            TimeFormatState.DATE_FORMAT_12.ordinal -> false
            else -> true
        }
    }

    /**
     * Compares local midnights in Joda's default zone, so any two instants on the same calendar
     * day match.
     */
    fun isToday(dateInMillis: Long): Boolean {
        val dateNow = DateTime()
        val dateReceived = DateTime(dateInMillis)
        val startOfToday =
            dateNow.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis
        val startOfCompared =
            dateReceived.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis
        return startOfCompared == startOfToday
    }

    /**
     * Compares the day's midnight with the midnight of now plus 24 hours.
     */
    fun isTomorrow(dateInMillis: Long): Boolean {
        val dateNow = DateTime(System.currentTimeMillis() + ONE_DAY)
        val dateReceived = DateTime(dateInMillis)
        val startOfToday =
            dateNow.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis
        val startOfCompared =
            dateReceived.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).millis
        return startOfCompared == startOfToday
    }

    /**
     * An instant counts as tomorrow when moving it back 24 hours puts it on today according to the
     * platform's DateUtils.
     */
    fun isTomorrow(d: Date): Boolean = DateUtils.isToday(d.time - ONE_DAY)

    /**
     * An instant counts as yesterday when moving it forward 24 hours puts it on today.
     */
    fun isYesterday(d: Date): Boolean = DateUtils.isToday(d.time + ONE_DAY)

    /**
     * Parses this string with the given pattern in the given time zone.
     */
    @Throws(ParseException::class)
    fun String.toDate(
        dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    ): Date {
        // Uses a new parser on each call. By default it reads "yyyy-MM-dd'T'HH:mm:ss" in UTC; text
        // it cannot parse raises ParseException to the caller.
        val parser = SimpleDateFormat(dateFormat, Locale.getDefault())
        parser.timeZone = timeZone
        return parser.parse(this)
    }

    /**
     * The quoted 'Z' is a literal, so the text is read as wall time in Joda's default zone.
     * addOffset then adds the current zone offset. Text that fails to parse returns 0.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseFromStringToZDataFormat(string: String, addOffset: Boolean = false): Long {
        val epgGuideTimeOffset = getTimeZoneOffset()
        return try {
            DateTimeFormat.forPattern(Z_DATE_FORMAT).parseDateTime(string).millis + if (addOffset) epgGuideTimeOffset else 0
        } catch (ex: Exception) {
            0L
        }
    }

    /**
     * Adds the current zone offset before printing in the default zone; any exception gives "".
     */
    fun programmeTimeFromMillis(millis: Long): String {
        val epgGuideTimeOffset = getTimeZoneOffset()
        return try {
            val dateTime = DateTime(millis + epgGuideTimeOffset)
            DateTimeFormat.forPattern(Z_DATE_FORMAT).print(dateTime)
        } catch (ex: Exception) {
            ""
        }
    }

    /**
     * A null input returns null, and so does a failed parse. Otherwise the current zone offset is
     * added after parsing, just as programmeTimeFromMillis adds it before printing.
     */
    fun programmeTimeFromString(dateInString: String?): Long?
= if (dateInString == null) null else try {
        val epgGuideTimeOffset = getTimeZoneOffset()
        DateTimeFormat.forPattern(Z_DATE_FORMAT).parseDateTime(dateInString).millis + epgGuideTimeOffset
    } catch (ex: Exception) {
        null
    }

    fun resetTimeZoneOffset(time: Long): Long = time
}
