/*
 * Supplies CatchupDbSourceImpl for dependency injection. Each get() takes a CatchupDao from the
 * wrapped provider and builds a new source around it, so no instance is shared between calls.
 */
package com.tordanor.android.data_db.db.catchup;

import javax.inject.Provider;

public final class CatchupDbSourceImpl_Factory implements Provider {
    private final Provider daoProvider;

    public CatchupDbSourceImpl_Factory(Provider daoProvider) {
        this.daoProvider = daoProvider;
    }

    @Override
    public CatchupDbSourceImpl get() {
        return newInstance((CatchupDao) this.daoProvider.get());
    }

    public static CatchupDbSourceImpl_Factory create(Provider daoProvider) {
        return new CatchupDbSourceImpl_Factory(daoProvider);
    }

    public static CatchupDbSourceImpl newInstance(CatchupDao dao) {
        return new CatchupDbSourceImpl(dao);
    }
}
