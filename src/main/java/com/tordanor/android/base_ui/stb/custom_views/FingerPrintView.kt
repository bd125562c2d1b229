/*
 * Shows a text overlay inside a ConstraintLayout, styled from string and numeric parameters: font,
 * size, colours, opacity and corner radius. setFPType picks the placement: a fixed spot set
 * through a ConstraintSet, a random spot re-chosen every 10 seconds by a Timer that posts back to
 * the UI thread, or a bottom-left text that scrolls sideways. Blinking is handled by a
 * FingerPrintCommonEngine, which holds this view's FingerPrintViewBlinkingListener while the view
 * is attached. setupFPBlinking either replays the engine's current show or hide state or hands it
 * new timing. Font size and corner radius are scaled by the parent's height over the window
 * height, so both are worked out in posted runnables after layout, and several methods cast the
 * context to Activity.
 */
package com.tordanor.android.base_ui.stb.custom_views

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeCompat

import androidx.core.graphics.BlendModeColorFilterCompat

import com.tordanor.android.base_core.domain.finger_print.AppearanceType
import com.tordanor.android.base_core.domain.finger_print.HorizontalPosition
import com.tordanor.android.base_core.domain.finger_print.ScrollDirections
import com.tordanor.android.base_core.domain.finger_print.Timing
import com.tordanor.android.base_core.domain.finger_print.VerticalPosition
import com.tordanor.android.base_core.qa.SPlog
import com.tordanor.android.base_ui.FingerPrintCommonEngine
import com.thundernettvgo.android.R.styleable
import com.thundernettvgo.android.R

import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class FingerPrintView : ConstraintLayout {

    /**
     * Used both as the wait between random repositionings and as the length of one scroll pass, in
     * milliseconds (10 seconds).
     */
    private val RANDOM_DURATION = 10000L

    var fpMessageId: String = ""
    /**
     * Read only by setText, where either flag keeps the text view visible even when the text is
     * blank.
     */
    private var displayMac = false
    private var displaySerial = false
    /**
     * The blinking listener changes visibility only while this is true, and clearFP sets it back
     * to false.
     */
    var isFpActive = false

    var fingerPrintCommonEngine: FingerPrintCommonEngine? = null
    var fingerPrintId: String? = null
    /**
     * Set from window visibility in onWindowVisibilityChanged, not from this view's own
     * visibility.
     */
    var isViewVisible = false

    /**
     * Hold the last position requested; setPosition's when blocks read these fields instead of its
     * parameters.
     */
    private var verticalPosition: VerticalPosition? = null
    private var horizontalPosition: HorizontalPosition? = null

    companion object {
        /**
         * On API 30 and above it takes the window bounds minus the top and bottom system bar
         * insets; on older APIs it takes the default display's heightPixels. The result is the
         * denominator for font and radius scaling.
         */
        fun getScreenHeight(activity: Activity): Int {
            val windowHeight: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                windowMetrics.bounds.height() - insets.top - insets.bottom
            } else {
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }
            return windowHeight
        }
    }

    /**
     * Kept so that setupScrollView, setFPType and stopAnimation can cancel the previous animation
     * or timer before starting a new one.
     */
    private var scrollAnimation: ObjectAnimator? = null
    private var randomTimer: Timer? = null

    /**
     * These keys are matched in setFont, and any other string falls back to IBM Plex Sans regular.
     */
    private val plexSansName = "IBM_PLEX_SANS"
    private val plexSansCondensedName = "IBM_PLEX_SANS_CONDENSED"
    private val interName = "INTER"
    private val productSansName = "PRODUCT_SANS"
    private val montserratName = "MONTSERRAT"
    private val workSansName = "WORK_SANS"

    /**
     * A single instance is used so the same listener can be handed to the engine and later
     * cleared.
     */
    private val blinkingListener = FingerPrintViewBlinkingListener(this)

    var layout: ConstraintLayout? = null
    var parentView: ConstraintLayout? = null
    private var fpTextView: AppCompatTextView? = null

    /**
     * This constructor inflates nothing, so fpTextView and parentView stay null and the null-safe
     * setters do nothing.
     */
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.obtainStyledAttributes(attrs, styleable.FingerPrintView)

        // Styleable index 1 is read as the starting text, and a missing value becomes an empty
        // string.
        val text: String = typedArray.getString(1) ?: ""

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, inflate returns the root, so layout is this view itself with the
        // inflated children added to it.
        layout = inflater.inflate(R.layout.finger_print_view, this, true) as ConstraintLayout

        parentView = layout!!.findViewById(R.id.fp_parent_view)
        fpTextView = layout!!.findViewById<View>(R.id.finger_print_text) as AppCompatTextView
        fpTextView!!.text = text

        // Runs after inflation so that the font, size and radius reach an existing fpTextView.
        initAttrs(attrs)
        typedArray.recycle()
    }

    /**
     * Inflates nothing either, so initAttrs runs here with fpTextView null.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttrs(attrs)
    }

    /**
     * Reads styleable index 5 as a font key and index 4 as a size, which defaults to the
     * stb_16px_dp dimension in pixels. Any exception while applying them is printed and not
     * rethrown.
     */
    fun initAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, styleable.FingerPrintView)
            val characterFont = typedArray.getString(5)
            val hintFontSize = typedArray
                .getFloat(
                    4,
                    resources.getDimension(R.dimen.stb_16px_dp)
                )
            try {
                if (characterFont != null) {
                    setFont(characterFont)
                }
                setFontSize(hintFontSize)
                // The radius depends on the parent's laid-out height, so it is deferred, and
                // setViewCornerRadius posts once more itself.
                fpTextView?.post {
                    setViewCornerRadius(10F)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            typedArray.recycle()
        }
    }

    /**
     * The engine gets the listener only while the view is attached, and onDetachedFromWindow
     * removes it again.
     */
    override fun onAttachedToWindow() {
        fingerPrintCommonEngine?.cfpBlinkingListener = blinkingListener
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        fingerPrintCommonEngine?.cfpBlinkingListener = null
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The radius is recomputed on every visibility change because it depends on the parent's
        // current height.
        fpTextView?.post { setViewCornerRadius(10F) }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        isViewVisible = visibility == View.VISIBLE
        super.onWindowVisibilityChanged(visibility)
    }

    //setters
