/*
 * Wraps one optional callback and one shared MutableState as a no-argument function whose
 * behaviour is picked by classId. Each id orders a write to the state against the callback
 * differently: clear then call, call then clear, clear only if showing, toggle, or call only when
 * hidden.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.settings_ui.presentation.stb.compose.CheckingState

// One class serves several click actions; classId selects which one runs.
internal class RedirectDialogLambda(
    private val redirectLinkClick: (() -> Unit)?,
    private val isShowRedirectDialogDelegate: MutableState<Any?>,
    private val classId: Int,
) : () -> Unit {

    /**
     * Fixes classId at 7: clear the flag, then run the callback.
     */
    constructor(
        isShowRedirectDialogDelegate: MutableState<Any?>,
        redirectLinkClick: () -> Unit
    ) : this(redirectLinkClick, isShowRedirectDialogDelegate, 7)

    override fun invoke() {
        // Outside case 6 the callback must be non-null or !! throws; Boolean casts throw if the
        // state holds anything else, such as case 8's CheckStopped.
        when (classId) {
            0 -> {
                isShowRedirectDialogDelegate.value = false
                redirectLinkClick!!.invoke()
            }
            1, 2, 3 -> {
                redirectLinkClick!!.invoke()
                isShowRedirectDialogDelegate.value = false
            }
            4, 5 -> {
                // If the dialog is showing, only close it; otherwise run the callback and leave
                // the state unchanged.
                if (isShowRedirectDialogDelegate.value as Boolean) {
                    isShowRedirectDialogDelegate.value = false
                } else {
                    redirectLinkClick!!.invoke()
                }
            }
            6 -> {
                redirectLinkClick?.invoke()
                isShowRedirectDialogDelegate.value = !(isShowRedirectDialogDelegate.value as Boolean)
            }
            7 -> {
                isShowRedirectDialogDelegate.value = false
                redirectLinkClick!!.invoke()
            }
            8 -> {
                isShowRedirectDialogDelegate.value = CheckingState.CheckStopped
                redirectLinkClick!!.invoke()
            }
            11 -> {
                // Never writes the state; the callback runs only while the flag is false.
                if (!(isShowRedirectDialogDelegate.value as Boolean)) {
                    redirectLinkClick!!.invoke()
                }
            }
            else -> {
                isShowRedirectDialogDelegate.value = !(isShowRedirectDialogDelegate.value as Boolean)
                redirectLinkClick!!.invoke()
            }
        }
    }
}
