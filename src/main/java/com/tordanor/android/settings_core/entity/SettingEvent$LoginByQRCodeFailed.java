/*
 * Carries the error from a failed QR-code login as an EpgEvent subtype built with the same (3, 0)
 * base arguments as the other settings events.
 */
package com.tordanor.android.settings_core.entity;

import com.tordanor.android.base_core.domain.InternalErrorResult;
import com.tordanor.android.epg_core.entity.EpgEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SettingEvent$LoginByQRCodeFailed extends EpgEvent {
    public final InternalErrorResult error;

    public SettingEvent$LoginByQRCodeFailed(InternalErrorResult error) {
        super(3, 0);
        // Rejecting null here lets hashCode call error.hashCode() without a check.
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    /**
     * Errors are compared by reference, so two events wrapping distinct but equal error objects
     * are not equal, though their hash codes may match.
     */
    @Override
    public final boolean equals(Object obj) {
        return this == obj
                || ((obj instanceof SettingEvent$LoginByQRCodeFailed)
                        && this.error == ((SettingEvent$LoginByQRCodeFailed) obj).error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }
}
