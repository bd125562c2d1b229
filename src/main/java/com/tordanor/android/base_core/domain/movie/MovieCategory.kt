/*
 * Holds one movie category as a VOD item, with optional sort order, view count, parent and
 * sub-categories for nesting.
 */
package com.tordanor.android.base_core.domain.movie

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.vod.VodCategory
import com.tordanor.android.base_core.domain.vod.VodLoadingState

/**
 * State starts as LOADING and is the only mutable property, so this data class's equality and hash
 * change whenever it is updated.
 */
data class MovieCategory(
        val sortOrder: Int? = null,
        override val name: String,
        val parentCategory: Any? = null,
        override val id: Int,
        val views: Int? = null,
        override val subCategories: List<BaseCategory>? = null,

        override var state: VodLoadingState = VodLoadingState.LOADING
) : Vod, VodCategory, BaseCategory
