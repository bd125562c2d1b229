/*
 * Suspend effect that requests focus on its requester each time it runs, and does nothing else.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

@Suppress("KDocMissingDocumentation")
internal class FocusRequestEffect(
    private val requester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        requester.requestFocus()
    }
}
