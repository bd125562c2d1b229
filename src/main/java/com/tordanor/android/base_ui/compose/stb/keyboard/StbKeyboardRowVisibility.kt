/*
 * One callback type whose three states and body depend on classId. Id 0 treats the states as
 * Booleans and closes the additional row. Any other id treats them as a season, a paging source
 * and a focus requester. It compares the two season ids and reports the result as a Boolean.
 */
package com.tordanor.android.base_ui.compose.stb.keyboard

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_core.paging.PagingSource

// Several lambdas share this class; the class id picks the body and the meaning of the states
class `StbKeyboardHorizontalKt$StbKeyboardHorizontal$hideAdditionalRowLambda$1$1`(
    val isShowAdditionalRowRemember: MutableState<Any?>,
    val isAdditionalRowVisibleRemember: MutableState<Any?>,
    val isLanguageRow: MutableState<Any?>,
    val classId: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (classId) {
            0 -> {
                // The reset runs only when both flags are true, and then all three are cleared
                // together. Each state must hold a non-null Boolean, because the casts are outside
                // any try.
                if (isShowAdditionalRowRemember.value as Boolean && isAdditionalRowVisibleRemember.value as Boolean) {
                    isShowAdditionalRowRemember.value = false
                    isAdditionalRowVisibleRemember.value = false
                    isLanguageRow.value = false
                }
                return Unit
            }
            else -> {
                var result = false
                try {
                    // The season id becomes text so that it can be compared with the paging key.
                    // For example, a season with id 5 becomes "5" and matches a SeasonId of "5".
                    // If both values are null, they also count as equal.
                    val showRowId = (isShowAdditionalRowRemember.value as TvShowSeason?)?.id?.toString()
                    val visibleRowId = (isAdditionalRowVisibleRemember.value as PagingSource<*>?)
                        ?.additionalKeys?.get("SeasonId") as String?
                    if (showRowId == visibleRowId) {
                        (isLanguageRow.value as FocusRequester?)?.requestFocus()
                        // When the ids match, the result is true only if a requester was there to
                        // take focus. When they match and no requester is stored, the result is
                        // false.
                        if ((isLanguageRow.value as FocusRequester?) != null) {
                            result = true
                        }
                    } else {
                        // Ids that differ always give true, and no focus request is made.
                        result = true
                    }
                } catch (error: Exception) {
                }
                // Any exception is swallowed, such as a failed cast or a failed focus request. The
                // result is false if the exception came before it was set.
                return result
            }
        }
    }
}
