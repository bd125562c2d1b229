/*
 * Maps the JSON key "country" onto a nullable string for Gson.
 */
package com.tordanor.android.base_core.domain.login.entity

import com.google.gson.annotations.SerializedName

data class FeaturesCountryInfoDTO(
    @SerializedName("country") val country: String? = null
)
