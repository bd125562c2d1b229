/*
 * Defines the paging settings for category row pages: one row page per load, one page of prefetch
 * distance, and no placeholders.
 */
package com.tordanor.android.base_core.paging.default_environment

import com.tordanor.android.base_core.ConfigValues
import com.tordanor.android.base_core.paging.PagingOptions

data class CategoryPagingOptions(
    override val pageSize: Int = ConfigValues.MAX_ITEMS_IN_CATEGORY_PAGE_VERTICAL,
    override val prefetchDistance: Int = 1,
    override val isWithPlaceHolders: Boolean = false
) : PagingOptions
