/*
 * Maps a request error and a screen model to a single ErrorUiModel by testing the screen flags in
 * a fixed priority.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.RequestStatus;

import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorUiModelKt {
    // Geoblock wins over no-internet, then portal redirect; an expired subscription only gets its own model when announcements exist.
    public static final ErrorUiModel generateErrorUiModel(RequestStatus.ERROR error, ErrorScreenModel errorScreenModel) {
        // The request error may be null, but the screen model is required.
        Intrinsics.checkNotNullParameter(errorScreenModel, "errorModel");
        // For example, if isGeoblock is false and both noInternet and isSubExpired are true, the
        // result is ConnectionError because the earlier test wins. RedirectToPortalError is one
        // shared INSTANCE that keeps neither argument. If isSubExpired is set and error is null,
        // the announcements test sees null and the result is CommonError.
        return errorScreenModel.isGeoblock ? new ErrorUiModel$GeoblockError(error, errorScreenModel) : errorScreenModel.noInternet ? new ErrorUiModel$ConnectionError(error, errorScreenModel) : errorScreenModel.isRedirectToPortal ? ErrorUiModel$RedirectToPortalError.INSTANCE : errorScreenModel.isSubExpired ? (error != null ? error.getAnnouncements() : null) != null ? new ErrorUiModel$SubscriptionError(error, errorScreenModel) : new ErrorUiModel$CommonError(error, errorScreenModel) : new ErrorUiModel$CommonError(error, errorScreenModel);
    }
}
