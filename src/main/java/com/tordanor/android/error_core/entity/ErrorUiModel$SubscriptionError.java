/*
 * The error UI model for an expired subscription. generateErrorUiModel returns it only when
 * isSubExpired is set, the geoblock, no-internet and portal flags are clear, and the request error
 * is non-null with non-null announcements.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.RequestStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorUiModel$SubscriptionError extends ErrorUiModel {
    public final ErrorScreenModel errorModel;
    public final RequestStatus.ERROR requestStatus;

    public ErrorUiModel$SubscriptionError(RequestStatus.ERROR error, ErrorScreenModel errorScreenModel) {
        super();
        // The constructor itself does not require announcements or a non-null error; that
        // guarantee comes only from generateErrorUiModel.
        Intrinsics.checkNotNullParameter(errorScreenModel, "errorModel");
        this.requestStatus = error;
        this.errorModel = errorScreenModel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorUiModel$SubscriptionError)) {
            return false;
        }
        ErrorUiModel$SubscriptionError subscriptionError = (ErrorUiModel$SubscriptionError) other;
        // Both fields are compared with Intrinsics.areEqual, so two null request errors match.
        return Intrinsics.areEqual(this.requestStatus, subscriptionError.requestStatus) && Intrinsics.areEqual(this.errorModel, subscriptionError.errorModel);
    }

    @Override
    public final int hashCode() {
        RequestStatus.ERROR error = this.requestStatus;
        // The hash is 31 times the requestStatus hash, or 0 when it is null, plus the errorModel
        // hash, consistent with equals.
        return this.errorModel.hashCode() + ((error == null ? 0 : error.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "SubscriptionError(requestStatus=" + this.requestStatus + ", errorModel=" + this.errorModel + ')';
    }
}
