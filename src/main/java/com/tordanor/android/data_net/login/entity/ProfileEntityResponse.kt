package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName

/** A viewer profile as the server sends it, and the body that creates one. */
data class ProfileEntityResponse(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
)
