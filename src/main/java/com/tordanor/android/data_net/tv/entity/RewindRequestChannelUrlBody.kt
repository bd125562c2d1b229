package com.tordanor.android.data_net.tv.entity

import com.google.gson.annotations.SerializedName

/** The body of a rewind request: the point (epoch seconds) to play the channel from. */
data class RewindRequestChannelUrlBody(
    @SerializedName("startTime") val startTime: Long
)
