/*
 * Holds a length from JSON, split into hour, minute, second and nano parts.
 */
package com.tordanor.android.data_net.tv_shows.entity

import com.google.gson.annotations.SerializedName

/**
 * Each part is nullable and defaults to null.
 */
data class TvShowLengthResponse(

        @SerializedName("hour")
        val hour: Int? = null,
        @SerializedName("nano")
        val nano: Int? = null,
        @SerializedName("minute")
        val minute: Int? = null,
        @SerializedName("second")
        val second: Int? = null
)
