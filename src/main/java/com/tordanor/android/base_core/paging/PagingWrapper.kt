/*
 * One loaded page: its items, whether it is last, and deleted ids.
 */
package com.tordanor.android.base_core.paging

interface PagingWrapper<T> {
    val isEnd: Boolean
    val content: List<T>
    val listOfDeletedIds: List<Int>
}
