/*
 * Holds one category, where id is required and sortOrder and name default to null.
 */
package com.tordanor.android.data_db.db.tv.entity

data class TvCategoryDb(val id: Int, val sortOrder: Int? = null, val name: String? = null)
