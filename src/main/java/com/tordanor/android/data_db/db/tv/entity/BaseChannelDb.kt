/*
 * Holds one channel's stored fields, where only id must be given and every other property has a
 * default; eight of them are var and can change after construction.
 */
package com.tordanor.android.data_db.db.tv.entity

/**
 * free defaults to true, while the other flags default to null or false.
 */
data class BaseChannelDb(
        val id: Int,
        val orderType: String? = null,
        val epgId: String? = null,
        val channelNumber: Int? = null,
        val liveRewind: Boolean? = null,
        val name: String? = null,
        val locked: Boolean? = null,
        val resolution: String? = null,
        val logoUrl: String? = null,
        var watchEnd: Long = 0,
        var watchAllTime: Long = 0,
        var isChatAllowed: Boolean = false,
        var lastUpdatedTime: Long = 0,
        var isBlockedByAcl: Boolean = false,
        var free: Boolean = true,
        var priceSettings: String? = null,
        var purchaseInfo: String? = null,
        val isFavorite: Boolean = false
)
