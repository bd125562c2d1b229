/*
 * Holds two Int values: a text resource id and an icon.
 */
package com.tordanor.android.base_core.domain

data class NotificationDTO(val textResId: Int, val icon: Int)
