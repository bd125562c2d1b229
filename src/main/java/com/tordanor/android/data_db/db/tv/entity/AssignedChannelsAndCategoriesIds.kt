/*
 * Pairs one category id with one channel id, each defaulting to zero.
 */
package com.tordanor.android.data_db.db.tv.entity

data class AssignedChannelsAndCategoriesIds(
    var categoryId: Int = 0,
    var channelId: Int = 0
)
