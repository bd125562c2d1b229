/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.tordanor.android.base_ui.compose.mobile.components.popups

val IgnoreBooleanChangeLambda = { _: Boolean -> }
