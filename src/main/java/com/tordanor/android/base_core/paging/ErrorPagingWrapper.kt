package com.tordanor.android.base_core.paging

//default instance for error paging
data class ErrorPagingWrapper<T>(
    val page: Int,
    override val listOfDeletedIds: List<Int> = emptyList(),
    override val isEnd: Boolean = true,
    override val content: List<T> = emptyList()
) : PagingWrapper<T>
