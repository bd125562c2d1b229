package com.tordanor.android.base_core.domain

/** A viewer profile of the account: its server id and display name. */
data class Profile(val id: String, var name: String)
