/*
 * Holds one catch-up programme parsed by Gson: a required id, plus optional name, startSec and
 * endSec that default to null.
 */
package com.tordanor.android.data_net.catchups

import com.google.gson.annotations.SerializedName

data class CatchupProgrammePayloadResponse(
    @SerializedName("endSec") val endSec: Int? = null,
    @SerializedName("startSec") val startSec: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("id") val id: Int,
)
