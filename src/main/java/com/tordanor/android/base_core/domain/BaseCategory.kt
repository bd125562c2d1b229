/*
 * A named category whose subcategories, if any, are categories too.
 */
package com.tordanor.android.base_core.domain

interface BaseCategory : BaseNameEntity {
    val subCategories: List<BaseCategory>?
}
