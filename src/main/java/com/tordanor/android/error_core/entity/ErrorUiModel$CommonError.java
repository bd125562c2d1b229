/*
 * The fallback error UI model, which pairs an optional RequestStatus.ERROR with its
 * ErrorScreenModel. generateErrorUiModel returns it when no more specific case applies, including
 * an expired subscription that has no announcements.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.RequestStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorUiModel$CommonError extends ErrorUiModel {
    public final ErrorScreenModel errorModel;
    public final RequestStatus.ERROR requestStatus;

    public ErrorUiModel$CommonError(RequestStatus.ERROR error, ErrorScreenModel errorScreenModel) {
        super();
        // Requiring errorModel keeps hashCode from failing, while the request error itself may be
        // null.
        Intrinsics.checkNotNullParameter(errorScreenModel, "errorModel");
        this.requestStatus = error;
        this.errorModel = errorScreenModel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorUiModel$CommonError)) {
            return false;
        }
        ErrorUiModel$CommonError commonError = (ErrorUiModel$CommonError) other;
        return Intrinsics.areEqual(this.requestStatus, commonError.requestStatus) && Intrinsics.areEqual(this.errorModel, commonError.errorModel);
    }

    @Override
    public final int hashCode() {
        RequestStatus.ERROR error = this.requestStatus;
        // The hash is 31 times the requestStatus hash, or 0 when it is null, plus the errorModel
        // hash, which is consistent with equals.
        return this.errorModel.hashCode() + ((error == null ? 0 : error.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "CommonError(requestStatus=" + this.requestStatus + ", errorModel=" + this.errorModel + ')';
    }
}
