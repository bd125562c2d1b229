/*
 * One node of the on-demand category tree, read from JSON as a MediaEntityResponse.
 */
package com.tordanor.android.data_net.vods

import com.google.gson.annotations.SerializedName
import com.tordanor.android.data_net.base.entity.MediaEntityResponse

/**
 * The subCategories key maps to subOnDemandCategories, a list of this same type, so nesting depth
 * follows the payload. parentCategory is left as Any.
 */
data class OnDemandCategoryResponse(
        @SerializedName("sortOrder") val sortOrder: Int? = null,

        @SerializedName("name") val name: String,

        @SerializedName("parentCategory") val parentCategory: Any? = null,

        @SerializedName("id") val id: Int,

        @SerializedName("views") val views: Int? = null,

        @SerializedName("subCategories") val subOnDemandCategories: List<OnDemandCategoryResponse>? = null
) : MediaEntityResponse
