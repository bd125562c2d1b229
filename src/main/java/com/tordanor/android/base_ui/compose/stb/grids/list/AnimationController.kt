/*
 * Holds the batch of items being animated, shared with AnimationControllerRunTranslation; a new
 * batch is refused while any stored item is still running.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

import kotlinx.coroutines.CoroutineScope

internal class AnimationController(
    val scope: CoroutineScope,
    val state: LazyLayoutState,
) {
    /**
     * Mutable and public, so callers read it directly after calling updateItemsForAnimate.
     */
    val itemsForAnimateStorage = mutableListOf<PlaceableInfo>()
    suspend fun updateItemsForAnimate(itemsForAnimate: List<PlaceableInfo>) {
        // Keep the current items while any of them is still animating
        if (itemsForAnimateStorage.any { it.translationValue.animatableValue.isRunning }) return
        itemsForAnimateStorage.clear()
        itemsForAnimateStorage.forEach { it.translationValue.animatableValue.stop() }
        itemsForAnimateStorage.addAll(itemsForAnimate)
    }
}
