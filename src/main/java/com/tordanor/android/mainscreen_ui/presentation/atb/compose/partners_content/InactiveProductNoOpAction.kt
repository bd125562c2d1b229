/*
 * A shared no-argument callback with an empty body; calling it does nothing.
 */
package com.tordanor.android.mainscreen_ui.presentation.atb.compose.partners_content

val inactiveProductNoOpAction: () -> Unit = {}
