/*
 * Holds a Boolean callback that ignores its argument and does nothing.
 */
package com.tordanor.android.tv_ui.presentation.mobile.compose.player

private val onBooleanNoOp: (Boolean) -> Unit = {}
