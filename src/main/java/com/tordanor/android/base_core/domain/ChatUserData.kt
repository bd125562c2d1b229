package com.tordanor.android.base_core.domain

/** The signed-in subscriber as the chat knows them, with the chat's keys. */
data class ChatUserData(
    val pid: String?,
    val name: String?,
    val subscriberId: String?,
    val publishKey: String?,
    val subscribeKey: String?,
)
