/*
 * Options of a paged request: thread count, request type and identity key.
 */
package com.tordanor.android.base_core.paging

interface RequestOptions {
    val threads: Int
    val pagingRequestType: PagingRequestType
    val identityKey: String
}
