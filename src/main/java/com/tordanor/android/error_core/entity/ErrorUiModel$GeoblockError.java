/*
 * The error UI model for a geoblocked request, which holds the optional request error and its
 * screen model. generateErrorUiModel checks isGeoblock first, so this model wins even when
 * noInternet or other flags are also set.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.RequestStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorUiModel$GeoblockError extends ErrorUiModel {
    public final ErrorScreenModel errorModel;
    public final RequestStatus.ERROR requestStatus;

    public ErrorUiModel$GeoblockError(RequestStatus.ERROR error, ErrorScreenModel errorScreenModel) {
        super();
        // errorModel must be non-null so that hashCode can read it, while the request error may be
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
        if (!(other instanceof ErrorUiModel$GeoblockError)) {
            return false;
        }
        ErrorUiModel$GeoblockError geoblockError = (ErrorUiModel$GeoblockError) other;
        // Equality needs the same subclass, and both fields must match under Intrinsics.areEqual,
        // where two nulls are equal.
        return Intrinsics.areEqual(this.requestStatus, geoblockError.requestStatus) && Intrinsics.areEqual(this.errorModel, geoblockError.errorModel);
    }

    @Override
    public final int hashCode() {
        RequestStatus.ERROR error = this.requestStatus;
        // The hash is 31 times the requestStatus hash, or 0 when it is null, plus the errorModel
        // hash.
        return this.errorModel.hashCode() + ((error == null ? 0 : error.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "GeoblockError(requestStatus=" + this.requestStatus + ", errorModel=" + this.errorModel + ')';
    }
}
