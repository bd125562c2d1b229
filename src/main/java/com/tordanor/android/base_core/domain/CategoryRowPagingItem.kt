/*
 * Wraps a category for row paging; its id defaults to the category's id.
 */
package com.tordanor.android.base_core.domain

data class CategoryRowPagingItem(val category: BaseCategory, val isSubCategoryContent: Boolean, override val id: Int = category.id) : BaseIdEntity
