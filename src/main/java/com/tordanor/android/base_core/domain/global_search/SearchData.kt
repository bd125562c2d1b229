/*
 * Holds a possibly null search string and a global-search flag.
 */
package com.tordanor.android.base_core.domain.global_search

data class SearchData(val searchString: String?, val isGlobalSearch: Boolean = false)
