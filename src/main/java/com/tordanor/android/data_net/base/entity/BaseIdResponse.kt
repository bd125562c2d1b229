/*
 * Single-field Gson reply body: the integer under JSON key id.
 */
package com.tordanor.android.data_net.base.entity

import com.google.gson.annotations.SerializedName

data class BaseIdResponse(@SerializedName("id") val id: Int)
