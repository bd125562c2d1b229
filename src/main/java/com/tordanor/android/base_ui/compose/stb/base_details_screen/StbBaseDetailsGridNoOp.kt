/*
 * Empty lambda shared as a do-nothing callback.
 */
package com.tordanor.android.base_ui.compose.stb.base_details_screen

val StbBaseDetailsGridNoOp : () -> Unit = {}
