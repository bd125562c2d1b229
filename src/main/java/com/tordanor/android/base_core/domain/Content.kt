/*
 * Generic page of results with page-number fields and a cursor; every field is nullable and
 * defaults to null.
 */
package com.tordanor.android.base_core.domain

data class Content<T>(
    val number: Int? = null,
    val size: Int? = null,
    val last: Boolean? = null,
    val totalPages: Int? = null,
    val first: Boolean? = null,
    val content: List<T>? = null,
    val totalElements: Int? = null,
    val numberOfElements: Int? = null,
    val sort: Any? = null,
    val nextCursor: String? = null,
)
