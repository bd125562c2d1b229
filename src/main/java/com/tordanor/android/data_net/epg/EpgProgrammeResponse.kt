/*
 * Holds one EPG programme entry as read by Gson; each field is an optional string kept exactly as
 * sent, categories is a list, and any key that is absent stays null.
 */
package com.tordanor.android.data_net.epg

import com.google.gson.annotations.SerializedName

data class EpgProgrammeResponse(
    @SerializedName(value = "stop")
    val stop: String? = null,

    @SerializedName(value = "start")
    val start: String? = null,

    @SerializedName(value = "description")
    val description: String? = null,

    @SerializedName(value = "title")
    val title: String? = null,

    @SerializedName(value = "subtitle")
    val subtitle: String? = null,

    @SerializedName(value = "date")
    val date: String? = null,

    @SerializedName(value = "icon")
    val icon: String? = null,

    @SerializedName(value = "rating")
    val rating: String? = null,

    @SerializedName(value = "episode")
    val episode: String? = null,

    @SerializedName(value = "categories")
    val categories: List<String>? = null
)
