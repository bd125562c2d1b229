/*
 * Defines a TV channel category and turns reserved category ids into display names. showedName
 * handles four of the reserved ids by choosing, in order, a name passed in by the caller, then a
 * dictionary lookup, then the category's stored name; every other id shows its stored name.
 */
package com.tordanor.android.base_core.domain.tv_core

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.BaseNameEntity
import com.tordanor.android.base_core.domain.LoadingState
import com.tordanor.android.base_core.domain.dictionary.AppDictionaryProvider

data class TvCategory(
    val sortOrder: Int? = null,
    var state: LoadingState? = LoadingState.ReadyForLoading,
    override val name: String = "",
    override val id: Int,
    override val subCategories: List<BaseCategory> = emptyList()
) : BaseNameEntity, BaseCategory

/**
 * Each branch tries three sources in turn. For example, id -1 with othersCategoryName null tries
 * the dictionary entry for "Others", and only if that lookup returns null does the stored name
 * appear. Ids with no branch, including BUNDLE_TV_CATEGORY_ID, return name unchanged.
 */
fun TvCategory.showedName(
    allCategoryName: String? = null,
    othersCategoryName: String? = null,
    carouselCategoryName: String? = null,
    recommendedCategoryName: String? = null
): String {
    return when (this.id) {
        ALL_CATEGORY_TV_CATEGORY_ID -> {
            allCategoryName ?: AppDictionaryProvider.dictionary.getStringFromRes("ALL") ?: this.name
        }
        RECOMMENDED_TV_CATEGORY_ID -> {
            recommendedCategoryName ?: AppDictionaryProvider.dictionary.getStringFromRes("Live Channels You May Like")
            ?: this.name
        }
        CAROUSELS_CATEGORY_TV_CATEGORY_ID -> {
            carouselCategoryName ?: AppDictionaryProvider.dictionary.getStringFromRes("Featured TV Channels")
            ?: this.name
        }
        OTHER_CATEGORY_TV_CATEGORY_ID -> {
            othersCategoryName ?: AppDictionaryProvider.dictionary.getStringFromRes("Others") ?: this.name
        }
        else -> this.name
    }
}

const val ALL_CATEGORY_TV_CATEGORY_ID = 0
const val OTHER_CATEGORY_TV_CATEGORY_NAME = "Other"
const val OTHER_CATEGORY_TV_CATEGORY_ID = -1
const val CAROUSELS_CATEGORY_TV_CATEGORY_NAME = "CAROUSELS"
const val CAROUSELS_CATEGORY_TV_CATEGORY_ID = -2
const val RECOMMENDED_TV_CATEGORY_ID = -3
const val BUNDLE_TV_CATEGORY_ID = -4
