/*
 * Bundles the inputs of a paging request keyed by a whole BaseCategory object instead of a numeric
 * category id, using two threads unless told otherwise.
 */
package com.tordanor.android.base_core.paging.default_environment

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.global_search.SearchData
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.RequestOptions

/**
 * Generated equality includes category, so whether two options match depends on BaseCategory's own
 * equals.
 */
data class DefaultRequestOptionsWithCategory(
    override val threads: Int = 2,
    val category: BaseCategory,
    val q: SearchData,
    val dataType: SourceDataType,
    override val pagingRequestType: PagingRequestType,
    override val identityKey: String
) : RequestOptions
