/*
 * Supplies the body of a DisposableEffect that cancels the given coroutine scope when the effect
 * leaves composition.
 */
package com.tordanor.android.epg_ui.presentation.stb.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.tordanor.android.base_core.qa.SPlog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class StbEpgScreenGridDisposeLambda(private val classId: Int, private val scope: CoroutineScope) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult = effectScope.onDispose {
        // classId 0 writes a debug log before cancelling. Any other value only cancels.
        when (classId) {
            0 -> {
                SPlog.d("EPPG", "onDispose ")
                scope.cancel()
            }

            else -> scope.cancel()
        }
    }
}
