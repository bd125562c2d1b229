/*
 * Requests focus only when the query is null or empty. It waits one frame first and swallows any
 * exception from either step.
 */
package com.tordanor.android.base_ui.global_search.mobile

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.android.awaitFrame

internal suspend fun requestSearchFocus(query: String?, requester: FocusRequester) {
    if (query.isNullOrEmpty()) {
        try {
            // Suspends until the next frame so the field can be composed and attached before focus
            // is requested.
            awaitFrame()
            try {
                requester.requestFocus()
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
    }
}
