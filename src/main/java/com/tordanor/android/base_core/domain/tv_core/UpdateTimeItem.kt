/*
 * Pairs an optional id with a mutable updated value starting at zero.
 */
package com.tordanor.android.base_core.domain.tv_core

data class UpdateTimeItem(
    val id: Int? = null,
    var updated: Long = 0L
)
