package com.tordanor.android.base_core.domain;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobSupport;

import okio.Utf8;

public final class DefaultDomainScope implements CoroutineScope {

    private CompletableJob parentJob = ResultKt.Job$default();

    /**
     * A cancelled job cannot start new coroutines, so a fresh job is installed on each start. This
     * lets onStop followed by onStart work again.
     */
    public final void onStart() {
        if (((JobSupport) parentJob).isActive()) {
            Utf8.cancel(this, null);
        }
        parentJob = ResultKt.Job$default();
    }

    public final void onStop() {
        ((JobSupport) parentJob).cancel(null);
    }

    /**
     * Built on every read, so coroutines launched after onStart join the current job on the IO
     * dispatcher.
     */
    public final CoroutineContext getCoroutineContext() {
        CoroutineContext plus = Dispatchers.getIO().plus(parentJob);
        return plus;
    }
}
