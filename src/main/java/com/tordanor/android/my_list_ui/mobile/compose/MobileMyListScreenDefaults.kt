/*
 * Constant providers that return a zero button size and a false editable flag.
 */
package com.tordanor.android.my_list_ui.mobile.compose

val buttonSize: () -> Float = { 0f }

val isEditable: () -> Boolean = { false }
