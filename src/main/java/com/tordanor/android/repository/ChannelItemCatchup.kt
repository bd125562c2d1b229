/*
 * Lambdas test a channel item for catchup data and extract it; extraction needs a non-null
 * catchupItem.
 */
package com.tordanor.android.repository

import com.tordanor.android.base_core.domain.tv_core.ChannelItem

internal val channelItemHasCatchup = { item: ChannelItem -> item.catchupItem != null }

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal val channelItemCatchup = { item: ChannelItem -> item.catchupItem!!.catchup }
