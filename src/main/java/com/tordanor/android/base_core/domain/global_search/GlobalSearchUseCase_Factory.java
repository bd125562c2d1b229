/*
 * Dependency-injection provider that builds a GlobalSearchUseCase from a MasterBrain and a
 * GlobalSearchRepository, each obtained from its own provider.
 */
package com.tordanor.android.base_core.domain.global_search;

import com.tordanor.android.base_core.domain.main_frame.MasterBrain;

import javax.inject.Provider;

public final class GlobalSearchUseCase_Factory implements Provider<GlobalSearchUseCase> {
  private final Provider<MasterBrain> masterBrainProvider;

  private final Provider<GlobalSearchRepository> globalSearchRepositoryProvider;

  public GlobalSearchUseCase_Factory(Provider<MasterBrain> masterBrainProvider,
      Provider<GlobalSearchRepository> globalSearchRepositoryProvider) {
    this.masterBrainProvider = masterBrainProvider;
    this.globalSearchRepositoryProvider = globalSearchRepositoryProvider;
  }

  @Override
  public GlobalSearchUseCase get() {
    // Each call asks both providers again and builds a new use case, so whether the dependencies
    // are shared depends only on how those providers are scoped.
    return newInstance(masterBrainProvider.get(), globalSearchRepositoryProvider.get());
  }

  public static GlobalSearchUseCase_Factory create(Provider<MasterBrain> masterBrainProvider,
      Provider<GlobalSearchRepository> globalSearchRepositoryProvider) {
    return new GlobalSearchUseCase_Factory(masterBrainProvider, globalSearchRepositoryProvider);
  }

  /**
   * Builds the use case straight from ready instances, with no providers involved.
   */
  public static GlobalSearchUseCase newInstance(MasterBrain brain, GlobalSearchRepository repository) {
    return new GlobalSearchUseCase(brain, repository);
  }
}
