/*
 * A shared Boolean callback with an empty body that ignores its argument.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

val inactiveProductToggleAction: (Boolean) -> Unit = {}
