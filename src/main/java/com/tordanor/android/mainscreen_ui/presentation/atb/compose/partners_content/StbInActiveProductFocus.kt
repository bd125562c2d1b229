/*
 * Requests focus through the given requester and returns that call's result.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

import androidx.compose.ui.focus.FocusRequester

fun requestInactiveProductFocus(requester: FocusRequester) =
    requester.requestFocus()
