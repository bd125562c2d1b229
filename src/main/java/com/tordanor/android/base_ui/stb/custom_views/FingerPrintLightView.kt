/*
 * Shows a text overlay whose content, color, size, font, opacity and position come from a
 * FingerPrintCommonEngine through a blinking listener. Each constructor posts
 * setupFingerPrintView, which adds one centered TextView and sets right and bottom margins from
 * the window size; until that runs, fpTextView is null and the setters do nothing. setFingerData
 * and the attach and detach callbacks keep the listener registered with the current engine only
 * while the view is attached. Each showFingerPrint call applies opacity, text, color, size and
 * font in that order, then either hides the view or shows it and moves it.
 */
package com.tordanor.android.base_ui.stb.custom_views

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Insets
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.tordanor.android.base_core.domain.AppConfigProvider
import com.tordanor.android.base_ui.FingerPrintCommonEngine
import com.thundernettvgo.android.R

class FingerPrintLightView : ConstraintLayout {

    private var fpTextView: TextView? = null
    /**
     * Last color applied, so setTextColor can skip repeats; it starts at 0, so a parsed color of 0
     * is skipped until another color is applied.
     */
    private var fpTextColor: Int = 0
    private var displayMac: Boolean = false
    private var displaySerial: Boolean = false
    var fpMessageId: String = ""
        private set

    private var fingerPrintCommonEngine: FingerPrintCommonEngine? = null

    /**
     * Font keys that setFont compares exactly, case included, with the name sent by the engine.
     */
    private val plexSansName = "IBM_PLEX_SANS"
    private val plexSansCondensedName = "IBM_PLEX_SANS_CONDENSED"
    private val interName = "INTER"
    private val productSansName = "PRODUCT_SANS"
    private val montserratName = "MONTSERRAT"
    private val workSansName = "WORK_SANS"

    constructor(context: Context) : super(context) {
        clipToOutline = true
        // Posting defers setup until this view has layout params from its parent, which
        // setupFingerPrintView casts and changes.
        this.post {
            setupFingerPrintView(this)
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        clipToOutline = true
        this.post {
            setupFingerPrintView(this)
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        clipToOutline = true
        this.post {
            setupFingerPrintView(this)
        }
    }

    private fun setDisplayDeviceId(displaySerial: Boolean?) {
        // A null argument leaves the current flag unchanged; setDisplayMac below works the same
        // way.
        if (displaySerial != null) this.displaySerial = displaySerial
    }

    private fun setDisplayMac(displayMac: Boolean?) {
        if (displayMac != null) this.displayMac = displayMac
    }

    private fun setFont(fontName: String?) {
        val font: Typeface? = when {
            fontName == workSansName -> {
                ResourcesCompat.getFont(context, R.font.work_sans)
            }
            fontName == productSansName -> {
                ResourcesCompat.getFont(context, R.font.product_sans)
            }
            fontName == interName -> {
                ResourcesCompat.getFont(context, R.font.inter)
            }
            fontName == montserratName -> {
                ResourcesCompat.getFont(context, R.font.montserrat)
            }
            fontName == plexSansCondensedName -> {
                ResourcesCompat.getFont(context, R.font.ibmplexsanscondensed)
            }
            fontName == plexSansName -> {
                ResourcesCompat.getFont(context, R.font.ibmplexsans_regular)
            }
            else -> {
                ResourcesCompat.getFont(context, R.font.ibmplexsans_regular)
            }
        }
        fpTextView?.typeface = font
    }

    private fun setFontSize(fontSize: Float?) {
        fontSize?.let { fSize ->
            val screenHeight = getScreenHeight(this.context as Activity)
            // The parent's height stands in for the visible area; the context must be an Activity
            // and the parent a View.
            val viewHeight = (this.parent as View).height
            // Scale the size when the parent does not fill the whole screen height
            if (viewHeight != screenHeight) {
                // The size is treated as pixels for a full-height screen and scaled by the
                // parent's share, e.g. 40 with parent 540 and screen 1080 gives 20 px.
                val newSize = (fontSize * viewHeight) / screenHeight
                fpTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
            } else {
                fpTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize)
            }
        }
    }

    private fun setText(text: String?) {
        // Newlines in the message become spaces, so the only line break is the one between device
        // info and message added below.
        val preparedText = text?.replace("\n", " ")
        if (text == null || text.isBlank()) {
            // With no message and neither MAC nor serial enabled there is nothing to show, so the
            // view is hidden and the text left as it was.
            if (displayMac == false && displaySerial == false) {
                visibility = View.GONE
                return
            }
        }

        val appConfig = AppConfigProvider.getConfig()
        val macAddress = appConfig.macAddress
        val deviceId = appConfig.serial
        var yourDeviceInfo = ""
        if (displayMac == true) {
            yourDeviceInfo += context.getString(R.string.finger_print_mac_text, macAddress)
        }

        if (displaySerial == true) {
            yourDeviceInfo += context.getString(R.string.finger_print_serial_text, deviceId)
        }

        // The separator is added only for a non-empty message; a message of spaces is not empty,
        // so it still gets the newline.
        yourDeviceInfo =
            if (preparedText.isNullOrEmpty()) yourDeviceInfo else "$yourDeviceInfo\n"

        // A null message is passed to the format string as an empty string.
        val fingerText = yourDeviceInfo + context.getString(R.string.finger_print_text, preparedText ?: "")

        fpTextView?.text = fingerText
    }

    private fun setTextColor(text: String?) {
        if (text == null || text.isBlank()) return

        // A blank or unparseable color string leaves the current color in place.
        val textColor: Int = try { Color.parseColor(text) } catch (e: IllegalArgumentException) { return }
        if (textColor == fpTextColor) return

        fpTextView?.setTextColor(textColor)
        fpTextColor = textColor
    }

    private fun setupOpacity(opacity: Int?) {
        // Opacity arrives as a percentage, e.g. 50 gives alpha 0.5; null means fully opaque.
        val opacityFloat: Float = if (opacity != null) opacity.toFloat() / 100 else 1F
        if (opacityFloat != alpha) this.alpha = opacityFloat
    }

    fun setFingerData(fingerPrintCommonEngine: FingerPrintCommonEngine) {
        // The old engine's listener is cleared first, so a replaced engine stops driving this
        // view.
        this.fingerPrintCommonEngine?.afpBlinkingListener = null
        this.fingerPrintCommonEngine = fingerPrintCommonEngine
        // When detached, registering is left to onAttachedToWindow.
        if (isAttachedToWindow) fingerPrintCommonEngine.afpBlinkingListener = blinkingListener
    }

    override fun onAttachedToWindow() {
        // Registering here and clearing on detach ties engine callbacks to the time the view is on
        // screen.
        fingerPrintCommonEngine?.afpBlinkingListener = blinkingListener
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        fingerPrintCommonEngine?.afpBlinkingListener = null
        super.onDetachedFromWindow()
    }

    private val blinkingListener =
        object : FingerPrintBlinkingListener {
            fun showFingerPrint(
                animationAlphaValue: Float,
                animationPosX: Float,
                animationPosY: Float,
                textSize: Float?,
                textColor: String?,
                opacity: Int?,
                text: String?,
                fontName: String?,
                displayDeviceId: Boolean?,
                displayResellerId: Boolean?,
            ) {
                setupOpacity(opacity)

                setText(text)

                setTextColor(textColor)

                setFontSize(textSize)

                setFont(fontName)

                // Opacity 0 hides the view; any other value makes it visible, stops a running
                // animation and moves it to the given position.
                if (opacity == 0) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    clearAnimation()
                    setupPosition(this@FingerPrintLightView, animationPosX, animationPosY)
                }
            }

            override fun onShow() {
                visibility = VISIBLE
            }

            override fun onHide() {
                // Any running animation is stopped before hiding so it cannot keep changing the
                // hidden view.
                clearAnimation()
                visibility = GONE
            }
        }

