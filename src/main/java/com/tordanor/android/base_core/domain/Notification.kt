/*
 * Read-only notification record; equality compares type, name, id and timestamp.
 */
package com.tordanor.android.base_core.domain

data class Notification(
        val type: NotificationType,
        val name: String,
        val id: String,
        val timestamp: Long)
