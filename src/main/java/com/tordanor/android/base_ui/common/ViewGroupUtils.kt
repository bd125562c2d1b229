package com.tordanor.android.base_ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import androidx.core.content.ContextCompat

/** Colour and image-URL helpers of the views and cards (the shrinker had filed them under androidx.transition). */
object ViewGroupUtils {
    fun getColorById(id: Int, context: Context): Int = ContextCompat.getColor(context, id)

    private fun states(vararg pairs: Pair<IntArray, Int>) =
        ColorStateList(pairs.map { it.first }.toTypedArray(), pairs.map { it.second }.toIntArray())

    fun getTextColorStateListFocusedUnfocused(focused: Int, unfocused: Int) =
        states(intArrayOf(android.R.attr.state_focused) to focused, intArrayOf() to unfocused)

    fun getTextColorStateListSelectedUnselected(selected: Int, unselected: Int) =
        states(intArrayOf(android.R.attr.state_selected) to selected, intArrayOf() to unselected)

    fun getTextColorStateListHovered(hovered: Int, normal: Int) =
        states(intArrayOf(android.R.attr.state_hovered) to hovered, intArrayOf() to normal)

    fun getTextColorStateListFocusedUnfocusedOrSelected(focused: Int, unfocused: Int, selected: Int) =
        states(intArrayOf(android.R.attr.state_focused) to focused, intArrayOf(android.R.attr.state_selected) to selected,
            intArrayOf() to unfocused)

    /** Leanback rows mark the chosen item as activated rather than selected. */
    fun getTextColorStateListFocusedUnfocusedOrSelectedForLeanback(focused: Int, unfocused: Int, selected: Int) =
        states(intArrayOf(android.R.attr.state_focused) to focused, intArrayOf(android.R.attr.state_activated) to selected,
            intArrayOf() to unfocused)

    /** The image URL asking the image server for a picture of the view's pixel size. */
    fun formUrlByViewSize(height: Int, width: Int, url: String): String =
        if (url.isBlank() || height <= 0 || width <= 0) url
        else Uri.parse(url).buildUpon().appendQueryParameter("w", width.toString())
            .appendQueryParameter("h", height.toString()).build().toString()
}

/** The colour that the theme attribute [attr] resolves to in this context's theme. */
fun Context.getColorFromAttr(attr: Int): Int {
    val value = android.util.TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}