    companion object {
        // Adds the centered text view and sets the right and bottom margins to 8% of the screen size
        private fun setupFingerPrintView(fingerPrintView: FingerPrintLightView) {
            val textLayerParams = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            val textView = TextView(fingerPrintView.context)
            // Constraining all four sides to the parent with wrap-content size centers the text
            // view.
            textLayerParams.topToTop = LayoutParams.PARENT_ID
            textLayerParams.endToEnd = LayoutParams.PARENT_ID
            textLayerParams.startToStart = LayoutParams.PARENT_ID
            textLayerParams.bottomToBottom = LayoutParams.PARENT_ID
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.layoutParams = textLayerParams
            fingerPrintView.addView(textView)

            fingerPrintView.fpTextView = textView

            // Long text wraps to at most five lines.
            textView.maxLines = 5

            val screenWidth: Int
            // On API 30 and above the width comes from the window bounds minus system-bar insets,
            // counted even while the bars are hidden; older versions use the display metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics: WindowMetrics =
                    (fingerPrintView.context as Activity).windowManager.currentWindowMetrics
                val insets: Insets =
                    windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                screenWidth = windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val displayMetrics = DisplayMetrics()
                (fingerPrintView.context as Activity).windowManager.defaultDisplay.getMetrics(
                        displayMetrics,
                )

                screenWidth = displayMetrics.widthPixels
            }
            // Both margins are 8% of the usable size, e.g. 1920 wide and 1080 high give a right
            // margin of 153 and a bottom margin of 86.
            val margin = (screenWidth * 0.08).toInt()
            val marginBottom = (getScreenHeight(fingerPrintView.context as Activity) * 0.08).toInt()
            // The cast requires the parent to be a FrameLayout; only the right and bottom margins
            // are set.
            val layoutParams = fingerPrintView.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMargins(0, 0, margin, marginBottom)
        }

        // Moves the view to the animation's position in its parent.
        private fun setupPosition(view: View, posX: Float, posY: Float) {
            view.x = posX
            view.y = posY
        }

        /**
         * Also used by setFontSize; the result is the usable height, without the system bars on
         * API 30 and above.
         */
        fun getScreenHeight(activity: Activity): Int {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
                val insets: Insets =
                    windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())

                // Top and bottom system-bar insets are subtracted even when the bars are hidden,
                // matching the width calculation in setupFingerPrintView.
                windowMetrics.bounds.height() - insets.top - insets.bottom
            } else {
                val displayMetrics = DisplayMetrics()
                activity.windowManager.defaultDisplay.getMetrics(
                        displayMetrics,
                )

                displayMetrics.heightPixels
            }
        }
    }
}
