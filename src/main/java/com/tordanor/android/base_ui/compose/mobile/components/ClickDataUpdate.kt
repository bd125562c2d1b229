/*
 * A suspend function object that, when run with any coroutine scope, replaces the held ClickData
 * state with a new ClickData built from its three stored callbacks.
 */
package com.tordanor.android.base_ui.compose.mobile.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class ClickDataUpdate(
    val favoriteAction: () -> Unit,
    val trailerAction: () -> Unit,
    val playAction: () -> Unit,
    val clickDataState: MutableState<ClickData>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        clickDataState.value = ClickData(
            favoriteAction,
            trailerAction,
            playAction,
        )
    }
}
