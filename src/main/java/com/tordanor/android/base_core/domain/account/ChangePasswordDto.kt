/*
 * Bundles the current password, a new password and a log-out flag as one immutable value.
 */
package com.tordanor.android.base_core.domain.account

data class ChangePasswordDto(
    val password: String,
    val newPassword: String,
    val isNeedLogOut: Boolean,
)
