/*
 * Custom ConstraintLayout that shows a hint label above a single-line, non-editable text view and
 * formats the text passed to setText before showing it. On construction it reads a mask from XML
 * attributes, inflates its layout and works out from the screen width how many characters fit.
 * setText cancels any pending timer, then either hides password input with bullets or cuts long
 * text with an ellipsis, and picks which form of the hint to show. When password input leaves its
 * last character visible, a one-second timer calls setText again with forced masking so that
 * character is hidden too.
 */
package com.tordanor.android.base_ui.stb.maskesedittext

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import android.os.CountDownTimer
import com.thundernettvgo.android.R.styleable
import com.tordanor.android.base_ui.views_fabric.ViewsFabric.BaseStbViewPainter
import com.thundernettvgo.android.R
import kotlin.math.abs

@Suppress("unused")
class MaskedInputLayoutKeyboardStyle : ConstraintLayout {

    /**
     * Appended after the mask by setMask to build fullMaskString.
     */
    val maskDivider = ": "
    var fullMaskString: String? = ""
    /**
     * Character limit past which password text is fully bulleted and other text is truncated;
     * initView replaces this value using the screen width.
     */
    var defaultStringMaxSizeInfluenceLength: Int = 80
    var hintTextView: AppCompatTextView? = null
    var editText: AppCompatTextView? = null
    private var mask: String? = ""
    val ellipsisString = "…"
    /**
     * Pending re-mask timer, cancelled at the start of every setText call so only the latest input
     * gets re-rendered.
     */
    var timer: CountDownTimer? = null
    val delayForInputNum = 1000L
    val tickStepForChannelInput = 250L
    var inputType = InputType.TYPE_CLASS_TEXT

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        val ta = context.theme.obtainStyledAttributes(attrs, styleable.MaskedEditText, 0, 0)
        setMask(ta.getString(1) ?: "")
        ta.recycle()
        isEnabled = true
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.stb_keyboard_masked_input_layout, this, true)
        hintTextView = findViewById(R.id.stb_masked_constraint_hint)
        editText = findViewById(R.id.stb_masked_constraint_edit)
        editText?.filters = arrayOf<InputFilter>(MaskedInputLayout.MaskedInputFilter(this, 1))
        editText?.maxLines = 1
        editText?.movementMethod = null

        val padding = (resources.displayMetrics.widthPixels * 0.84).toInt()
        val symbolWidth: Float = editText?.paint?.measureText("w") ?: 0f

        // For example, a 1920px-wide screen gives 1612px, and if "w" measures 20px the limit is 80
        // - 3 = 77 characters.
        defaultStringMaxSizeInfluenceLength = abs((padding / symbolWidth).toInt() - 3)

        isLongClickable = false
        isFocusable = false
        isFocusableInTouchMode = false
    }

    fun setMask(mask: String?) {
        // A null or empty mask yields null; otherwise "PIN" becomes "PIN: ".
        fullMaskString = if (mask.isNullOrEmpty()) {
            null
        } else {
            StringBuilder().append(mask).append(maskDivider).toString()
        }
        this.mask = mask
    }

    fun getMask(): String? {
        return this.mask
    }

    fun setText(
        initMask: String,
        isChannelSearch: Boolean,
        isTimerTicking: Boolean = false,
        input: String,
        maskForce: Boolean,
    ) {
        timer?.cancel()

        var initString = input
        var needStartTimer = false
        // Only an exact match with this constant takes the password path.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            val needHide = initString.length > defaultStringMaxSizeInfluenceLength
            // The timer is needed only when the last character is left visible.
            needStartTimer = !maskForce && !needHide
            // This reads as (length > 1 && needHide) || maskForce. Forced or over-long input
            // becomes all bullets, other input keeps its last character, e.g. "abc" becomes "••c",
            // and a single character is shown as is.
            if (initString.length > 1 && needHide || maskForce) {
                initString =
                    "\u2022".repeat(
                        initString.length,
                    )
            } else if (initString.length > 1) {
                initString = "\u2022".repeat(
                    initString.length - 1,
                ) + initString.last()
            }
        } else if (initString.length > defaultStringMaxSizeInfluenceLength) {
            // With a limit of 77, a 100-character input keeps its first 77 characters, trims
            // spaces and control characters from both ends, then adds "…".
            val initSubstring = initString.substring(0, defaultStringMaxSizeInfluenceLength)
            initString = StringBuilder().append(initSubstring.trim { it <= ' ' }).append(ellipsisString).toString()
        }

        // Channel search shows the bare mask without the divider.
        if (isChannelSearch) {
            hintTextView?.text = mask
        } else {
            hintTextView?.text = fullMaskString
        }
        editText?.text = initString
        if (needStartTimer) {
            timer = object : CountDownTimer(delayForInputNum, tickStepForChannelInput) {
                override fun onTick(millisUntilFinished: Long) {
                }

                // Re-renders the current text once the delay has passed.
                override fun onFinish() {
                    val current = editText?.text.toString()
                    // Because maskForce is true, every character is bulleted and needStartTimer
                    // stays false, so no further timer starts.
                    setText(current, editText?.text?.isEmpty() == true, false, current, true)
                }
            }.also { it.start() }
        }
    }

    /**
     * The getter always returns null and the setter discards its value.
     */
    var painter: BaseStbViewPainter?
        get() = null
        set(value) = Unit
}
