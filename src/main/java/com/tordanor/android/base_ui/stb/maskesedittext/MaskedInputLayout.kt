/*
 * Displays a typed value next to a mask label, building the visible text itself from hardware key
 * presses instead of an editor. HandlerKeyListener catches each key press and updates fullString,
 * the raw value. It then checks whether the value is too long for the view and calls getFinalText,
 * which produces a truncated string or bullet characters and assigns the result to editText. Every
 * assignment to editText passes through MaskedInputFilter, which switches the label between the
 * bare mask and the mask plus divider and moves both views between centred and left-aligned. The
 * watcher then reports the displayed text to textAfterChangedLambda.
 */
package com.tordanor.android.base_ui.stb.maskesedittext

import android.content.Context
import android.content.res.TypedArray
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Layout
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.thundernettvgo.android.R.styleable
import com.tordanor.android.base_ui.common.HandlerKeyByConstraintLayout
import com.tordanor.android.base_ui.views_fabric.ViewsFabric.BaseStbViewPainter
import com.thundernettvgo.android.R

class MaskedInputLayout : HandlerKeyByConstraintLayout {

    /**
     * Appended to a non-empty mask, so the mask "PIN" gives the label "PIN: ".
     */
    private val maskDivider: String = ": "
    /**
     * This is null when the mask is null or empty. It is the label shown while the value is
     * non-empty.
     */
    private var fullMaskString: String? = ""
    /**
     * Holds the real value. editText shows only a derived form, which may be cut short or turned
     * into bullets.
     */
    private var fullString: String? = ""

    /**
     * This is the character count above which a value is cut to this many characters. Attribute
     * index 3 overrides it.
     */
    private var maxSizeInfluenceLength: Int = 22
    private var maxLength: Int = 64
    /**
     * A newly typed password character stays readable for this many milliseconds before the timer
     * redraws it as a bullet.
     */
    private val delayForInputNum = 1000L
    private val tickStepForChannelInput = 250L

    /**
     * The filter calls this each time the alignment changes. The change is animated only when it
     * returns true.
     */
    var isGravityAnimationEnable: (() -> Boolean)? = null

    /**
     * During initAttributes editText is still null when this setter runs, so the type is applied
     * to the view again after inflation.
     */
    var inputType = InputType.TYPE_CLASS_TEXT
        set(value) {
            editText?.inputType = value
            field = value
        }

    var mask: String? = ""
        set(value) {
            fullMaskString = if (!value.isNullOrEmpty()) "$value$maskDivider" else null
            field = value
        }

    /**
     * Receives the text that editText displays, which may be bullets or a shortened string, not
     * fullString.
     */
    var textAfterChangedLambda: ((String) -> Unit)? = null

    val text: String
        get() = fullString ?: ""

    fun setText(text: String) {
        setText(text as CharSequence?)
    }

