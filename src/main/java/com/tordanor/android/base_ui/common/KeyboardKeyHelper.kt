/*
 * Builds one square keyboard key as a focusable TextViewWithTriangle with centred text in the
 * caller's chosen case, a text style picked by Android version, and a rounded background whose
 * fill follows the focus, selection and activation states.
 */
package com.tordanor.android.base_ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tordanor.android.base_ui.stb.TextViewWithTriangle
import com.thundernettvgo.android.R
import java.util.Locale

/**
 * Each call returns a new, unattached view with a freshly generated id, so many keys can be added
 * to one parent and referenced by id. isMultiLine goes straight to the TextViewWithTriangle
 * constructor.
 */
fun setUpTextView(text: String, context: Context, isUpperCaseText: Boolean, isMultiLine: Boolean): TextViewWithTriangle {
    val inflater = LayoutInflater.from(context)
    val textView = TextViewWithTriangle(context, isMultiLine)
    textView.id = View.generateViewId()
    val layoutParams = ViewGroup.LayoutParams(
        context.resources.getDimensionPixelSize(R.dimen.stb_65px_dp),
        context.resources.getDimensionPixelSize(R.dimen.stb_65px_dp)
    )
    textView.gravity = Gravity.CENTER
    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
    textView.layoutParams = layoutParams
    textView.text = if (isUpperCaseText) text.uppercase(Locale.getDefault()) else text.lowercase(Locale.getDefault())
    // From API 23 (M) onward the single-argument setTextAppearance exists, so the same version
    // check picks both the style and the overload to call.
    val titleTextStyle = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        R.style.TextKeyboardGuideline30_eef3f9
    } else {
        R.style.TextKeyboardGuideline30_323D47
    }
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        textView.setTextAppearance(titleTextStyle)
    } else {
        textView.setTextAppearance(context, titleTextStyle)
    }
    val drawable = GradientDrawable()
    drawable.setCornerRadius(context.resources.getDimensionPixelSize(R.dimen.stb_20px_dp).toFloat())
    // ColorStateList uses the first row that matches, so the order matters. Focus wins and gives
    // the accent colour. A selected or activated key without focus gets the select colour. The
    // empty last row matches everything else and gives a transparent fill. Each row pairs with the
    // colour at the same index below.
    val states = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_selected, -android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_activated, -android.R.attr.state_focused),
        intArrayOf(),
    )
    val colors = intArrayOf(
        context.getColorFromAttr(R.attr.custom_theme_accent_color),
        context.getColorFromAttr(R.attr.tv_theme_select_color),
        context.getColorFromAttr(R.attr.tv_theme_select_color),
        Color.TRANSPARENT
    )
    drawable.color = ColorStateList(states, colors)
    textView.background = drawable
    // Without the extra font padding, the glyph sits centred in the fixed square set by the layout
    // params above.
    textView.includeFontPadding = false
    // Focusable in touch mode too, so both D-pad and touch can move focus onto the key and show
    // the focused colour.
    textView.isFocusable = true
    textView.isFocusableInTouchMode = true
    return textView
}
