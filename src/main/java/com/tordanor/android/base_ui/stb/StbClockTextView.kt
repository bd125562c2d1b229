/*
 * Clock widget built as a vertical, end-aligned pair of text views, with the current time above
 * the date and both coloured from theme attributes. The constructor builds both children, then
 * reads the ClockTextView attributes to pick up an optional date pattern and an option that shifts
 * both texts up by their font's ascent gap. While attached, a Runnable on the view's handler
 * refreshes both texts and reschedules itself for the next whole minute. Detaching removes that
 * Runnable, and becoming visible refreshes the time text at once.
 */
package com.tordanor.android.base_ui.stb

import com.tordanor.android.base_ui.common.getColorFromAttr
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tordanor.android.base_core.DateFormatUtils
import com.tordanor.android.base_core.qa.SPlog
import com.thundernettvgo.android.R
import java.util.Date

class StbClockTextView : LinearLayoutCompat {

    private val LOG_TAG = this::class.java.simpleName

    private val timeTextView: AppCompatTextView
    private val dateTextView: AppCompatTextView
    /**
     * Pattern for DateFormat.format, set only from a non-empty attribute; while null, the date
     * comes from DateFormatUtils' default string instead.
     */
    private var formatDate: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        gravity = Gravity.END

        timeTextView = AppCompatTextView(context).apply {
            val layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(10, 0, 0, 0)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.ClockTimeStyle45_323D47)
                setTextColor(context.getColorFromAttr(R.attr.tv_theme_main_text_color))
            } else {
                setTextAppearance(context, R.style.ClockTimeStyle45_323D47)
                setTextColor(context.getColorFromAttr(R.attr.tv_theme_main_text_color))
            }
            textAlignment = gravity
            setGravity(Gravity.END)
            isFocusable = false
            setLayoutParams(layoutParams)
            isAllCaps = true
        }

        dateTextView = AppCompatTextView(context).apply {
            val layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(10, 0, 0, 0)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.ClockDateStyle25_323D47)
                setTextColor(context.getColorFromAttr(R.attr.tv_theme_main_text_color))
            } else {
                setTextAppearance(context, R.style.ClockDateStyle25_323D47)
                setTextColor(context.getColorFromAttr(R.attr.tv_theme_main_text_color))
            }
            textAlignment = TEXT_ALIGNMENT_TEXT_START
            setGravity(Gravity.END)
            isFocusable = false
            setLayoutParams(layoutParams)
        }

        addView(timeTextView)
        addView(dateTextView)

        // Attributes are read by index within R.styleable.ClockTextView; recycle sits in finally
        // so the TypedArray is returned even if a setter throws.
        val styleable = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ClockTextView, defStyleAttr, 0
        )
        try {
            val timeFormatString = styleable.getString(2)
            val dateFormatString = styleable.getString(1)
            setTimeFormat(timeFormatString)
            setDateFormat(dateFormatString)
            // When this flag is set, both texts are shifted after their styles are applied, since
            // the shift is measured with each view's current paint.
            if (styleable.getBoolean(3, false)) {
                timeTextView.deductAscentFromTopPadding()
                dateTextView.deductAscentFromTopPadding()
            }
        } finally {
            styleable.recycle()
        }
    }

    private fun formatCurrentTime(): String {
        return DateFormatUtils.formCurrentTimeClockViewDefaultString(context, Date())
    }

    private fun onTimeChanged() {
        timeTextView.text = formatCurrentTime()
        val dateFormat = formatDate
        dateTextView.text = if (dateFormat != null) {
            // DateFormat.format returns a CharSequence, cast here to String.
            DateFormat.format(dateFormat, System.currentTimeMillis()) as String
        } else {
            DateFormatUtils.formCurrentDateClockViewDefaultString(context, Date())
        }
    }

    private var switchOf = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach stopped the ticker; each attach starts it again.
        switchOf = false
        if (!switchOf) {
            // Removing any pending tick first keeps a repeated attach from leaving two
            // self-rescheduling chains running.
            handler?.removeCallbacks(mTicker)
            switchOf = false
            mTicker.run()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the pending tick ends the self-rescheduling chain until the next attach.
        handler?.removeCallbacks(mTicker)
        switchOf = true
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            // Only the time is refreshed here; the date text keeps its last value until the next
            // tick.
            timeTextView.text = formatCurrentTime()
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (visibility == VISIBLE) {
            timeTextView.text = formatCurrentTime()
        }
    }

    private val mTicker: Runnable = object : Runnable {
        override fun run() {
            onTimeChanged()
            // Rounds up to the next multiple of one minute on the uptime clock: at now = 125000
            // ms, now % 60000 = 5000, so next = 180000. An exact multiple yields a full minute
            // ahead, never a zero delay.
            val now: Long = SystemClock.uptimeMillis()
            val next: Long =
                now + (DateUtils.MINUTE_IN_MILLIS - now % DateUtils.MINUTE_IN_MILLIS)
            // postAtTime takes an uptimeMillis time, the same clock used above; with no handler,
            // nothing is rescheduled.
            handler?.postAtTime(this, next)
        }
    }

    fun setTimeFormat(format: String?) {
        if (format == null || format.isEmpty()) {
            SPlog.e(LOG_TAG, "ClockTextView: time format is null")
        }
    }

    private fun setDateFormat(format: String?) {
        if (format == null || format.isEmpty()) {
            SPlog.e(LOG_TAG, "ClockTextView: date format is null")
        } else {
            formatDate = format
        }
    }

    /**
     * Declared inside the clock so it can read the clock's own padding. The text view's new
     * padding copies the clock's left, right and bottom padding, and its top padding is the
     * clock's top padding shifted by the gap between the font ascent and the real top of the
     * current time text.
     */
    fun AppCompatTextView.deductAscentFromTopPadding() {
        val time: String = formatCurrentTime()
        val bounds = Rect()
        paint?.getTextBounds(time, 0, time.length, bounds)
        val ascent: Float =
            paint.getFontMetrics().ascent//Метрика ascent, для запрашиваемых шрифтов является отрицательным числом.

        // достигается сдвиг на величину смещения шрифта в виджете
        val offset = (ascent - bounds.top - 0.5).toInt() //ещё есть еле заметное смещение на единицу

        setPadding(
            this@StbClockTextView.paddingLeft,
            this@StbClockTextView.paddingTop + offset,
            this@StbClockTextView.paddingRight,
            this@StbClockTextView.paddingBottom
        )
    }

}
