/*
 * An empty suspending function that returns at once, doing nothing.
 */
package com.tordanor.android.base_ui.compose.stb

suspend fun dpadFocusableNoop() {

}
