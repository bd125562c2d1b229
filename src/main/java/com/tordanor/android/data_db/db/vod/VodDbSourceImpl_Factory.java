/*
 * Builds VodDbSourceImpl instances for dependency injection, taking a DAO from the provider it
 * holds each time get() runs.
 */
package com.tordanor.android.data_db.db.vod;

import javax.inject.Provider;

public final class VodDbSourceImpl_Factory implements Provider {
    private final Provider vodDaoProvider;

    public VodDbSourceImpl_Factory(Provider<VodDao> provider) {
        this.vodDaoProvider = provider;
    }

    public static VodDbSourceImpl_Factory create(Provider<VodDao> provider) {
        return new VodDbSourceImpl_Factory(provider);
    }

    public static VodDbSourceImpl newInstance(VodDao vodDao) {
        return new VodDbSourceImpl(vodDao);
    }

    @Override // javax.inject.Provider
    public VodDbSourceImpl get() {
        return newInstance((VodDao) this.vodDaoProvider.get());
    }
}
