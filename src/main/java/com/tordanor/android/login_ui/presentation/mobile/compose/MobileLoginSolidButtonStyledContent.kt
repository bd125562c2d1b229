/*
 * Stores the configuration of a solid styled button: click handler, text resource, layout ID, four
 * Long colours for enabled and disabled states, enabled flag and modifier. It renders
 * MobileLoginSolidButtonStyledComponent with these when invoked as a composable lambda.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MobileLoginSolidButtonStyledContent(
    private val onClick: () -> Unit,
    private val textId: Int,
    private val layoutID: String,
    private val solidColor: Long,
    private val disabledColor: Long,
    private val contentColor: Long,
    private val isEnabled: Boolean,
    private val disabledContentColor: Long,
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Order matters here: isEnabled sits between contentColor and disabledContentColor,
        // matching the callee's positional parameters.
        MobileLoginSolidButtonStyledComponent(
            onClick,
            textId,
            layoutID,
            solidColor,
            disabledColor,
            contentColor,
            isEnabled,
            disabledContentColor,
            modifier
        )
    }
}
