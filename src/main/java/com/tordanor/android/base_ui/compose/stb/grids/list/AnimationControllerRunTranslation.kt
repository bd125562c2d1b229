/*
 * Animates every stored item's translation toward its target in parallel, then clears the
 * scrolling flags on the shared state once all animations end.
 */
package com.tordanor.android.base_ui.compose.stb.grids.list

import androidx.compose.animation.core.tween

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class AnimationControllerRunTranslation(
    private val controller: AnimationController,
    private val itemsForAnimate: List<PlaceableInfo>,
) {
    suspend fun run(scope: CoroutineScope) {
        // If an older item is still running, the old batch stays in storage and is animated
        // instead of the new one.
        controller.updateItemsForAnimate(itemsForAnimate)
        val jobs = mutableListOf<Deferred<Unit>>()
        controller.itemsForAnimateStorage.forEach { item ->
            jobs.add(scope.async {
                // Skips items already animating or already at their target.
                if (!item.translationValue.animatableValue.isRunning &&
                    item.translationValue.animatableValue.value != item.translationValue.targetY
                ) {
                    item.translationValue.apply {
                        // Duration is 300 ms after CustomLazyLayoutScrollStart has set the flag,
                        // otherwise 350 ms.
                        val speed = if (controller.state.scrollIsBlockedByUpdateData) 300 else 350
                        animatableValue.animateTo(
                            targetValue = targetY,
                            animationSpec = tween(speed),
                        )
                    }
                }
            })
        }
        // If any job fails or is cancelled, awaitAll throws and the two resets below do not run.
        jobs.awaitAll()
        controller.state.updateIsScrollingActive(false)
        controller.state.scrollIsBlockedByUpdateData = false
    }
}
