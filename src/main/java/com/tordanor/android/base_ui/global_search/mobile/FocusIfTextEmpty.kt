/*
 * Requests focus for the search field only while its text is empty, so a typed query leaves focus
 * untouched.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

fun focusIfTextEmpty(textValue: TextFieldValue, focusRequester: FocusRequester) {
    if (textValue.annotatedString.text.isEmpty()) {
        focusRequester.requestFocus()
    }
}
