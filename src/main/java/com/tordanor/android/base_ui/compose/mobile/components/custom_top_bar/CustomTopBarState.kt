/*
 * Immutable top bar snapshot that the controller replaces whole via copy.
 */
package com.tordanor.android.base_ui.compose.mobile.components.custom_top_bar

data class CustomTopBarState(val params: CustomTopBarParams, val isVisible: Boolean, val logoUrl: Any?)
