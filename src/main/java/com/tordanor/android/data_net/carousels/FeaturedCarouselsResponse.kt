/*
 * Holds one featured carousel parsed from JSON: an id, a type string and its list of
 * FeaturedCarouselContent items.
 */
package com.tordanor.android.data_net.carousels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson ignores unknown keys, and isEnabledOnModulePage stays nullable even though the
 * constructor defaults it to true.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FeaturedCarouselsResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("content") val content: List<FeaturedCarouselContent>,
    @SerializedName("enabledOnModulePage") val isEnabledOnModulePage: Boolean? = true,
)
