/*
 * Paging and sort parameters of a request; subclasses may override each.
 */
package com.tordanor.android.base_core.domain.request_model

open class BaseRequestModel(
    open val page: Int,
    open val count: Int,
    open val sortBy: String,
    open val sortOrder: String,
)
