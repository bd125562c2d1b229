/*
 * Holds a catch-up network data source and an internal data source, exposed as public final
 * fields.
 */
package com.tordanor.android.repository.catchup;

import com.tordanor.android.repository.catchup.data_source.CatchupInternalDataSource;
import com.tordanor.android.repository.catchup.data_source.CatchupNetDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class CatchupRepositoryImpl {
    public final CatchupNetDataSource netDataSource;

    public final CatchupInternalDataSource internalDataSource;

    /**
     * Both null checks run before any assignment, so a null argument throws before any field is
     * set.
     */
    public CatchupRepositoryImpl(CatchupNetDataSource netDataSource, CatchupInternalDataSource internalDataSource) {
        Intrinsics.checkNotNullParameter(netDataSource, "netDataSource");
        Intrinsics.checkNotNullParameter(internalDataSource, "internalDataSource");
        this.netDataSource = netDataSource;
        this.internalDataSource = internalDataSource;
    }
}
