package com.tordanor.android.base_core.domain.login

/** The answer to a phone-login request: the verification session id, or the seconds until a new code may be asked. */
data class InitPhoneDataDTO(
    val id: String?,
    val remainsSeconds: Int?
)
