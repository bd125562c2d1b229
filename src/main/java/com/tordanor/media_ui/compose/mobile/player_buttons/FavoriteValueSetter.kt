/*
 * Suspend block that writes the captured isFavorite into the shared MutableState when it runs. The
 * scope argument is unused.
 */
package com.tordanor.media_ui.compose.mobile.player_buttons

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class FavoriteValueSetter(
    private val isFavorite: Boolean,
    private val isFavoriteValue: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        isFavoriteValue.value = isFavorite
    }
}
