/*
 * Holds one page of items with its size, first/last flags and a cursor string.
 */
package com.tordanor.android.base_core.domain.global_search

data class GlobalContent<out T>(
    val content: List<T>,
    val size: Int,
    val first: Boolean,
    val last: Boolean,
    val nextCursor: String
)
