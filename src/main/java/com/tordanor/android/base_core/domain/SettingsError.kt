/*
 * Bundles an optional error code and message with an optional InternalErrorResult, and any of the
 * three may be null.
 */
package com.tordanor.android.base_core.domain

data class SettingsError(val errorCode: String?, val errorMessage: String?, val internalError: InternalErrorResult?)
