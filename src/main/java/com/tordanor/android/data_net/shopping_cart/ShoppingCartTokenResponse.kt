/*
 * Gson reads a shopping cart access token and its lifetime in seconds; either may be null.
 */
package com.tordanor.android.data_net.shopping_cart

import com.google.gson.annotations.SerializedName

data class ShoppingCartTokenResponse(
    @SerializedName("accessToken") val accessToken: String?,
    @SerializedName("ttlInSeconds") val ttlInSeconds: Int?
)
