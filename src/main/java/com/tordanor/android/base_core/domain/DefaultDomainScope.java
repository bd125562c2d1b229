/*
 * Coroutine scope that runs on the IO dispatcher under a replaceable parent job. onStart cancels
 * any still-active job and installs a fresh one, and onStop cancels the current job, which stops
 * every coroutine launched since the last start.
 */
package com.tordanor.android.base_core.domain;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

public final class DefaultDomainScope implements CoroutineScope {

    private CompletableJob parentJob = JobKt.Job(null);

    public final void onStart() {
        if (parentJob.isActive()) {
            CoroutineScopeKt.cancel(this, null);
        }
        parentJob = JobKt.Job(null);
    }

    public final void onStop() {
        parentJob.cancel((java.util.concurrent.CancellationException) null);
    }

    /**
     * The context is built on each call, so coroutines launched after onStart attach to the new
     * job.
     */
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getIO().plus(parentJob);
    }
}
