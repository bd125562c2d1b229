/*
 * Wraps a single username string as an immutable data class value.
 */
package com.tordanor.android.base_core.domain.account

data class ChangeUsernameDto(
    val username: String
)