//public

    fun setDisplayMac(displayMac: Boolean?) {
        if (displayMac != null) this.displayMac = displayMac
    }

    /**
     * Newlines become spaces, so "a\nb" shows as "a b". Blank or null text hides the view unless
     * the MAC or serial flag is set; otherwise the text is set in a posted runnable.
     */
    fun setText(text: String?) {
        val character = text?.replace("\n", " ")
        fpTextView?.let { view ->
            if ((text == null || text.isBlank()) && !displayMac && !displaySerial) view.visibility = View.GONE
            else {
                view.post {
                    this.fpTextView!!.text = character
                }
            }
        }
    }

    fun setLeftText(text: String?) {
        fpTextView!!.text = text
    }

    fun getLeftText(): String = fpTextView!!.text.toString()

    fun setDisplayDeviceId(displaySerial: Boolean?) {
        if (displaySerial != null) this.displaySerial = displaySerial
    }

    fun setDuration(duration: Long) {
        fpTextView?.let { view ->
            view.visibility = View.VISIBLE
        }
    }

    fun setTextColor(color: String?) {
        if (color != null && !color.isBlank()) {
            // parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException
            // otherwise; such a colour is skipped.
            val fpTextColor = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { return }
            fpTextView?.setTextColor(fpTextColor)
        }
    }

    /**
     * Uses the same rule as setTextColor for invalid colours, then puts an SRC blend colour filter
     * on the text view's current background instead of replacing the drawable.
     */
    fun setBGColor(color: String?) {
        if (color != null && !color.isBlank()) {
            val fpBgColor = try { Color.parseColor(color) } catch (e: IllegalArgumentException) { return }
            val background: Drawable? = fpTextView?.background
            background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(fpBgColor, BlendModeCompat.SRC)
        }
    }

    fun setupOpacity(opacityParam: Int?) {
        // Reads the parameter as a percentage: 50 gives alpha 0.5, and null gives 1 (fully
        // opaque). Alpha is written only when it differs from the current value.
        val parsedOpacity = if (opacityParam != null) {
            opacityParam.toFloat() / 100
        } else 1F
        val parentViewOpacity = parentView?.alpha
        if (parentViewOpacity == null || parsedOpacity != parentViewOpacity) {
            parentView?.alpha = parsedOpacity
        }
    }

    /**
     * Scroll mode drops the horizontal margins so the text can run edge to edge; every other mode,
     * including null, uses 24 px on all sides. The pending random timer is always cancelled first,
     * so only the newest mode keeps repositioning, and the view is made visible in the posted
     * block whatever the type.
     */
    fun setFPType(
        fingerPrintType: AppearanceType?,
        paramHorizontalPosition: HorizontalPosition?,
        paramVerticalPosition: VerticalPosition?,
        paramScrollDirections: ScrollDirections?
    ) {
        verticalPosition = paramVerticalPosition
        horizontalPosition = paramHorizontalPosition
        val fpViewParams: ViewGroup.LayoutParams? = fpTextView?.layoutParams
        if (fpViewParams is LayoutParams) {
            val lp = fpTextView?.layoutParams as LayoutParams
            fingerPrintType?.let {
                when (it) {
                    AppearanceType.SCROLL -> lp.setMargins(0, 24, 0, 24)
                    else -> lp.setMargins(24, 24, 24, 24)
                }
            } ?: lp.setMargins(24, 24, 24, 24)

            fpTextView?.layoutParams = lp
            fpTextView?.requestLayout()
        }

        randomTimer?.cancel()
        // Posted so that widths and heights are known before positioning or scrolling.
        fpTextView?.post {
            when (fingerPrintType) {
                AppearanceType.RANDOM -> {
                    // nextInt(size) returns an index in 0 until size, so any entry of each enum
                    // can be chosen.
                    val rndHorizontalNumber = Random().nextInt(HorizontalPosition.values().size)
                    val rndVerticalNumber = Random().nextInt(VerticalPosition.values().size)
                    setPosition(
                        HorizontalPosition.values()[rndHorizontalNumber],
                        VerticalPosition.values()[rndVerticalNumber]
                    )
                    // This is a one-shot task that calls setFPType again, which picks a new spot
                    // and schedules the next task. The loop runs until a later setFPType or
                    // stopAnimation cancels it, and each round creates a new Timer thread.
                    randomTimer = Timer("RandomPositionFP", false).also {
                        it.schedule(object : TimerTask() {
                            override fun run() {
                                (context as Activity).runOnUiThread {
                                    this@FingerPrintView
                                        .setFPType(
                                            fingerPrintType,
                                            paramHorizontalPosition,
                                            paramVerticalPosition,
                                            paramScrollDirections
                                        )
                                }
                            }
                        }, RANDOM_DURATION)
                    }
                }
                AppearanceType.STATIC -> {
                    this@FingerPrintView.setPosition(
                        paramHorizontalPosition,
                        paramVerticalPosition,
                    )
                }
                AppearanceType.SCROLL -> {
                    // Scroll mode ignores the position parameters and always starts at the bottom
                    // left.
                    this@FingerPrintView.setPosition(HorizontalPosition.LEFT, VerticalPosition.BOTTOM)
                    this@FingerPrintView.setupScrollView(paramScrollDirections)
                }
                else -> Unit
            }
            this@FingerPrintView.visibility = View.VISIBLE
            this@FingerPrintView.fpTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * The value is used as pixels and scaled by the parent's height over the window height: 16
     * with a parent of 540 and a window of 1080 gives 8 px. If the parent has not been laid out
     * yet, its height is 0 and the size becomes 0.
     */
    fun setFontSize(paramHintFontSize: Float?) {
        paramHintFontSize?.let { fontSizeDp ->
            this.fpTextView?.let { view ->
                view.post {
                    var finalFontSize = fontSizeDp

                    val windowsHeight = getScreenHeight((context as Activity))
                    val viewHeight = (view.parent as View).height
                    if (viewHeight != windowsHeight) {
                        finalFontSize = fontSizeDp * viewHeight / windowsHeight
                    }
                    view.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        finalFontSize
                    )
                }
            }
        }
    }

    /**
     * Translation is reset to 0 so the text goes back to its constrained spot, and only the text
     * view is hidden, not parentView.
     */
    fun stopAnimation() {
        randomTimer?.cancel()
        scrollAnimation?.cancel()
        scrollAnimation?.end()
        fpTextView?.translationX = 0F
        fpTextView?.visibility = INVISIBLE
    }

    /**
     * This hides the whole view and stops the blinking listener from toggling parentView.
     */
    fun clearFP() {
        isFpActive = false
        visibility = INVISIBLE
    }

    /**
     * Uses the same scaling as setFontSize: a radius of 10 with a parent of 540 and a window of
     * 1080 gives 5. The cast requires the text view's background to be a GradientDrawable.
     */
    fun setViewCornerRadius(paramCornerRadius: Float?) {
        paramCornerRadius?.let { cornerRadius ->
            fpTextView?.let { fpTextView ->
                fpTextView.post {
                    val windowsHeight = getScreenHeight((context as Activity))
                    val viewHeight = (fpTextView.parent as View).height

                    SPlog.d("FPView", "viewHeight: $viewHeight windowsHeight: $windowsHeight")
                    var finalCornerRadius = cornerRadius
                    if (viewHeight != windowsHeight) {
                        finalCornerRadius = cornerRadius * viewHeight / windowsHeight
                    }
                    SPlog.d("FPView", "finalCornerRadius: $finalCornerRadius")

                    val background = fpTextView.background as GradientDrawable
                    background.cornerRadius = finalCornerRadius
                    fpTextView.background = background
                }
            }
        }
    }

    /**
     * Does nothing when the direction is null. Otherwise the scroll distance is the root width
     * minus the text width: a root of 1920 and text of 600 give toX 1320. LTR animates
     * translationX from 0 to toX and RTL from toX to 0, once, over 10 seconds.
     */
    private fun setupScrollView(scrollDirectionParam: ScrollDirections?) {
        if (scrollDirectionParam != null) {
            fpTextView?.post {
                // run the text across the screen in the requested direction
                val view = fpTextView ?: return@post
                scrollAnimation?.cancel()
                val toX = rootView.width.toFloat() - view.width
                // When the text is as wide as the root or wider, there is no room to scroll and
                // nothing starts.
                if (toX > 0) {
                    scrollAnimation = when (scrollDirectionParam) {
                        ScrollDirections.RTL -> ObjectAnimator.ofFloat(view, "translationX", toX, 0F)
                        ScrollDirections.LTR -> ObjectAnimator.ofFloat(view, "translationX", 0F, toX)
                        else -> null
                    }
                    scrollAnimation?.duration = RANDOM_DURATION
                    scrollAnimation?.start()
                }
            }
        }
    }

    //place the text view by horizontal and vertical position with the constraintSet
    fun setPosition(
        paramHorizontal: HorizontalPosition?,
        paramVertical: VerticalPosition?
    ) {
        // Both values must be non-null, or nothing changes. The current constraints are cloned
        // from parentView, all four sides of the text view are cleared so earlier anchors don't
        // remain, and new anchors are added with 24 px margins.
        if (paramHorizontal != null && paramVertical != null) {
            this.horizontalPosition = paramHorizontal
            this.verticalPosition = paramVertical

            val parent = parentView
            val view = this.fpTextView
            if (view != null && parent != null) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(parent)

                // clean previous position params
                constraintSet.clear(view.id, TOP)
                constraintSet.clear(view.id, LEFT)
                constraintSet.clear(view.id, RIGHT)
                constraintSet.clear(view.id, BOTTOM)

                // set horizontal params
                when (horizontalPosition) {
                    HorizontalPosition.LEFT -> {
                        constraintSet.connect(view.id, LEFT, PARENT_ID, LEFT, 24)
                    }
                    HorizontalPosition.CENTER -> {
                        // Anchoring both sides lets ConstraintLayout centre the view between them,
                        // and the vertical CENTER case does the same.
                        constraintSet.connect(view.id, LEFT, PARENT_ID, LEFT, 24)
                        constraintSet.connect(view.id, RIGHT, PARENT_ID, RIGHT, 24)
                    }
                    HorizontalPosition.RIGHT -> {
                        constraintSet.connect(view.id, RIGHT, PARENT_ID, RIGHT, 24)
                    }
                    else -> {}
                }

                // set vertical params
                when (verticalPosition) {
                    VerticalPosition.TOP -> {
                        constraintSet.connect(view.id, TOP, PARENT_ID, TOP, 24)
                    }
                    VerticalPosition.CENTER -> {
                        constraintSet.connect(view.id, TOP, PARENT_ID, TOP, 24)
                        constraintSet.connect(view.id, BOTTOM, PARENT_ID, BOTTOM, 24)
                    }
                    VerticalPosition.BOTTOM -> {
                        constraintSet.connect(view.id, BOTTOM, PARENT_ID, BOTTOM, 24)
                    }
                    else -> {}
                }
                // Writes the new constraints back to parentView, which triggers a new layout.
                constraintSet.applyTo(parent)
            }
        }
    }

    fun setFont(fontPath: String?) {
        // Both null and unknown keys fall into the else branch and get IBM Plex Sans regular.
        val tmpTypeFace: Typeface? = when (fontPath) {
            plexSansName -> {
                ResourcesCompat.getFont(context, R.font.ibmplexsans_regular)
            }
            plexSansCondensedName -> {
                ResourcesCompat.getFont(context, R.font.ibmplexsanscondensed)
            }
            montserratName -> {
                ResourcesCompat.getFont(context, R.font.montserrat)
            }
            interName -> {
                ResourcesCompat.getFont(context, R.font.inter)
            }
            productSansName -> {
                ResourcesCompat.getFont(context, R.font.product_sans)
            }
            workSansName -> {
                ResourcesCompat.getFont(context, R.font.work_sans)
            }
            else -> {
                ResourcesCompat.getFont(context, R.font.ibmplexsans_regular)
            }
        }
        fpTextView?.typeface = tmpTypeFace
    }

    /**
     * Clears the listener on the previous engine so only the current engine drives this view. The
     * new engine gets the listener now only if the view is attached; otherwise onAttachedToWindow
     * gives it later.
     */
    fun setFingerData(fingerPrintCommonEngine: FingerPrintCommonEngine) {
        this.fingerPrintCommonEngine?.cfpBlinkingListener = null
        this.fingerPrintCommonEngine = fingerPrintCommonEngine
        if (isAttachedToWindow) fingerPrintCommonEngine.cfpBlinkingListener = blinkingListener
    }

    /**
     * Does nothing without an engine. When the display and pause seconds both match the engine's
     * current timing, blinking is not restarted and only the current state is replayed. New timing
     * is stored and restarts blinking, and null timing stops blinking and hides the view.
     */
    fun setupFPBlinking(timingParam: Timing?) {
        fingerPrintCommonEngine?.let { fpEngine ->
            fpEngine.cfpBlinkingListener = blinkingListener
            if (timingParam != null) {
                val currentTimingDisplay = fpEngine.timing?.blinking?.displaySec
                val incomingDisplay = timingParam.blinking?.displaySec
                val isSameTimingByDisplay = currentTimingDisplay == incomingDisplay

                val currentTimingPause = fpEngine.timing?.blinking?.pauseSec
                val incomingPause = timingParam.blinking?.pauseSec
                val isSameTimingByPause = currentTimingPause == incomingPause
                if (isSameTimingByDisplay && isSameTimingByPause) {
                    return if (fpEngine.isViewNeedShowByTimingState == true) {
                        val pauseInMillis = TimeUnit.SECONDS.toMillis(fpEngine.timing?.blinking?.pauseSec?.toLong() ?: 0L)
                        // This reduces to pause != 0 or the id being absent from the map. For
                        // example, a pause of 0 with the id already in the map leads to onHide.
                        if (pauseInMillis != 0L || pauseInMillis == 0L && !fpEngine.oneTimeVisibleFingersLeastTimeMap
                                .containsKey(fpEngine.fingerPrintId)
                        ) {
                            blinkingListener.onShow()
                        } else {
                            blinkingListener.onHide()
                        }
                    } else {
                        blinkingListener.onHide()
                    }
                } else {
                    // Resetting the show state to false makes the engine's next doBlinking decide
                    // visibility again from the new timing.
                    fpEngine.timing = timingParam
                    fpEngine.isViewNeedShowByTimingState = false
                    if (fpEngine.oneTimeVisibleFingersLeastTimeMap.containsKey(fpEngine.fingerPrintId)) {
                        // Reads the timing just stored: a new pause of 0 keeps the id's map entry,
                        // and a pause of 5 removes it.
                        val wasPauseTimingBLocked = fpEngine.timing?.blinking?.pauseSec == 0
                        if (!wasPauseTimingBLocked)
                            fpEngine.oneTimeVisibleFingersLeastTimeMap.remove(fpEngine.fingerPrintId)
                    }
                    fpEngine.doBlinking()
                }
            } else {
                // Null timing cancels the engine's timer, clears its state and hides through both
                // listeners, whichever views they belong to.
                fpEngine.apply {
                    timer?.cancel()
                    timing = null
                    isViewNeedShowByTimingState = null
                    cfpBlinkingListener?.onHide()
                    afpBlinkingListener?.onHide()
                }
            }
        }
    }
}
