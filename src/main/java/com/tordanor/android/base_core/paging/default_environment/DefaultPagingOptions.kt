/*
 * Supplies default paging settings: page size from ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
 * prefetch distance 8, placeholders on; named arguments override any of them.
 */
package com.tordanor.android.base_core.paging.default_environment

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.paging.PagingOptions

data class DefaultPagingOptions(
        override val pageSize: Int = ConfigValues.MAX_ITEMS_IN_HOME_PAGE_ROW,
        override val prefetchDistance: Int = 8,
        override val isWithPlaceHolders: Boolean = true,
) : PagingOptions
