/*
 * Wraps the view model in a function that returns its current _isUiBlocked value on each call.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import com.tordanor.android.ui_stb.mainframe.StbMainFrameViewModel

internal class UiBlockedReference(private val viewModel: StbMainFrameViewModel) :
    () -> Any? {
    override fun invoke(): Any? = viewModel._isUiBlocked
}
