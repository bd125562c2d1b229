/*
 * Builds a TVRepositoryImpl on demand from six injected providers, one for each constructor
 * dependency. The constructor only stores the providers. Each get() call asks every provider for
 * its instance and casts it to the type TVRepositoryImpl expects, so the argument order in get()
 * must match TVRepositoryImpl's constructor order.
 */
package com.tordanor.android.repository;

import com.tordanor.android.base_core.domain.bundles.BundleRepository;
import com.tordanor.android.epg_core.EpgRepository;
import com.tordanor.android.repository.carousels.repository.CarouselsRepositoryImpl;
import com.tordanor.android.repository.catchup.CatchupRepositoryImpl;
import com.tordanor.android.repository.gateways.db.SharedPreferencesGet;
import com.tordanor.android.repository.tv.repository.LiveRepository;

import javax.inject.Provider;

public final class TVRepositoryImpl_Factory implements Provider {
    /**
     * The providers are held unresolved, so no dependency is obtained until get() is called.
     */
    public final Provider liveRepositoryProvider;

    public final Provider epgRepositoryImplProvider;

    public final Provider catchupRepositoryProvider;

    public final Provider sharedPreferencesProvider;

    public final Provider carouselsRepositoryImplProvider;

    public final Provider bundleRepositoryProvider;

    /**
     * The parameters are untyped Providers, so passing them in the wrong order compiles and only
     * fails when get() casts the results.
     */
    public TVRepositoryImpl_Factory(final Provider liveRepositoryProvider, final Provider epgRepositoryImplProvider, final Provider catchupRepositoryProvider, final Provider sharedPreferencesProvider, final Provider carouselsRepositoryImplProvider, final Provider bundleRepositoryProvider) {
        this.liveRepositoryProvider = liveRepositoryProvider;
        this.epgRepositoryImplProvider = epgRepositoryImplProvider;
        this.catchupRepositoryProvider = catchupRepositoryProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.carouselsRepositoryImplProvider = carouselsRepositoryImplProvider;
        this.bundleRepositoryProvider = bundleRepositoryProvider;
    }

    @Override
    public final Object get() {
        // A provider bound to a different type causes a ClassCastException here, at build time
        // rather than at injection setup.
        return new TVRepositoryImpl((LiveRepository) liveRepositoryProvider.get(), (EpgRepository) epgRepositoryImplProvider.get(), (CatchupRepositoryImpl) catchupRepositoryProvider.get(), (SharedPreferencesGet) sharedPreferencesProvider.get(), (CarouselsRepositoryImpl) carouselsRepositoryImplProvider.get(), (BundleRepository) bundleRepositoryProvider.get());
    }
}
