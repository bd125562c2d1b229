/*
 * Passes page, count, sort field and sort order to the base request model and adds a nullable
 * channel id.
 */
package com.tordanor.android.base_core.domain.request_model

data class ChannelsBundleRequestModel(
    override val page: Int,
    override val count: Int,
    override val sortBy: String,
    override val sortOrder: String,
    val channelId: Int?,
) : BaseRequestModel(page, count, sortBy, sortOrder)
