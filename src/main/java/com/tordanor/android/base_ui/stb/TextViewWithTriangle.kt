/*
 * Text view that can draw a small filled, round-cornered triangle near its top-right corner, over
 * its text. The triangle takes the theme's in-button text colour when the view is focused,
 * activated or selected, and the main text colour otherwise. Only the constructor taking
 * isNeedTriangle can turn the triangle on. The other constructors leave it off, and onDraw then
 * draws only the text.
 */
package com.tordanor.android.base_ui.stb

import com.tordanor.android.base_ui.common.getColorFromAttr
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.thundernettvgo.android.R

class TextViewWithTriangle : AppCompatTextView {
    private var isNeedTriangle: Boolean = false

    /**
     * Resolves a dimension resource id to whole pixels; the fields below are resolved once, at
     * construction.
     */
    private val Int.dimenPx get() = resources.getDimensionPixelSize(this)
    private val pxValueOf6 = R.dimen.stb_6px_6dp.dimenPx
    private val pxValueOf10 = R.dimen.stb_10px_dp.dimenPx
    private val pxValueOf12 = R.dimen.stb_12px_dp.dimenPx
    private val pxValueOf15 = R.dimen.stb_15px_dp.dimenPx

    constructor(context: Context, isNeedTriangle: Boolean) : super(context) {
        this.isNeedTriangle = isNeedTriangle
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    private val paintTriangle = Paint().apply {
        this.style = Paint.Style.FILL

        // CornerPathEffect rounds the path's sharp corners with the stb_4px_4dp radius.
        val cornerPathEffect = CornerPathEffect(R.dimen.stb_4px_4dp.dimenPx.toFloat())
        this.pathEffect = cornerPathEffect
        this.strokeJoin = Paint.Join.ROUND

        this.isAntiAlias = true //сглаживание кривых и кудрей
    }

    private val trianglePath = Path()


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The path is reused across frames, so it is cleared before each draw; the colour is
        // picked again each frame so state changes show on redraw.
        trianglePath.reset()
        if (isFocused || isActivated || isSelected) {
            paintTriangle.color = context.getColorFromAttr(R.attr.tv_theme_in_buttons_text_color)
        } else {
            paintTriangle.color = context.getColorFromAttr(R.attr.tv_theme_main_text_color)
        }
        val w = width

        if (isNeedTriangle) {
            //right triangle
            val radiusRight = w - pxValueOf10
            val x0R = radiusRight.toFloat()
            val y0R = pxValueOf15.toFloat()
            val x1R = radiusRight - pxValueOf12
            val y1R = pxValueOf10 + pxValueOf15.toFloat()
            val x2R = radiusRight - pxValueOf6
            val y2R = pxValueOf15.toFloat()

            trianglePath.moveTo(x0R, y0R)
            trianglePath.lineTo(x2R.toFloat(), y1R)
            trianglePath.lineTo(x1R.toFloat(), y2R)
            trianglePath.lineTo(x0R, y0R)
            trianglePath.close()

            canvas.drawPath(trianglePath, paintTriangle)
        }
    }
}
