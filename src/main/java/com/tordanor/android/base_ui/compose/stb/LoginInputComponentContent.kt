/*
 * Captures the arguments of one CoilLoader.LoginInputComponent call and replays it when invoked
 * with a Composer. Only one changed mask is kept here, while the button classes keep two.
 */
package com.tordanor.android.base_ui.compose.stb

import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.ui.focus.FocusRequester
import com.tordanor.android.base_ui.compose.CoilLoader

class LoginInputComponentContent : Function2<Composer, Int, Unit> {
    /**
     * changedFlags is unused. The captured changed mask gets bit 0 set and goes through
     * updateChangedFlags, and default is forwarded as captured.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        CoilLoader.LoginInputComponent(
            isPasswordField,
            isShowPassword,
            isError,
            errorMessage,
            isCommonErrorFiled,
            value,
            onClick,
            onBackSpace,
            focusRequester,
            composer,
            EffectsKt.updateChangedFlags(changed or 1),
            default,
        )
    }

    constructor(isPasswordField: Boolean, isShowPassword: Boolean, isError: Boolean, errorMessage: String?, isCommonErrorFiled: Boolean, value: String?, onClick: Function1<*, *>, onBackSpace: () -> Unit, focusRequester: FocusRequester, changed: Int, default: Int) {
        this.isPasswordField = isPasswordField; this.isShowPassword = isShowPassword; this.isError = isError; this.errorMessage = errorMessage; this.isCommonErrorFiled = isCommonErrorFiled; this.value = value; this.onClick = onClick; this.onBackSpace = onBackSpace; this.focusRequester = focusRequester; this.changed = changed; this.default = default
    }

    val isPasswordField: Boolean
    val isShowPassword: Boolean
    val isError: Boolean
    val errorMessage: String?
    val isCommonErrorFiled: Boolean
    val value: String?
    val onClick: Function1<*, *>
    val onBackSpace: () -> Unit
    val focusRequester: FocusRequester
    val changed: Int
    val default: Int
}
