/*
 * Gson target for a JSON reply whose "languages" array and "countries" string-to-string object are
 * nullable, so absent keys stay null.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class CountriesPayloadResponse(
    @SerializedName("languages") val languages: List<String>? = null,
    @SerializedName("countries") val countries: HashMap<String, String>? = null
)
