/*
 * A named row of mixed items, tagged with its source data type.
 */
package com.tordanor.android.base_core.domain

import kotlinx.collections.immutable.PersistentList

interface RowGlobalItem : BaseNameEntity {
    val items: PersistentList<Any>
    val type: SourceDataType
    val isSubCategoryItems: Boolean
}
