/*
 * Supplies BundleUseCase instances for dependency injection. create wraps the MasterBrain and
 * BundleRepository providers, and get resolves both and passes them to newInstance. Nothing is
 * cached, so each get call constructs a new BundleUseCase.
 */
package com.tordanor.android.base_core.domain.bundles;

import com.tordanor.android.base_core.domain.main_frame.MasterBrain;

import javax.inject.Provider;

public final class BundleUseCase_Factory implements Provider<BundleUseCase> {
    private final Provider<MasterBrain> masterBrainProvider;
    private final Provider<BundleRepository> repositoryProvider;

    public BundleUseCase_Factory(Provider<MasterBrain> masterBrainProvider, Provider<BundleRepository> repositoryProvider) {
        this.masterBrainProvider = masterBrainProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public BundleUseCase get() {
        // Resolves masterBrainProvider before repositoryProvider, because Java evaluates arguments
        // from left to right.
        return newInstance(this.masterBrainProvider.get(), this.repositoryProvider.get());
    }

    public static BundleUseCase_Factory create(Provider<MasterBrain> masterBrainProvider, Provider<BundleRepository> repositoryProvider) {
        return new BundleUseCase_Factory(masterBrainProvider, repositoryProvider);
    }

    public static BundleUseCase newInstance(MasterBrain masterBrain, BundleRepository repository) {
        return new BundleUseCase(masterBrain, repository);
    }
}
