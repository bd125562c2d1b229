/*
 * Callback contract for a maintenance run; each method is a suspend function, taking a
 * Continuation and returning Object.
 */
package com.tordanor.android.base_core.domain.maintenance;

import com.tordanor.android.base_core.domain.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MaintenanceListener {
    public Object onStart(Continuation<? super Unit> continuation);
    public Object onFailed(DataResult<?> dataResult, Continuation<? super Unit> continuation);
    /**
     * The flag reports whether an error occurred after onStart.
     */
    public Object onFinished(boolean errorAfterStart, Continuation<? super Unit> continuation);
}
