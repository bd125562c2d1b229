/*
 * Stores the arguments of MobileBaseTextDescriptionComponent and renders it when invoked. The call
 * puts value before descriptionClick, which is not the constructor's order.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable

internal class MobileBaseTextDescriptionComponentLambda(
    private val descriptionClick: () -> Unit,
    private val value: String,
    private val isMoreEnable: Boolean,
    private val maxLines: Int,
) {
    @Composable
    operator fun invoke() {
        MobileBaseTextDescriptionComponent(value, descriptionClick, isMoreEnable, maxLines)
        return Unit
    }
}
