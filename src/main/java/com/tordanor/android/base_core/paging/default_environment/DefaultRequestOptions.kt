package com.tordanor.android.base_core.paging.default_environment

import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.RequestOptions

/**
 * As a data class, equality and copy() cover every field, including q and dataType.
 */
data class DefaultRequestOptions(
    override val threads: Int = 2,
    val categoryId: Int,
    val q: SearchData,
    val dataType: SourceDataType,
    override val pagingRequestType: PagingRequestType,
    override val identityKey: String
) : RequestOptions
