/*
 * Describes a TV show category that can contain TvShowCategory children, so categories form a
 * tree. It serves as a Vod, a VodCategory and a BaseCategory.
 */
package com.tordanor.android.base_core.domain.tv_show

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.movie.Vod
import com.tordanor.android.base_core.domain.vod.VodCategory
import com.tordanor.android.base_core.domain.vod.VodLoadingState

/**
 * The mutable state starts as LOADING until something reassigns it. The subCategories field may be
 * null or empty, and parentCategory is typed Any? here.
 */
data class TvShowCategory(
    val sortOrder: Int? = null,
    override val name: String,
    val parentCategory: Any? = null,
    override val id: Int,
    val views: Int? = null,
    override val subCategories: List<TvShowCategory>? = null,
    override var state: VodLoadingState = VodLoadingState.LOADING
) : Vod, VodCategory, BaseCategory
