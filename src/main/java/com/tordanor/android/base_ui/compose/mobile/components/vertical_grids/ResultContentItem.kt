/*
 * Adapts a two-argument content composable to the one-argument item form by passing the same
 * scroll-state callback with every entity; an IsScrollingActive fits that callback.
 */
package com.tordanor.android.base_ui.compose.mobile.components.vertical_grids

import androidx.compose.runtime.Composable

import com.tordanor.android.base_core.domain.BaseIdEntity

class ResultContentItem(
    private val contentItem: @Composable (BaseIdEntity, () -> Boolean) -> Unit,
    private val isScrollingActive: () -> Boolean
)
    : @Composable (BaseIdEntity) -> Unit {

    @Composable
    override fun invoke(entity: BaseIdEntity) {
        contentItem(entity, isScrollingActive)
    }
}
