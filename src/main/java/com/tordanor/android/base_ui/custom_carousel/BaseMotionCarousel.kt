/*
 * Implements a MotionLayout helper that gathers the views it references into a typed list and
 * keeps them visible across transitions. When it is attached under a MotionLayout, it looks up
 * each referenced id and stores the views in mList in id order, along with the layout. Each
 * completed transition posts one shared runnable that runs updateVisibility. That pass walks every
 * item in every constraint set of the layout and makes the item visible.
 */
package com.tordanor.android.base_ui.custom_carousel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.motion.widget.MotionHelper
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.thundernettvgo.android.R

open class BaseMotionCarousel<T : CarouselView> : MotionHelper {

    /**
     * Set from styled attribute index 1 and defaults to false.
     */
    private var infiniteCarousel = false
    /**
     * Set from styled attribute index 0 and defaults to View.INVISIBLE.
     */
    private var emptyViewBehavior: Int = View.INVISIBLE
    var activeItemIndex: Int = 0

    var mMotionLayout: MotionLayout? = null
    val mList = arrayListOf<T>()
    var isMenuFocusLambda: (() -> Boolean)? = null

    /**
     * Returns the first item whose isOrientedView is true, or null when no item qualifies or the
     * list is empty.
     */
    val activeView: T?
        get() {
            return mList.find { it.isOrientedView }
        }

    /**
     * Built once, so every completed transition posts the same instance.
     */
    private val mUpdateRunnable = Runnable {
        updateVisibility(this)
    }

    constructor(context: Context?) : super(context)

    /**
     * context!! throws if context is null, and only constructors that take attrs read the styled
     * attributes.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context!!, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context!!, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomCarousel)
            val N = a.indexCount
            for (i in 0 until N) {
                // indices into R.styleable.CustomCarousel
                val attr: Int = a.getIndex(i)
                if (attr == 2) {
                    a.getResourceId(attr, 0)
                } else if (attr == 4) {
                    a.getResourceId(attr, 0)
                } else if (attr == 3) {
                    a.getResourceId(attr, 0)
                } else if (attr == 0) {
                    emptyViewBehavior = a.getInt(attr, emptyViewBehavior)
                } else if (attr == 1) {
                    infiniteCarousel = a.getBoolean(attr, infiniteCarousel)
                }
            }
            // The typed array must be recycled only after all of its values have been read.
            a.recycle()
        }
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the parent is not a MotionLayout, mList and mMotionLayout keep whatever they held
        // before.
        if (parent is MotionLayout) {
            val container = parent as? MotionLayout
            // Clearing first keeps a re-attach from adding every item twice.
            mList.clear()
            for (i in 0 until mCount) {
                val id = mIds[i]
                val itemView = container?.getViewById(id) as T
                mList.add(itemView)
            }
            mMotionLayout = container
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    final override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

    }

    final override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // Posting runs the visibility pass after MotionLayout has finished handling completion.
        // Nothing is posted while mMotionLayout is null.
        mMotionLayout?.post(mUpdateRunnable)
    }

    open class Adapter

    private constructor()

    companion object {

        // For each item, every constraint set holding a constraint for its id gets
        // VISIBILITY_MODE_IGNORE, and the view is set to VISIBLE. For example, 3 items and 2 sets
        // give up to 6 constraint updates.
        fun <T : CarouselView> updateVisibility(carousel: BaseMotionCarousel<T>) {

            for (element in carousel.mList) {
                val container = carousel.mMotionLayout
                if (container == null) {
                    continue
                }
                // A null id array is treated as empty, so the item is left unchanged.
                val ids = container.constraintSetIds ?: intArrayOf()
                for (id in ids) {
                    var mConstraintSet = carousel.mMotionLayout?.getConstraintSet(id)
                    if (mConstraintSet != null) {
                        val cView = mConstraintSet.getConstraint(element.id)
                        if (cView != null) {
                            cView.propertySet.mVisibilityMode = ConstraintSet.VISIBILITY_MODE_IGNORE
                            element.visibility = View.VISIBLE
                        }
                    }
                }
            }

            carousel.postDelayed({
            }, 300)

        }
    }

    fun getCurrentIndex(): Int {
        return activeItemIndex
    }

    fun setMAdapter(adapter: Adapter?) {

    }

    fun getMAdapter(): Adapter? {
        return null
    }

    fun setRequestFocusNeed(isNeed: Boolean) {

    }

    fun setNextActionEnable(isEnable: Boolean) {

    }

    fun getDEBUG(): Boolean {
        return false
    }

    fun getCount(): Int {
        return 0
    }

    fun setIsMenuFocus(menuFocus: (() -> Boolean)) {
        // Stores the callback in isMenuFocusLambda and replaces any earlier one.
        isMenuFocusLambda = menuFocus
    }

    fun setAdapter(adapter: BaseMotionCarousel.Adapter?) {

    }

}
