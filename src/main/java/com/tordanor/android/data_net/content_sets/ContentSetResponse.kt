/*
 * Gson-mapped content set record: a numeric id with an optional external id and name.
 */
package com.tordanor.android.data_net.content_sets

import com.google.gson.annotations.SerializedName

data class ContentSetResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("externalId") var externalId: String? = null,
    @SerializedName("name") val name: String?
) {
    override fun toString(): String {
        return "ContentSetResponse(id=$id, externalId=$externalId, name=$name)"
    }
}
