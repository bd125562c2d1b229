/*
 * Successful page result with its page number, total count and start/end flags; only this type
 * triggers onRequestSuccess, and any other PagingWrapper is reported as failed.
 */
package com.tordanor.android.base_core.paging

data class SuccessPagingWrapper<T: Any>(val isStart: Boolean,
                                        override val isEnd: Boolean,
                                        override val content: List<T>,
                                        val page: Int,
                                        val totalCount: Int,
                                        val isNeedTryLoadNextPage: Boolean = false,
                                        override val listOfDeletedIds: List<Int> = emptyList()): PagingWrapper<T>
