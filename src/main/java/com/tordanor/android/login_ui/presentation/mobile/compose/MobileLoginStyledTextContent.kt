/*
 * Wraps a MobileLoginStyledText call as a composable lambda. It keeps the literal text, an
 * optional string resource ID, layout ID, modifier, alignment, colour, base style, optional weight
 * and font size.
 */
package com.tordanor.android.login_ui.presentation.mobile.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class MobileLoginStyledTextContent(
    private val text: String,
    private val layoutID: String,
    private val textId: Int?,
    private val modifier: Modifier,
    private val textAlign: Int,
    private val textColor: Long,
    private val style: TextStyle,
    private val fontWeight: FontWeight?,
    private val fontSize: Long,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // textId and fontWeight may be null and are passed on as they are. How text and textId
        // combine is left to the callee.
        MobileLoginStyledText(
            text,
            layoutID,
            textId,
            modifier,
            textAlign,
            textColor,
            style,
            fontWeight,
            fontSize
        )
    }
}
