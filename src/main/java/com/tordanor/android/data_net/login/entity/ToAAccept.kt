/*
 * Gson body holding one "accepted" flag that is false unless set.
 */
package com.tordanor.android.data_net.login.entity

import com.google.gson.annotations.SerializedName

data class ToAAccept(
    @SerializedName("accepted") var accepted: Boolean = false
)
