/*
 * Holds the text, click callback and "more" flag for MobileVodCategoryContentLoading, and renders
 * it with them when invoked as a composable.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.Composable

internal class MobileVodCategoryContentLoadingLambda(
    private val value: String,
    private val descriptionClick: () -> Unit,
    private val isMoreEnable: Boolean,
) {
    @Composable
    operator fun invoke() {
        MobileVodCategoryContentLoading(value, descriptionClick, isMoreEnable)
        return Unit
    }
}
