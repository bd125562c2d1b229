/*
 * Holds one category row: the category itself, its loaded items of any type, its index, an
 * optional request error and a parent-empty flag, alongside the id, items, type, name and
 * sub-category flag required by RowGlobalItem.
 */
package com.tordanor.android.base_core.domain.vod

import com.tordanor.android.base_core.domain.BaseCategory
import com.tordanor.android.base_core.domain.RequestStatus
import com.tordanor.android.base_core.domain.RowGlobalItem
import com.tordanor.android.base_core.domain.SourceDataType
import kotlinx.collections.immutable.PersistentList

data class CategoryContentItem(
    val category: BaseCategory,
    override val items: PersistentList<Any>,
    override val id: Int,
    val index: Int,
    val error: RequestStatus.ERROR?,
    override val type: SourceDataType,
    override val isSubCategoryItems: Boolean,
    override val name: String?,
    val isParentEmpty: Boolean = false
) : RowGlobalItem
