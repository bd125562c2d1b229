/*
 * Holds short-lived notifications and publishes them on two shared flows. Single notifications go
 * straight to notificationFlow. Bulk ones join notificationList, which is emitted on
 * notificationBulkFlow after each add and again when a timed coroutine removes the entry about
 * 3.45 seconds later. Removals share one mutex, so they run one at a time.
 */
package com.tordanor.android.base_core.domain

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object NotificationEngine {

    /**
     * The supervisor job keeps one failed launch from cancelling the other pending removals and
     * emits.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private val singleMutex = Mutex()

    internal val notificationList: MutableList<Notification> = CopyOnWriteArrayList()

    private val _notificationFlow = MutableSharedFlow<Notification>()
    val notificationFlow: SharedFlow<Notification> = _notificationFlow

    private val _notificationBulkFlow = MutableSharedFlow<List<Notification>>()
    val notificationBulkFlow: SharedFlow<List<Notification>> = _notificationBulkFlow

    internal fun addToList(notification: Notification) {
        notificationList.add(notification)
        removeNotificationWithDelay(notification)
    }

    internal suspend fun removeNotificationFromList(notification: Notification) {
        singleMutex.withLock {
            // The 350 ms wait sits inside the lock, so two removals due at the same moment finish
            // at least 350 ms apart.
            delay(350)
            notificationList -= notification
            // Emits the list object itself, so collectors read whatever it holds when they look at
            // it.
            _notificationBulkFlow.emit(notificationList)
        }
    }

    private fun removeNotificationWithDelay(notification: Notification) {
        scope.launch {
            delay(3100)
            removeNotificationFromList(notification)
        }
    }

    fun addNotification(notification: Notification, isBulk: Boolean = false) {
        scope.launch {
            if (isBulk) {
                addToList(notification)
                _notificationBulkFlow.emit(notificationList)
            } else {
                // Non-bulk notifications never enter the list, so no timer removes them; with no
                // collectors, this emit drops the value.
                _notificationFlow.emit(notification)
            }
        }
    }

    fun sendFavoritesNotification(isAdded: Boolean) {
        val type = if (isAdded) {
            NotificationType.FAVORITE_ADDED
        } else {
            NotificationType.FAVORITE_REMOVED
        }
        addNotification(
            Notification(
                type = type,
                name = "",
                id = "",
                timestamp = System.currentTimeMillis()
            ), false
        )
    }
}
