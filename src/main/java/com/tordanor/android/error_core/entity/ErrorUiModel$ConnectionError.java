/*
 * The error UI model for the no-internet case. generateErrorUiModel picks it when noInternet is
 * set and isGeoblock is not, and it holds the optional request error with its screen model.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.RequestStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorUiModel$ConnectionError extends ErrorUiModel {
    public final ErrorScreenModel errorModel;
    public final RequestStatus.ERROR requestStatus;

    public ErrorUiModel$ConnectionError(RequestStatus.ERROR error, ErrorScreenModel errorScreenModel) {
        super();
        // Only errorModel must be non-null; a null request error is stored as is and hashes to 0.
        Intrinsics.checkNotNullParameter(errorScreenModel, "errorModel");
        this.requestStatus = error;
        this.errorModel = errorScreenModel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorUiModel$ConnectionError)) {
            return false;
        }
        ErrorUiModel$ConnectionError connectionError = (ErrorUiModel$ConnectionError) other;
        // Intrinsics.areEqual treats two null request errors as equal, so such instances are
        // compared on errorModel alone.
        return Intrinsics.areEqual(this.requestStatus, connectionError.requestStatus) && Intrinsics.areEqual(this.errorModel, connectionError.errorModel);
    }

    @Override
    public final int hashCode() {
        RequestStatus.ERROR error = this.requestStatus;
        // The hash is 31 times the requestStatus hash, or 0 when it is null, plus the errorModel
        // hash, the same two fields that equals compares.
        return this.errorModel.hashCode() + ((error == null ? 0 : error.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "ConnectionError(requestStatus=" + this.requestStatus + ", errorModel=" + this.errorModel + ')';
    }
}
