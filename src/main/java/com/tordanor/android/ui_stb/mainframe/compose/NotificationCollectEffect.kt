/*
 * Suspend effect that collects the notification flow and hands each emission to
 * NotificationDataCollector, which writes into the shared state.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.NotificationDTO
import com.tordanor.android.base_core.domain.NotificationEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

@Suppress("KDocMissingDocumentation")
internal class NotificationCollectEffect(
    private val notificationData: MutableState<NotificationDTO?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels a handler that is still running when a newer notification arrives.
        NotificationEngine.notificationFlow.collectLatest(NotificationDataCollector(notificationData))
    }
}
