/*
 * A repository holding a network source and a database source for TV data. The one lookup shown
 * here reads a category's channels from the database only and wraps them as a successful
 * `DataResult`.
 */
package com.tordanor.android.repository.tv.repository;

import com.tordanor.android.base_core.domain.DataResult;
import com.tordanor.android.base_core.domain.RequestStatus;
import com.tordanor.android.base_core.qa.SPlog;
import com.tordanor.android.repository.tv.data_source.TvDbSource;
import com.tordanor.android.repository.tv.data_source.TvNetDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class LiveRepositoryImpl implements LiveRepository {
    public final TvNetDataSource netSource;
    public final TvDbSource dbSource;

    public LiveRepositoryImpl(TvNetDataSource netSource, TvDbSource dbSource) {
        Intrinsics.checkNotNullParameter(netSource, "netSource");
        Intrinsics.checkNotNullParameter(dbSource, "dbSource");
        this.netSource = netSource;
        this.dbSource = dbSource;
    }

    /**
     * Passes null as the search text, so only the category id narrows the query. The status is
     * SUCCESS whatever the list holds, empty included, and the network source is not consulted.
     */
    public final DataResult getTvChannelsFromDb(int categoryId) {
        SPlog.INSTANCE.d("Search", " getTvChannelsFromDb null");
        return new DataResult(RequestStatus.SUCCESS.INSTANCE, this.dbSource.getChannelsList(categoryId, null));
    }
}
