/*
 * Suspend effect that clears the shared notification two seconds after it runs, if one is showing
 * at that moment.
 */
package com.tordanor.android.ui_stb.mainframe.compose

import androidx.compose.runtime.MutableState
import com.tordanor.android.base_core.domain.NotificationDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@Suppress("KDocMissingDocumentation")
internal class NotificationAutoHide(
    private val notificationData: MutableState<NotificationDTO?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null value returns at once, without waiting.
        notificationData.value?.let {
            delay(2000L)
            notificationData.value = null
        }
    }
}
