/*
 * Holds the settings for one bundle paging request, and its identityKey is the same string the
 * helper uses as the storage key for the paging source.
 */
package com.tordanor.android.base_core.domain.bundles.paging

import com.tordanor.android.base_core.domain.SourceDataType
import com.tordanor.android.base_core.domain.request_model.BaseSortByValues
import com.tordanor.android.base_core.domain.request_model.BaseSortOrderValues
import com.tordanor.android.base_core.paging.PagingRequestType
import com.tordanor.android.base_core.paging.RequestOptions

/**
 * Being a data class, two instances with equal fields compare as equal.
 */
data class PagingBundleRequestOptions(
    val specialChannelId: Int?, val sortBy: BaseSortByValues,
    val sortOrder: BaseSortOrderValues,
    override val threads: Int,
    override val pagingRequestType: PagingRequestType,
    val sourceDataType: SourceDataType,
    override val identityKey: String,
) : RequestOptions
