/*
 * Adapts two shared MutableStates to a two-argument function whose behaviour is picked by classId.
 * Id 0 stores a visibility flag and an error block as given. Every other id treats the arguments
 * as a FocusHelper and a clicked TvShowSeason. It then remembers the last FocusRequester in the
 * first state and the clicked season in the second.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_core.domain.login.LoginStateErrorBlock
import com.tordanor.android.base_core.domain.tv_show.TvShowSeason
import com.tordanor.android.base_ui.compose.common.entity.FocusHelper

// One class serves several two-argument callbacks; classId selects which one runs.
internal class ShowErrorLambda(
    private val isShowErrorDelegate: MutableState<Any?>,
    private val errorStateDelegate: MutableState<Any?>,
    private val classId: Int,
) : (Any?, Any?) -> Unit {

    /**
     * The first initial helper that arrives while nothing is stored requests focus and is
     * remembered. After that, each call stores its season and swaps in its requester. A
     * non-initial helper arriving first changes nothing.
     */
    fun invoke(helper: FocusHelper, clicked: TvShowSeason) {
        val value = isShowErrorDelegate.value as FocusRequester?
        val focusRequester = helper.focusRequester
        when (classId) {
            1 -> {
                if (value == null && helper.isInitial) {
                    // Only id 1 swallows an exception from requestFocus and still stores the
                    // requester; other ids let it propagate before storing anything.
                    try {
                        focusRequester.requestFocus()
                    } catch (e: Exception) {
                        // a failed focus request is ignored
                    }
                    isShowErrorDelegate.value = focusRequester
                } else if (isShowErrorDelegate.value as FocusRequester? != null) {
                    errorStateDelegate.value = clicked
                    isShowErrorDelegate.value = focusRequester
                }
            }
            else -> {
                if (value == null && helper.isInitial) {
                    focusRequester.requestFocus()
                    isShowErrorDelegate.value = focusRequester
                } else if (isShowErrorDelegate.value as FocusRequester? != null) {
                    errorStateDelegate.value = clicked
                    isShowErrorDelegate.value = focusRequester
                }
            }
        }
    }

    override fun invoke(isShowErrorValue: Any?, errorState: Any?) {
        when (classId) {
            0 -> {
                isShowErrorDelegate.value = isShowErrorValue as Boolean
                errorStateDelegate.value = errorState as LoginStateErrorBlock?
            }
            else -> invoke(isShowErrorValue as FocusHelper, errorState as TvShowSeason)
        }
    }
}
