/*
 * Holds catch-up data parsed by Gson: a required scheduleType and id, plus sortOrder, channel and
 * days, which default to null when absent.
 */
package com.tordanor.android.data_net.catchups

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.SimpleChannelResponse

data class CatchupPayload(
    @SerializedName("scheduleType") val scheduleType: String,
    @SerializedName("sortOrder") val sortOrder: Int? = null,
    @SerializedName("channel") val simpleChannel: SimpleChannelResponse? = null,
    @SerializedName("days") val days: Int? = null,
    @SerializedName("id") val id: Int,
)
