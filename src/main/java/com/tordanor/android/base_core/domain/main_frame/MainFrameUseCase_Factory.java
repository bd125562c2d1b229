/*
 * Dependency-injection provider that builds a MainFrameUseCase from four dependencies: the main
 * frame repository, the maintenance repository, the TV repository and the MasterBrain.
 */
package com.tordanor.android.base_core.domain.main_frame;

import com.tordanor.android.base_core.domain.maintenance.MaintenanceRepository;
import com.tordanor.android.base_core.domain.tv_core.TVRepository;

import javax.inject.Provider;

public final class MainFrameUseCase_Factory implements Provider<MainFrameUseCase> {
  private final Provider<MainFrameRepository> repositoryProvider;

  private final Provider<MaintenanceRepository> maintenanceRepositoryProvider;

  private final Provider<TVRepository> tvRepositoryProvider;

  private final Provider<MasterBrain> masterBrainProvider;

  public MainFrameUseCase_Factory(Provider<MainFrameRepository> repositoryProvider,
      Provider<MaintenanceRepository> maintenanceRepositoryProvider,
      Provider<TVRepository> tvRepositoryProvider, Provider<MasterBrain> masterBrainProvider) {
    this.repositoryProvider = repositoryProvider;
    this.maintenanceRepositoryProvider = maintenanceRepositoryProvider;
    this.tvRepositoryProvider = tvRepositoryProvider;
    this.masterBrainProvider = masterBrainProvider;
  }

  @Override
  public MainFrameUseCase get() {
    // Fetches all four dependencies again on each call and builds a new use case; the arguments
    // are passed in the order the constructor expects them.
    return newInstance(repositoryProvider.get(), maintenanceRepositoryProvider.get(), tvRepositoryProvider.get(), masterBrainProvider.get());
  }

  public static MainFrameUseCase_Factory create(Provider<MainFrameRepository> repositoryProvider,
      Provider<MaintenanceRepository> maintenanceRepositoryProvider,
      Provider<TVRepository> tvRepositoryProvider, Provider<MasterBrain> masterBrainProvider) {
    return new MainFrameUseCase_Factory(repositoryProvider, maintenanceRepositoryProvider, tvRepositoryProvider, masterBrainProvider);
  }

  /**
   * Builds the use case straight from ready instances, with no providers involved.
   */
  public static MainFrameUseCase newInstance(MainFrameRepository repository, MaintenanceRepository maintenanceRepository,
      TVRepository tvRepository, MasterBrain masterBrain) {
    return new MainFrameUseCase(repository, maintenanceRepository, tvRepository, masterBrain);
  }
}
