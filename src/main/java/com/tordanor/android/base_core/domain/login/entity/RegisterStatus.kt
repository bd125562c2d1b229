/*
 * Closed set of registration states, each a singleton carrying its string value.
 */
package com.tordanor.android.base_core.domain.login.entity

sealed class RegisterStatus(val value: String) {

    object EXPIRED : RegisterStatus("EXPIRED")
    object DONE : RegisterStatus("DONE")
    object FAILED : RegisterStatus("FAILED")
    /**
     * The value string differs from the object name here.
     */
    object WaitingForEmailConfirmation : RegisterStatus("WAITING_EMAIL_CONFIRMATION")
    object InProcess : RegisterStatus("IN_PROCESS")
}
