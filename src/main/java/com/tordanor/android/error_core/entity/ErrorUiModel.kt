package com.tordanor.android.error_core.entity

import com.tordanor.android.base_core.domain.RequestStatus

/**
 * What the error screen shows; generateErrorUiModel picks the case.
 */
sealed class ErrorUiModel {
    object LoadingError : ErrorUiModel()
    object RedirectToPortalError : ErrorUiModel()
    data class CommonError(val requestStatus: RequestStatus.ERROR?, val errorModel: ErrorScreenModel) : ErrorUiModel()
    data class ConnectionError(val requestStatus: RequestStatus.ERROR?, val errorModel: ErrorScreenModel) : ErrorUiModel()
    data class GeoblockError(val requestStatus: RequestStatus.ERROR?, val errorModel: ErrorScreenModel) : ErrorUiModel()
    data class SubscriptionError(val requestStatus: RequestStatus.ERROR?, val errorModel: ErrorScreenModel) : ErrorUiModel()
}

// Geoblock wins over no-internet, then portal redirect; an expired subscription only gets its own model when announcements exist.
fun generateErrorUiModel(error: RequestStatus.ERROR?, errorModel: ErrorScreenModel): ErrorUiModel = when {
    errorModel.isGeoblock -> ErrorUiModel.GeoblockError(error, errorModel)
    errorModel.noInternet -> ErrorUiModel.ConnectionError(error, errorModel)
    errorModel.isRedirectToPortal -> ErrorUiModel.RedirectToPortalError
    errorModel.isSubExpired && error?.announcements != null -> ErrorUiModel.SubscriptionError(error, errorModel)
    else -> ErrorUiModel.CommonError(error, errorModel)
}
