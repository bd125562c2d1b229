/*
 * A ConstraintLayout compound view that inflates a layout holding a text view between optional
 * left and right images. It copies its own focus and activated state, and optionally its selected
 * state, onto those children so their state-based drawables follow the container. The image
 * setters show or hide each image depending on whether a drawable is given. setAlign rebuilds the
 * inner container's constraints to place the text and one image, using drawablePadding as the gap.
 * The child references are looked up once in init, so the layout must contain views with the
 * expected ids, and setAlign dereferences the text view and the chosen image with !!.
 */
package com.tordanor.android.base_ui.common

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.thundernettvgo.android.R

class TextAndImage_ver2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    var mTextView: AppCompatTextView? = null
    private val mLeftImageView: AppCompatImageView?
    private val mRightImageView: AppCompatImageView?
    private val mTopContainer: ConstraintLayout?
    var isNeedOverrideSelectedLogic = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.text_and_image_v_2, this, true)
        mTextView = findViewById(R.id.text_and_image_text_view_v2)
        mLeftImageView = findViewById(R.id.text_and_image_left_image_view_v2)
        mRightImageView = findViewById(R.id.text_and_image_right_image_view_v2)
        mTopContainer = findViewById(R.id.top_and_image_view_container_v2)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.LINEAR_TEXT_FLAG)
        paint.textSize = mTextView?.textSize ?: 0F
        val textString = "are"
        val bounds = Rect()
        paint.getTextBounds(textString, 0, 1, bounds)
        bounds.height()
    }

    /**
     * A null or empty value is stored in the field but not pushed to the view, so the old text
     * stays visible. For example, setting "" after "Menu" still shows "Menu" while text returns
     * "".
     */
    var text: String? = null
        set(text) {
            if (!text.isNullOrEmpty()) {
                mTextView?.text = text
            }
            field = text
        }

    /**
     * A null drawable clears the image and makes it GONE, so it takes no room in the constraint
     * layout. A non-null drawable shows it.
     */
    var leftImage: Drawable? = null
        set(leftImage) {
            mLeftImageView?.let {
                if (leftImage != null) {
                    it.setImageDrawable(leftImage)
                    it.visibility = View.VISIBLE
                } else {
                    it.setImageDrawable(null)
                    it.visibility = View.GONE
                }
            }
            mLeftImageView?.layoutParams as LayoutParams
            field = leftImage
        }

    /**
     * Works the same way as leftImage, but for the right image view.
     */
    var rightImage: Drawable? = null
        set(rightImage) {
            mRightImageView?.let {
                if (rightImage != null) {
                    it.setImageDrawable(rightImage)
                    it.visibility = View.VISIBLE
                } else {
                    it.setImageDrawable(null)
                    it.visibility = View.GONE
                }
            }
            mRightImageView?.layoutParams as LayoutParams
            field = rightImage
        }

    /**
     * Gap in pixels passed as the connection margin in setAlign. Changing it has no effect until
     * the next setAlign call.
     */
    var drawablePadding = 0

    /**
     * Focus is copied to the children as their hovered state, so their drawables can style the
     * focused look through state_hovered.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        mTextView?.isHovered = gainFocus
        mRightImageView?.isHovered = gainFocus
        mLeftImageView?.isHovered = gainFocus
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * Passes activation down so the children's activated drawables change together with the
     * container.
     */
    override fun setActivated(activated: Boolean) {
        mTextView?.isActivated = activated
        mRightImageView?.isActivated = activated
        mLeftImageView?.isActivated = activated
        super.setActivated(activated)
    }

    override fun setSelected(selected: Boolean) {
        if (isNeedOverrideSelectedLogic) {
            mTextView?.isActivated = selected
            mRightImageView?.isActivated = selected
            mLeftImageView?.isActivated = selected
        }
        super.setSelected(selected)
    }

    /**
     * Only the START/END pair changes anything; any other pair just reapplies the cloned
     * constraints. With bias logic, the text is pinned to the parent start and the right image
     * follows it at drawablePadding, pushed to the end by bias 1.0. Without it, the left image
     * ends at the text's start and the text is centred in the parent (bias 0.5), so the image
     * moves with the text.
     */
    fun setAlign(gravityStart: Int, gravityEnd: Int, needToActivateBiasLogic: Boolean) {
        val set = ConstraintSet()
        // Cloning copies the current constraints of the container's children, so applyTo below
        // only changes the connections edited here. The clone requires every child to have an id.
        set.clone(mTopContainer)

        if (gravityStart == Gravity.START && gravityEnd == Gravity.END) {
            if (needToActivateBiasLogic) {
                mRightImageView!!.let { rightImage ->
                    set.clear(rightImage.id, ConstraintSet.START)
                    set.connect(rightImage.id, ConstraintSet.START, mTextView!!.id, ConstraintSet.END, drawablePadding)
                    set.setHorizontalBias(rightImage.id, 1.0f)

                    set.connect(mTextView!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                }
            } else {
                mLeftImageView!!.let { leftImage ->
                    set.clear(leftImage.id, ConstraintSet.START)
                    set.connect(leftImage.id, ConstraintSet.END, mTextView!!.id, ConstraintSet.START, drawablePadding)

                    set.connect(mTextView!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    set.connect(mTextView!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    set.setHorizontalBias(mTextView!!.id, 0.5f)
                }
            }
        }
        set.applyTo(mTopContainer)
    }

    /**
     * The argument is used as a start margin in pixels; the default 0 removes the margin. If the
     * text view's params are not ConstraintLayout params, nothing changes.
     */
    fun setMarginBeetweenTextAndLeftImage(biasPercent: Int = 0) {
        val params = mTextView?.layoutParams as? LayoutParams
        params?.setMarginStart(biasPercent)
        mTextView?.requestLayout()
    }
}