    /**
     * Cancelling the timer stops a pending password redraw from replacing the new value. This path
     * decides on truncation by length alone, with no measured layout. It passes isSpannableText
     * true, so a password is shown fully as bullets and no timer starts.
     */
    fun setText(text: CharSequence?) {
        timer?.cancel()

        if (text.isNullOrEmpty()) {
            editText?.text = null
            fullString = ""
            hintTextView?.text = mask
        } else {
            val isNeedEllipsize = text.length > maxSizeInfluenceLength
            hintTextView?.text = fullMaskString
            fullString = text.toString()
            editText?.setText(getFinalText(text.toString(), isNeedEllipsize, true), TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * The getter always returns null and the setter discards its value.
     */
    var painter: BaseStbViewPainter?
        get() = null
        set(value) {}

    private val handlerKeyByConstraintLayout = HandlerKeyListener(this)

    private var editText: AppCompatTextView? = null
    private var hintTextView: AppCompatTextView? = null
    private var timer: CountDownTimer? = null

    /**
     * Attributes are read before the layout is inflated, so the mask and input-type setters run
     * while the child views do not exist yet.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val styledAttrs: TypedArray =
            context.theme.obtainStyledAttributes(attrs, styleable.MaskedEditText, 0, 0)
        // MaskedEditText indices: 0 input type, 1 mask, 2 max length, 3 ellipsize length, 4 min ems
        mask = styledAttrs.getString(1) ?: ""
        // These defaults match the field initialisers, so a missing attribute leaves them
        // unchanged.
        maxLength = styledAttrs.getInteger(2, 64)
        maxSizeInfluenceLength = styledAttrs.getInteger(3, 22)
        inputType = styledAttrs.getInteger(0, InputType.TYPE_CLASS_TEXT)
        val minEms: Int = styledAttrs.getInteger(4, 0)
        styledAttrs.recycle()

        val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.stb_masked_input_layout, this, true)

        // The minimum width in ems goes to the view stb_masked_constraint_edit_fake, not to
        // editText.
        val view: AppCompatTextView? = findViewById(R.id.stb_masked_constraint_edit_fake)
        view?.setMinEms(minEms)

        hintTextView = findViewById(R.id.stb_masked_constraint_hint)
        editText = findViewById(R.id.stb_masked_constraint_edit)
        // With this filter installed, every text assignment to editText updates the label and
        // alignment. That includes assignments from keys, from setText and from the timer.
        editText?.filters = arrayOf<InputFilter>(MaskedInputFilter(this))
        editText?.maxLines = 1
        editText?.inputType = inputType


        // A blank mask hides the label completely.
        if (mask?.isEmpty() == true) {
            hintTextView?.visibility = View.GONE
        } else {
            hintTextView?.text = mask
            hintTextView?.visibility = View.VISIBLE
        }

        editText?.movementMethod = null
        // The watcher is attached after the filter, so it sees text that the filter has already
        // processed.
        editText?.addTextChangedListener(watcher)

        // Routes key events to HandlerKeyListener, which is the only code that edits fullString
        // from input.
        this@MaskedInputLayout.setGlobalDispatchKeyListener(handlerKeyByConstraintLayout)
        this@MaskedInputLayout.isLongClickable = false
        this.isFocusable = true
        this.isFocusableInTouchMode = true
    }

    /**
     * Never changes the text: it always returns source and works only through side effects. Empty
     * text restores the bare mask and sets both horizontal biases to 0.5, centring them. Non-empty
     * text shows the mask with divider and sets the biases to 0, left-aligning them. The label
     * text is updated even when the early return skips the constraint change because the bias
     * already matches.
     */
    class MaskedInputFilter(private val layout: ConstraintLayout) : InputFilter {
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val constraintSet = ConstraintSet()
            val constraintLayout = layout as MaskedInputLayout
            // The views are positioned inside the label's parent layout. Cloning that layout keeps
            // every other constraint and changes only the two biases.
            val constraintLayoutInner = constraintLayout.hintTextView?.parent as? ConstraintLayout
            constraintSet.clone(constraintLayoutInner)
            if (source.isEmpty()) {
                layout.hintTextView?.text = constraintLayout.mask
                (layout.hintTextView?.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias?.let {
                    if (it == 0.5f) return source
                }
                constraintSet.setHorizontalBias(constraintLayout.hintTextView?.id ?: 0, 0.5f)
                constraintSet.setHorizontalBias(layout.editText?.id ?: 0, 0.5f)
            } else if (source.isNotEmpty()) {
                layout.hintTextView?.text = constraintLayout.fullMaskString
                (layout.hintTextView?.layoutParams as? ConstraintLayout.LayoutParams)?.horizontalBias?.let {
                    if (it == 0f) return source
                }
                constraintSet.setHorizontalBias(constraintLayout.hintTextView?.id ?: 0, 0f)
                constraintSet.setHorizontalBias(layout.editText?.id ?: 0, 0f)
            } else {
                return source
            }
            // The optional transition must begin before applyTo so that the bias change is
            // animated.
            if (constraintLayout.isGravityAnimationEnable?.invoke() == true) {
                TransitionManager.beginDelayedTransition(constraintLayoutInner)
            }
            constraintSet.applyTo(constraintLayoutInner)

            return source
        }
    }

    /**
     * Handles only ACTION_DOWN events for keys other than centre, enter and back. It returns true
     * when the key changed the value, and false otherwise so the event continues.
     */
    class HandlerKeyListener(private val layout: MaskedInputLayout) : HandlerKeyByConstraintLayout.OnDispatchKeyListener {
        override fun onDispatchKey(keyEvent: KeyEvent): Boolean {
            if (keyEvent.keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
                keyEvent.keyCode != KeyEvent.KEYCODE_ENTER &&
                keyEvent.keyCode != KeyEvent.KEYCODE_BACK &&
                keyEvent.action == KeyEvent.ACTION_DOWN
            ) {

                // Each key press cancels the pending password redraw. getFinalText may then start
                // a fresh timer.
                layout.timer?.cancel()

                val displayLabel = keyEvent.displayLabel
                return when (keyEvent.keyCode) {
                    // Removes the last character. Deleting from an empty value leaves it empty,
                    // and the display is still rebuilt.
                    KeyEvent.KEYCODE_DEL -> {
                        layout.fullString = layout.fullString?.dropLast(1)
                        val workingLayout = layout.createWorkingLayout(layout.fullString)
                        val isNeedEllipsize: Boolean = layout.isNeedEllipsize(workingLayout, layout.fullString ?: "")
                        val finalText = layout.getFinalText(layout.fullString.toString(), isNeedEllipsize, false)
                        layout.editText?.text = finalText
                        true
                    }
                    else -> {
                        // Once the value reaches maxLength (64 by default), further keys are not
                        // consumed.
                        if ((layout.fullString?.length ?: 0) < layout.maxLength) {
                            // Because && binds tighter than ||, text and password types accept
                            // letters or digits, while the number type accepts digits only. Any
                            // other inputType value accepts nothing.
                            if ((layout.inputType == InputType.TYPE_CLASS_TEXT ||
                                        layout.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        ) && (displayLabel.isLetter() || displayLabel.isDigit()) ||
                                layout.inputType == InputType.TYPE_CLASS_NUMBER &&
                                displayLabel.isDigit()
                            ) {
                                layout.fullString = layout.fullString.plus(displayLabel)
                                val workingLayout = layout.createWorkingLayout(layout.fullString)
                                val isNeedEllipsize: Boolean = layout.isNeedEllipsize(workingLayout, layout.fullString ?: "")
                                val finalText = layout.getFinalText(layout.fullString.toString(), isNeedEllipsize, false)
                                layout.editText?.text = finalText
                                true
                            } else false
                        } else false
                    }

                }
            } else {
                return false
            }
        }
    }

    class TextWatcherImpl(val layout: MaskedInputLayout) : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            layout.textAfterChangedLambda?.invoke(s.toString())
        }
    }

    private val watcher = TextWatcherImpl(this)

    /**
     * Picks one of four forms. A long password becomes bullets for its first
     * maxSizeInfluenceLength characters. A short password shows its last character. Long plain
     * text is cut and given an ellipsis, so with a limit of 22 a 30-character value shows 22
     * characters plus "…". Anything else is shown unchanged.
     */
    internal fun getFinalText(source: String, isNeedEllipsize: Boolean, isSpannableText: Boolean): String {
        val finalText: String
        var waitAfterTime = false
        // inputType must equal the password constant exactly; combined flag values do not match.
        if (isNeedEllipsize && inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            finalText = makePasswordString(source.substring(0, maxSizeInfluenceLength).trim { it <= ' ' }, true, isSpannableText)
            waitAfterTime = false
        } else if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            // Only key-driven input (isSpannableText false) with a non-empty value schedules the
            // delayed masking.
            waitAfterTime = !isSpannableText && source.isNotEmpty()
            finalText = makePasswordString(source, false, isSpannableText)
        } else if (isNeedEllipsize) {
            finalText = source.substring(0, maxSizeInfluenceLength).trim { it <= ' ' }.plus(ELLIPSIS_STRING)
            waitAfterTime = false
        } else {
            finalText = source
            waitAfterTime = false
        }

        if (waitAfterTime) {
            // This replaces the timer field without cancelling the old one. The key handler and
            // setText cancel it before calling.
            timer = object : CountDownTimer(delayForInputNum, tickStepForChannelInput) {
                override fun onTick(millisUntilFinished: Long) {
                }

                // masks the last typed character once the delay has passed
                override fun onFinish() {
                    // Rebuilds from the raw value with isSpannableText true, so every character
                    // becomes a bullet and no new timer starts.
                    editText?.text = getFinalText(text, text.length > maxSizeInfluenceLength, true)
                }
            }
            timer!!.start()
        }

        return finalText
    }

