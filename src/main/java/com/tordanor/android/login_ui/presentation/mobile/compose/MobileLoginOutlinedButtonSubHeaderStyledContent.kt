/*
 * Turns a call to MobileLoginOutlinedButtonSubHeaderStyledComponent into a stored composable
 * lambda. It keeps the click handler, text resource, two Long colours, modifier and enabled flag
 * until invoked.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MobileLoginOutlinedButtonSubHeaderStyledContent(
    private val onClick: () -> Unit,
    private val textId: Int,
    private val outlinedColor: Long,
    private val backgroundColor: Long,
    private val modifier: Modifier,
    private val isEnabled: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Forwarded positionally, so keep this order in step with the callee.
        MobileLoginOutlinedButtonSubHeaderStyledComponent(
            onClick,
            textId,
            outlinedColor,
            backgroundColor,
            modifier,
            isEnabled
        )
    }
}
