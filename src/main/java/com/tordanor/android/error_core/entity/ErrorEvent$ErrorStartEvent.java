/*
 * An event that pairs a possibly null RequestStatus.ERROR with the ErrorScreenModel for the error
 * screen. Its equality and hash cover both fields.
 */
package com.tordanor.android.error_core.entity;

import com.tordanor.android.base_core.domain.NavigationItems;
import com.tordanor.android.base_core.domain.RequestStatus;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent$ErrorStartEvent extends EpgEvent {
    public final ErrorScreenModel errorModel;
    public final RequestStatus.ERROR requestStatus;

    public ErrorEvent$ErrorStartEvent(RequestStatus.ERROR requestStatus, ErrorScreenModel errorModel) {
        super(2, 0);
        // Neither argument is checked here. A null errorModel is accepted by the constructor but
        // makes hashCode throw NullPointerException.
        this.requestStatus = requestStatus;
        this.errorModel = errorModel;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorEvent$ErrorStartEvent)) {
            return false;
        }
        ErrorEvent$ErrorStartEvent event = (ErrorEvent$ErrorStartEvent) other;
        // Intrinsics.areEqual counts two nulls as equal, so events that both lack a requestStatus
        // are compared on errorModel alone.
        return Intrinsics.areEqual(this.requestStatus, event.requestStatus) && Intrinsics.areEqual(this.errorModel, event.errorModel);
    }

    @Override
    public final int hashCode() {
        RequestStatus.ERROR error = this.requestStatus;
        // The hash is 31 times the requestStatus hash, or 0 when it is null, plus the errorModel
        // hash. This covers the same two fields that equals compares.
        return this.errorModel.hashCode() + ((error == null ? 0 : error.hashCode()) * 31);
    }

    @Override
    public final NavigationItems getNavItem() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }
}
