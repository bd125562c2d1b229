/*
 * A suspend function object that copies the stored isFavorite flag into the shared mutable state
 * when run. The scope argument is ignored.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class FavoriteStateUpdate(
    val isFavorite: Boolean,
    val isFavoriteValue: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The write happens only on a difference, so an equal value leaves the state untouched.
        if (isFavorite != isFavoriteValue.value) {
            isFavoriteValue.value = isFavorite //save favourite state
        }
    }
}