    /**
     * The branch is chosen by the length of the whole value in text, not by source. For the value
     * "ab12" typed by key, the result is "•••2". A value of one character is returned as typed
     * until the timer runs.
     */
    fun makePasswordString(source: String, isNeedEllipsize: Boolean, isSpannableText: Boolean): String {
        return if (text.length > 1 && isNeedEllipsize || isSpannableText) {
            "•".repeat(source.length)
        } else if (text.length > 1 && !isNeedEllipsize) {
            "•".repeat(source.length - 1) + source.last()
        } else {
            source
        }
    }

    /**
     * Returns true when the string is longer than the limit, or when the first measured line ends
     * past that character offset.
     */
    internal fun isNeedEllipsize(workingLayout: StaticLayout, source: String): Boolean {
        return if (source.length > maxSizeInfluenceLength || workingLayout.getLineEnd(0) > maxSizeInfluenceLength) {
            true
        } else false
    }

    /**
     * The layout width is the view's inner width. editText must already be inflated, which
     * requires initAttributes to have run.
     */
    internal fun createWorkingLayout(source: String?): StaticLayout {
        return StaticLayout(source, editText!!.paint, width - paddingLeft - paddingRight,
            Layout.Alignment.ALIGN_NORMAL, editText!!.lineSpacingMultiplier, 0f, false)
    }

    /**
     * Returns the pixel width of the first line of the displayed value followed by its label. When
     * the value is empty, the bare mask is measured instead. The width is clamped at zero so the
     * layout can be built before measurement.
     */
    fun getWidthWorkingLayout(): Float {
        val stringToShow = if (fullString != null && (fullString?.length ?: 0) > 0) {
            getFinalText(fullString ?: "", (fullString?.length ?: 0) > maxSizeInfluenceLength, true) + (fullMaskString ?: "")
        } else {
            getFinalText(fullString ?: "", (fullString?.length ?: 0) > maxSizeInfluenceLength, true) + mask
        }
        val working = StaticLayout(
            stringToShow, editText!!.paint, (width - paddingLeft - paddingRight).coerceAtLeast(0),
            Layout.Alignment.ALIGN_NORMAL, editText!!.lineSpacingMultiplier, 0f, false
        )
        return (working.getLineWidth(0))
    }

    /**
     * Both constructors need attributes and run initAttributes, so there is no constructor that
     * takes only a context.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(context, attrs)
    }
}

/** The ellipsis that ends a shortened value. */
private const val ELLIPSIS_STRING = "\u2026"
